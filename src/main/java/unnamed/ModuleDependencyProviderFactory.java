/*
 * Supplies the ModuleDependency held by a ProviderModule; get and provideModuleDependency read it
 * on each call and throw with the given message when it is null.
 */
package unnamed;

public final class ModuleDependencyProviderFactory implements Factory<ModuleDependency> {
  public final ProviderModule module;

  public ModuleDependencyProviderFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModuleDependency get() {
    return provideModuleDependency(module);
  }

  public static ModuleDependencyProviderFactory create(ProviderModule module) {
    return new ModuleDependencyProviderFactory(module);
  }

  public static ModuleDependency provideModuleDependency(ProviderModule instance) {
    return Preconditions.checkNotNull(instance.getModuleDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
