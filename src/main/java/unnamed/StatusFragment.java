/*
 * Shows the user's started offers in one PageListAdapter on a generic list page, with the header
 * set to the in-progress title. The adapter loads when the view is created and again on
 * onPageShown. load asks ApiClient for offers with status in_progress, PAGE_SIZE at a time from
 * the offset, and passes the page or the error message back to the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.responses.NativeOfferInProgressResponse;

import java.util.ArrayList;

/**
 * The main screen's Status page: the offers the user has started, 20 at a time.
 */
public class StatusFragment extends Fragment {

    private static final int PAGE_SIZE = 20;

    public PageListAdapter<Offer> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_list, container, false);
        ((TextView) view.findViewById(R.id.textViewPageHeader)).setText(R.string.status_in_progress);
        // Built with a null row listener, so rows do not react to taps.
        adapter = new PageListAdapter<>(view.findViewById(R.id.recyclerViewPage), view.findViewById(R.id.textViewPageMessage),
                getString(R.string.status_no_offers), PAGE_SIZE, this::load, (offer, title, detail) -> {
            title.setText(offer.getName());
            detail.setText(getString(R.string.coins_plus, PageListAdapter.formatCoins(offer.getCoinsAmount())));
        }, null);
        adapter.reload();
        return view;
    }

    /** Loads the offers again, so that newly started ones show. */
    public void onPageShown() {
        // Null until onCreateView has run.
        if (adapter != null) {
            adapter.reload();
        }
    }

    private void load(int offset) {
        ApiClient.getInstance().fetchOffersInProgress("in_progress", new Paging(PAGE_SIZE, offset), response -> {
            ArrayList<Offer> offers = ((NativeOfferInProgressResponse) response).getData();
            // The captured offset lets onPage replace the list for offset 0 and extend it
            // otherwise.
            adapter.onPage(offset, offers, offers.size());
        }, adapter::onError);
    }
}
