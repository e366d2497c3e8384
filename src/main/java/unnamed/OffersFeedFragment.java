/*
 * An offers page that builds a single RecyclerView around RecyclerAdapterFeed and acts as the
 * adapter's OfferListener. When its view is created, it registers for the earn-option event to
 * refresh in-house tasks and top providers, and it requests the home feed to fill the adapter.
 * Sort and filter choices show loading, then replace the adapter's offers with the first 20 of the
 * chosen category and sort. onDestroyView undoes the registration and stops the pagers' handlers.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.OfferFilterOption;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.responses.OffersHomeFeedResponse;
import com.melrolor.rewardscore.models.responses.OffersResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * The offers page in feed mode: the home feed (daily picks, offers) with the in-house tasks and
 * top providers of AppData, in one list. A sort or filter choice reloads the offers.
 */
public class OffersFeedFragment extends OffersFragment implements OfferListener {

    public RecyclerAdapterFeed adapter;
    /**
     * Starting at the configured default means the spinner's first report of that same value does
     * not trigger a reload.
     */
    public String sortBy = ConfigManager.getInstance().getDefaultOfferSortOption().getValue();
    /**
     * 0 until a filter is picked, and sent as it stands with every reload.
     */
    public int categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerAdapterFeed(this);
        list.setAdapter(adapter);
        // New earn data (init, earn options) brings new in-house tasks and offerwalls.
        AnalyticsTracker.register(this, AnalyticsEvent.class, event -> {
            if (event == AnalyticsEvent.EARN_OPTION_UPDATED) {
                adapter.refreshInHouseTasks();
                adapter.refreshTopProviders();
            }
        });
        // The response arrives as a plain object and is cast to the feed type; no error callback
        // is passed.
        ApiClient.getInstance().fetchOffersHomeFeed(getContext(), false, response -> {
            OffersHomeFeedResponse feed = (OffersHomeFeedResponse) response;
            adapter.setInitialData(feed.getDailyOffers(), feed.getOffers());
        }, null);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the event callback would keep a reference to the fragment and refresh its
        // adapter after the view is gone.
        AnalyticsTracker.unregister(this);
        // The in-house tasks' and daily picks' pagers turn by their holders' handlers until stopped.
        if (adapter.inHouseHolder != null) {
            adapter.inHouseHolder.handler.removeCallbacksAndMessages(null);
        }
        if (adapter.dailyPicksHolder != null) {
            adapter.dailyPicksHolder.handler.removeCallbacksAndMessages(null);
        }
    }

    /** Nothing to do: the feed loads with its view and follows the earn data through events. */
    @Override
    public void onPageShown() {
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void resetSelection() {
    }

    @Override
    public void onOfferClicked(Offer offer) {
        OfferDialogFragment.newInstance(offer).show(getParentFragmentManager(), OfferDialogFragment.class.getSimpleName());
    }

    @Override
    public void onOfferBound(Offer offer) {
        OfferTracker.trackView(offer);
    }

    /** The spinner also reports its first item when laid out; the order shown then is kept. */
    @Override
    public void onSortSelected(String sortBy) {
        if (!sortBy.equals(this.sortBy)) {
            this.sortBy = sortBy;
            reloadOffers();
        }
    }

    @Override
    public void onFilterSelected(OfferFilterOption option) {
        // Unlike sort, picking the same category again still reloads.
        categoryId = option.getId();
        reloadOffers();
    }

    private void reloadOffers() {
        adapter.showLoading();
        // Always offset 0 with a count of 20: paging starts over on every change.
        ApiClient.getInstance().fetchOffersPage(categoryId, sortBy, new Paging(20, 0),
                response -> adapter.setOffers(((OffersResponse) response).getData()), null);
    }
}
