/*
 * Keeps one Volley RequestQueue for the whole app; callers add requests under a tag and cancel
 * them as a group by that tag.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, made on first use with the application context. Requests are added
 * under a tag, by which they can be cancelled.
 */
public final class RequestQueueManager {

    private static RequestQueueManager instance;

    private final RequestQueue queue;

    private RequestQueueManager(Context context) {
        // The application context keeps the queue from holding on to an activity that has
        // finished.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads cannot create two queues; the context passed in later calls is
     * ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public void add(Request<?> request, String tag) {
        request.setTag(tag);
        queue.add(request);
    }

    /** The answers the queue keeps on disk. */
    public Cache getCache() {
        return queue.getCache();
    }

    public void cancelAll(String tag) {
        queue.cancelAll(tag);
    }
}
