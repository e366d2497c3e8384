/*
 * A Runnable that passes Initializer's shared instance to Initializer.initialize.
 */
package unnamed;

public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        Initializer.initialize(Initializer.getInstance());
    }
}
