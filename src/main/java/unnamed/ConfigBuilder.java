/*
 * Builds a ConfigMessage through chained setters. Each setter runs the same guard: when the built
 * flag is set it calls copyOnWrite and clears the flag before the static ConfigMessage setter
 * changes the message.
 */
package unnamed;

public final class ConfigBuilder extends ProtoBuilderBase implements MessageView {
    public ConfigBuilder(BuilderToken config) {
        super(ConfigMessage.getDefaultInstance());
    }
    public final ConfigBuilder setLevel(final int level) {
        // This guard precedes every mutation here, so a new setter must repeat it before touching
        // the message.
        if (built) {
            copyOnWrite();
            built = false;
        }
        ConfigMessage.setLevel((ConfigMessage) this.message, level);
        return this;
    }
    public final ConfigBuilder setConfig(final ConfigSettingsBuilder config) {
        if (built) {
            copyOnWrite();
            built = false;
        }
        // Builds the passed settings builder at this moment, so later changes to that builder are
        // not part of this message.
        ConfigMessage.setConfig((ConfigMessage) this.message, (ConfigSettings) config.build());
        return this;
    }
    public final ConfigBuilder setEnabled(final boolean enabled) {
        if (built) {
            copyOnWrite();
            built = false;
        }
        ConfigMessage.setEnabled((ConfigMessage) this.message, enabled);
        return this;
    }
    public final ConfigBuilder setSettings(final ConfigSettings settings) {
        if (built) {
            copyOnWrite();
            built = false;
        }
        ConfigMessage.setSettings((ConfigMessage) this.message, settings);
        return this;
    }
}
