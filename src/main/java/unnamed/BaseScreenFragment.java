/*
 * Base for offers pages. The subclass supplies refresh, its error text and its screen tracking,
 * and this class decides when they run. Creating the view and each INIT analytics event both
 * trigger refresh. The event subscription is keyed by this fragment and lasts exactly as long as
 * its view.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * An offers page that loads its content itself: refresh() runs when its view is made (nothing
 * else starts it) and again when init has brought new data; onPageShown reports the screen.
 */
public abstract class BaseScreenFragment extends OffersFragment {

    /** The subclass's views are bound; the base binds none of its own. */
    public void initViews(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        // Init may end on a background thread; the refresh runs on the view's.
        AnalyticsTracker.register(this, AnalyticsEvent.class, event -> {
            if (event == AnalyticsEvent.INIT) {
                // The view captured here is the one this subscription was made for. onDestroyView
                // removes the subscription before that view goes away.
                view.post(this::refresh);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps a late INIT event from posting a
        // refresh to a view that no longer exists.
        AnalyticsTracker.unregister(this);
        super.onDestroyView();
    }

    public void reloadContent() {
        refresh();
    }

    @Override
    public void onPageShown() {
        trackScreen();
    }

    public abstract void refresh();

    public abstract String getErrorMessage();

    public abstract void trackScreen();
}
