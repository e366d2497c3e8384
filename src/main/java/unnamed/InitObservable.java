package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * A start-up step that completes when its work is done, run on the schedulers given.
 */
public final class InitObservable {

    private final Completable completable;

    private InitObservable(Completable completable) {
        this.completable = completable;
    }

    public static InitObservable create(CompletableOnSubscribe step) {
        return new InitObservable(Completable.create(step));
    }

    public InitObservable subscribeOn(Scheduler scheduler) {
        return new InitObservable(completable.subscribeOn(scheduler));
    }

    public InitObservable observeOn(Scheduler scheduler) {
        return new InitObservable(completable.observeOn(scheduler));
    }

    /** Starts the step; the observer is also its subscription, to dispose of. */
    public Disposable subscribe(SyncObserver observer) {
        return completable.subscribeWith(observer);
    }
}
