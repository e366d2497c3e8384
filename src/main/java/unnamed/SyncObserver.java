/*
 * Base class for observers of a start-up Completable: subclasses supply onComplete, and any
 * failure of the step only reaches the debug log, tagged with this class's name.
 */
package unnamed;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Observes a start-up step (a Completable); a failed step is logged.
 */
public abstract class SyncObserver extends DisposableCompletableObserver {

    @Override
    public void onError(Throwable error) {
        DebugLogger.log("SyncObserver", "Step failed: " + error);
    }
}
