/*
 * Lists the denominations of one payout group in the platform's two-line row layout, with the
 * formatted currency amount on top and the coin price below. A tap reports the row's position to
 * the Listener, which looks the denomination up in the same group.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.PayoutDenomination;
import com.melrolor.rewardscore.models.PayoutOptionsGroup;

/**
 * The denominations of a payout option, each with its amount and its price in coins; a tap on one
 * reports its position.
 */
public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.Row> {

    private final Listener listener;
    private final PayoutOptionsGroup group;

    public RedeemAdapter(Listener listener, PayoutOptionsGroup group) {
        this.listener = listener;
        this.group = group;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform layout simple_list_item_2 holds the text1 and text2 views that Row looks
        // up.
        return new Row(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        PayoutDenomination denomination = group.getDenominations().get(position);
        row.title.setText(CurrencyFormatter.format(denomination.getCurrency(), denomination.getCurrencyAmount()));
        row.subtitle.setText(row.itemView.getContext().getString(R.string.redeem_coins_amount, AppUtils.formatCoins(denomination.getCoinsAmount())));
        // The position is read at click time, so it follows moves made since binding; it is
        // RecyclerView.NO_POSITION while the row is being removed.
        row.itemView.setOnClickListener(v -> listener.onDenominationSelected(row.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Counts the group's list on every call, so that list must not change without notifying
        // the adapter.
        return group.getDenominations().size();
    }

    public interface Listener {

        void onDenominationSelected(int position);
    }

    static class Row extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subtitle;

        Row(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
