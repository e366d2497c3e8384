/*
 * Binds each OfferFilterOption to a chip TextView and keeps one selected index. A click moves the
 * index, redraws every chip so only the new one shows as selected, and then reports the option to
 * the OfferListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.OfferFilterOption;

import java.util.ArrayList;

/**
 * The filter chips above the offers: the chosen one is marked and handed to the listener.
 */
public class FilterOptionsAdapter extends RecyclerView.Adapter<FilterOptionsAdapter.ChipHolder> {

    private final ArrayList<OfferFilterOption> options;
    private final OfferListener listener;
    /**
     * Starts at 0, so the first chip shows as selected before any click.
     */
    private int selected;

    public FilterOptionsAdapter(ArrayList<OfferFilterOption> options, OfferListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_feed_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        OfferFilterOption option = options.get(position);
        // The root of the item layout must itself be a TextView, because the holder keeps no child
        // references.
        TextView chip = (TextView) holder.itemView;
        chip.setText(option.getLabel());
        chip.setSelected(position == selected);
        chip.setOnClickListener(v -> {
            selected = position;
            // Rebinding every chip also clears the mark on the chip that was selected before.
            notifyDataSetChanged();
            listener.onFilterSelected(option);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ChipHolder extends RecyclerView.ViewHolder {
        public ChipHolder(View itemView) {
            super(itemView);
        }
    }
}
