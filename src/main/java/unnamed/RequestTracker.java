/*
 * Keeps a single shared counter of requests in flight; each startTracking needs one matching
 * finishTracking for the count to return to zero.
 */
package unnamed;

/**
 * Counts the API requests that are under way: each sendRequest starts one, its answer or error
 * finishes it.
 */
public final class RequestTracker {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final RequestTracker instance = new RequestTracker();

    private int pending;

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        return instance;
    }

    public synchronized void startTracking() {
        pending++;
    }

    public synchronized void finishTracking() {
        pending--;
    }
}
