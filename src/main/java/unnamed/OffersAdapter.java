/*
 * A RecyclerView adapter over its own copy of the offers that reuses the feed's OfferHolder and
 * row layout. Rows bind with no feed listener, and taps go to OffersPresenter.onOfferClicked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.Offer;

import java.util.ArrayList;

/**
 * The offer rows of the native offers screen; a tap hands the offer to the presenter.
 */
public class OffersAdapter extends RecyclerView.Adapter<RecyclerAdapterFeed.OfferHolder> {

    private final ArrayList<Offer> offers;
    private final OffersPresenter presenter;

    public OffersAdapter(ArrayList<Offer> offers, OffersPresenter presenter) {
        // The copy means later changes to the caller's list do not reach the adapter.
        this.offers = new ArrayList<>(offers);
        this.presenter = presenter;
    }

    public void clear() {
        offers.clear();
        notifyDataSetChanged();
    }

    /** Shows the rows after addItems. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Offer> items) {
        // Nothing is notified here, so the RecyclerView does not see the new rows until refresh is
        // called; callers pair the two.
        offers.addAll(items);
    }

    @Override
    public RecyclerAdapterFeed.OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterFeed.OfferHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.base_fragment_native_offer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterFeed.OfferHolder holder, int position) {
        Offer offer = offers.get(position);
        holder.bind(offer, null);
        // The row's own click goes to the presenter instead of a feed listener.
        holder.itemView.setOnClickListener(v -> presenter.onOfferClicked(offer));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }
}
