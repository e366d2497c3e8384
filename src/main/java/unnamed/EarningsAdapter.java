/*
 * Feeds a RecyclerView from a list of EarnData plus an optional progress row at the end. The
 * progress row is only a flag and is never an element of the list. The item count and the view
 * types both come from the list size plus that flag, so the progress row always sits at index
 * earnings.size(). Callers turn the row on and off around page loads, and setEarnings replaces the
 * whole list and drops the row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.EarnData;

import java.util.ArrayList;

/**
 * The rows of My earnings (name, date, coins) and, while the next page loads, a progress row at
 * the end.
 */
public class EarningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EARNING = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private ArrayList<EarnData> earnings;
    private boolean isLoadingAdded;

    public EarningsAdapter(Context context, ArrayList<EarnData> earnings) {
        this.context = context;
        this.earnings = earnings;
    }

    /**
     * The insert is reported at earnings.size(), which is the new last index. The flag guard keeps
     * a second call from reporting a row that is already there.
     */
    public void addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            notifyItemInserted(earnings.size());
        }
    }

    /**
     * The removed position comes from the current list size, so it matches the progress row only
     * while the list is the same one the row was added after.
     */
    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            notifyItemRemoved(earnings.size());
        }
    }

    /** Shows the given list, without the progress row. */
    public void setEarnings(ArrayList<EarnData> earnings) {
        this.earnings = earnings;
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return earnings.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 earnings with the progress row make 4 items; positions 0 to 2 are earnings
        // and position 3 is the progress row.
        return position < earnings.size() ? TYPE_EARNING : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            // The progress row is a bare ProgressBar with no holder fields, and onBindViewHolder
            // skips it because it is not an EarningHolder.
            return new RecyclerView.ViewHolder(new ProgressBar(context)) {
            };
        }
        return new EarningHolder(LayoutInflater.from(context).inflate(R.layout.item_earning, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EarningHolder) {
            EarnData earning = earnings.get(position);
            EarningHolder row = (EarningHolder) holder;
            row.name.setText(earning.getName());
            AppUtils.setDateText(row.date, earning.getCreatedAt());
            row.coins.setText("+" + PageListAdapter.formatCoins(earning.getCoinsAmount()));
        }
    }

    static class EarningHolder extends RecyclerView.ViewHolder {
        final TextView name, date, coins;

        EarningHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textViewEarningName);
            date = itemView.findViewById(R.id.textViewEarningDate);
            coins = itemView.findViewById(R.id.textViewEarningCoins);
        }
    }
}
