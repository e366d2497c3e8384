/*
 * A protobuf-lite style message with integer flags, a repeated list, a name and a version. A
 * static block registers one shared default instance with the base class. dispatch answers the
 * base class's numbered requests with schema info, new instances, a builder or that default
 * instance.
 */
package unnamed;

public final class ConfigMessage extends ProtoMessageBase implements MessageOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int flags;
    private ProtobufList entries = ProtoMessageBase.emptyList();
    private String name = "";
    private int version;

    static {
        ProtoMessageBase.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // Requests are keyed by i - 1. i = 1 gives the byte 1, i = 3 the message info, i = 4 a new
        // empty message, i = 5 a new builder and i = 6 the shared default instance. Any other i
        // gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[6];
                objArr[0] =  "";

                objArr[1] =  "";

                objArr[2] =  "";

                // ConfigEntry and ConfigEnumVerifier go into the object array that newMessageInfo
                // receives together with the default instance.
                objArr[3] = ConfigEntry.class;

                objArr[4] =  "";

                objArr[5] = ConfigEnumVerifier.INSTANCE;
                return ProtoMessageBase.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
