/*
 * Shows each of a reward's action links as one row of the platform's simple_list_item_1 layout. A
 * tap on a row passes that link's url to AppUtils.openUri.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.Reward;

import java.util.List;

/**
 * The links of a reward; a tap opens one in the app that handles it.
 */
public class ActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Reward.Action> actions;

    public ActionsAdapter(Context context, List<Reward.Action> actions) {
        this.context = context;
        this.actions = actions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The root of
        // simple_list_item_1 is a TextView, which is why onBindViewHolder can cast itemView to
        // one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder row, int position) {
        Reward.Action action = actions.get(position);
        TextView text = (TextView) row.itemView;
        text.setText(action.getName());
        text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException on tap. The listener is set on every bind, so a reused row opens its
        // current link and not an earlier one.
        text.setOnClickListener(v -> AppUtils.openUri((Activity) context, Uri.parse(action.getUrl())));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
