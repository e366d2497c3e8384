/*
 * Background task that, when run, passes a null result to its controller and returns null.
 */
package unnamed;

public final class PrefetchTask extends BackgroundTask {

    public PrefetchTask(TaskController config, byte[] data) {
        super(config, null);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        controller.handleResult(null);
        return null;
    }
}
