/*
 * Binds a reward's credentials to the platform two-line list row: text1 gets the name and text2
 * the value. The count and each bind read reward.getCredentials() afresh, so the list must not
 * change without the adapter being notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.models.Reward;

/**
 * The codes of a reward, each with its name above its value; the value can be selected and copied.
 */
public class CredentialsAdapter extends RecyclerView.Adapter<CredentialsAdapter.Row> {

    private final Context context;
    private final Reward reward;

    public CredentialsAdapter(Context context, Reward reward) {
        this.context = context;
        this.reward = reward;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        // position indexes the credentials directly, because there are no header rows to shift it.
        Reward.Credential credential = reward.getCredentials().get(position);
        row.name.setText(credential.getName());
        row.value.setText(credential.getValue());
        // This is set on every bind because rows are recycled. Selectable text lets the user
        // long-press the code to copy it.
        row.value.setTextIsSelectable(true);
    }

    @Override
    public int getItemCount() {
        return reward.getCredentials().size();
    }

    static class Row extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView value;

        Row(View view) {
            super(view);
            // These ids come from android.R.layout.simple_list_item_2, so the layout and the ids
            // must change together.
            name = view.findViewById(android.R.id.text1);
            value = view.findViewById(android.R.id.text2);
        }
    }
}
