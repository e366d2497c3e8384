/*
 * Feeds a ViewPager2 carousel with offers. Pages reuse RecyclerAdapterFeed.OfferHolder, so binding
 * and taps work as in the feed list. updateItems swaps the whole list at once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.Offer;

import java.util.ArrayList;

/**
 * The daily picks carousel: one page per offer; a tap goes to the listener.
 */
public class DailyPicksAdapter extends RecyclerView.Adapter<RecyclerAdapterFeed.OfferHolder> {

    private final Context context;
    private ArrayList<Offer> offers;
    private final OfferListener listener;

    public DailyPicksAdapter(Context context, ArrayList<Offer> offers, OfferListener listener) {
        this.context = context;
        this.offers = offers;
        this.listener = listener;
    }

    public void updateItems(ArrayList<Offer> offers) {
        this.offers = offers;
        // The new list bears no known relation to the old one, so every page is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerAdapterFeed.OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterFeed.OfferHolder(page(context, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterFeed.OfferHolder holder, int position) {
        // Binding and the tap handler both live in OfferHolder.
        holder.bind(offers.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // offers must not be null, as its size is read directly.
        return offers.size();
    }

    /** An offer row that fills the pager, as ViewPager2 requires of its pages. */
    static View page(Context context, ViewGroup parent) {
        // The row is inflated against the parent without attaching it; the pager's RecyclerView
        // attaches it when it adds the page.
        View view = LayoutInflater.from(context).inflate(R.layout.base_fragment_native_offer_item, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
