/*
 * Shows network offerwalls as tiles in the native offer item layout, reusing RecyclerAdapterFeed's
 * OfferHolder for the title and description, and sends a tap to EarnListAdapter.openOption.
 * updateItems replaces the whole list and redraws every tile. The nested ProviderList decides
 * which offerwalls are visible: all of them when expanded or when there are no more than the
 * configured collapsed count, otherwise a copy of the first ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.NetworkOfferwall;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

/**
 * The top providers grid: one tile per network offerwall; a tap opens it as the tabbed offers
 * page does: its offers from the server, or its SDK.
 */
public class TopProvidersAdapter extends RecyclerView.Adapter<RecyclerAdapterFeed.OfferHolder> {

    private final Context context;
    /**
     * Replaced wholesale by updateItems, never edited in place by this adapter.
     */
    private ArrayList<NetworkOfferwall> offerwalls;

    public TopProvidersAdapter(Context context, ArrayList<NetworkOfferwall> offerwalls) {
        this.context = context;
        this.offerwalls = offerwalls;
    }

    public void updateItems(ArrayList<NetworkOfferwall> offerwalls) {
        this.offerwalls = offerwalls;
        // A full redraw, with no per-item change animation, because the new list may differ
        // anywhere.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerAdapterFeed.OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterFeed.OfferHolder(LayoutInflater.from(context)
                .inflate(R.layout.base_fragment_native_offer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterFeed.OfferHolder holder, int position) {
        NetworkOfferwall offerwall = offerwalls.get(position);
        holder.titleView.setText(offerwall.getName());
        holder.descriptionView.setText(offerwall.getDescription());
        // The stored context is cast to Activity when a tile is tapped, so the adapter must be
        // built with an Activity context.
        holder.itemView.setOnClickListener(v -> EarnListAdapter.openOption((Activity) context, offerwall));
    }

    @Override
    public int getItemCount() {
        return offerwalls.size();
    }

    /**
     * The offerwalls, of which the first max_top_providers (config) are shown while collapsed.
     */
    public static class ProviderList {

        private ArrayList<NetworkOfferwall> offerwalls;
        /**
         * Starts false, so a new list shows collapsed until setExpanded(true).
         */
        private boolean expanded;

        public ProviderList(ArrayList<NetworkOfferwall> offerwalls) {
            this.offerwalls = offerwalls;
        }

        public void setOfferwalls(ArrayList<NetworkOfferwall> offerwalls) {
            this.offerwalls = offerwalls;
        }

        public ArrayList<NetworkOfferwall> getShownOfferwalls() {
            if (expanded || !isExpandable()) {
                return offerwalls;
            }
            // Copies the leading slice so the returned list doesn't follow later changes to
            // offerwalls. With max_top_providers 4 and 6 offerwalls, 4 are shown.
            return new ArrayList<>(offerwalls.subList(0, collapsedCount()));
        }

        public boolean isExpandable() {
            // Exactly as many offerwalls as the limit is not expandable: 4 with a limit of 4 shows
            // all 4 and offers nothing more.
            return offerwalls.size() > collapsedCount();
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /**
         * Read from the config on every call, so a changed max_top_providers applies at the next
         * check.
         */
        private static int collapsedCount() {
            return ConfigManager.getInstance().getIntValue("max_top_providers");
        }
    }
}
