/*
 * Shows InHouseTask items as carousel pages. It borrows the page view from DailyPicksAdapter and
 * the holder type from RecyclerAdapterFeed. A click goes to EarnListAdapter.openOption, so the
 * task runs along the same path as the other earn options.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.models.InHouseTask;

import java.util.ArrayList;

/**
 * The in-house tasks carousel: one page per task with its name and description; a tap runs the
 * task as the tabbed offers page does.
 */
public class InHouseTasksAdapter extends RecyclerView.Adapter<RecyclerAdapterFeed.OfferHolder> {

    private final Context context;
    private ArrayList<InHouseTask> tasks;

    public InHouseTasksAdapter(Context context, ArrayList<InHouseTask> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * Takes the caller's list reference as it is and redraws every page.
     */
    public void updateItems(ArrayList<InHouseTask> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerAdapterFeed.OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterFeed.OfferHolder(DailyPicksAdapter.page(context, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterFeed.OfferHolder holder, int position) {
        InHouseTask task = tasks.get(position);
        holder.titleView.setText(task.getName());
        holder.descriptionView.setText(task.getDescription());
        // The cast needs this adapter to have been built with an Activity as its context.
        holder.itemView.setOnClickListener(v -> EarnListAdapter.openOption((Activity) context, task));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
