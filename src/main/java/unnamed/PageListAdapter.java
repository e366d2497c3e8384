/*
 * A fragment supplies a PageLoader that fetches a page and answers through onPage or onError, a
 * RowBinder that fills each row's two text views, and an optional RowListener for taps. reload
 * fetches from offset 0, and binding the last row fetches from nextOffset. The loading flag is set
 * before each fetch and cleared by either answer, so at most one fetch runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of the main pages (Status, Invite, Rewards, Leaderboard): rows of a title and a detail,
 * loaded a page at a time. After a full page, showing the last row asks for the next one. The
 * message line tells when the list is empty or the server answered with an error.
 */
public class PageListAdapter<T> extends RecyclerView.Adapter<PageListAdapter.RowHolder> {

    /** Asks the server for the page that starts at offset; the answer goes to onPage or onError. */
    public interface PageLoader {
        void load(int offset);
    }

    public interface RowBinder<T> {
        void bind(T item, TextView title, TextView detail);
    }

    public interface RowListener<T> {
        void onRowClicked(T item);
    }

    public final ArrayList<T> items = new ArrayList<>();
    private final TextView messageView;
    private final String emptyMessage;
    private final int pageSize;
    private final PageLoader loader;
    private final RowBinder<T> binder;
    private final RowListener<T> listener;
    /**
     * Where the next fetch starts: the offset of the last page plus the number of rows it brought.
     */
    private int nextOffset;
    /**
     * True from a fetch until its answer, so binding the last row again starts no second fetch.
     */
    private boolean loading;
    private boolean hasMore;

    public PageListAdapter(RecyclerView list, TextView messageView, String emptyMessage, int pageSize,
                           PageLoader loader, RowBinder<T> binder, RowListener<T> listener) {
        this.messageView = messageView;
        this.emptyMessage = emptyMessage;
        this.pageSize = pageSize;
        this.loader = loader;
        this.binder = binder;
        this.listener = listener;
        // Attaches itself to the list with a vertical layout, so callers only need to construct
        // it.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this);
    }

    public static String formatCoins(double coins) {
        // Up to two decimals, grouped by the default locale: 1234.5 gives 1,234.5 and 1000 gives
        // 1,000.
        return new DecimalFormat("#,##0.##").format(coins);
    }

    /** Loads the list again from its first page. */
    public void reload() {
        loading = true;
        loader.load(0);
    }

    /** Shows the page that starts at offset; received counts the entries the server sent for it. */
    public void onPage(int offset, List<T> page, int received) {
        // The first page replaces the rows, so a reload drops the old list instead of adding to
        // it.
        if (offset == 0) {
            items.clear();
        }
        items.addAll(page);
        // With pageSize 20, a first page of 20 gives nextOffset 20 and hasMore true; a page of 7
        // at offset 20 gives 27 and false, which ends the paging.
        nextOffset = offset + received;
        hasMore = received >= pageSize;
        loading = false;
        // Hides the message when rows exist, which also clears an earlier error.
        showMessage(items.isEmpty() ? emptyMessage : null);
        notifyDataSetChanged();
    }

    public void onError(String message) {
        // The rows stay as they were; clearing loading lets the next bind of the last row try the
        // same offset again while hasMore holds.
        loading = false;
        showMessage(message);
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        T item = items.get(position);
        binder.bind(item, holder.title, holder.detail);
        // Set on every bind, to null when there is no listener, because a recycled row would
        // otherwise keep the listener of the item it showed before.
        holder.itemView.setOnClickListener(listener == null ? null : view -> listener.onRowClicked(item));
        // Only the last row triggers the next page, and only after a full page with no fetch
        // running.
        if (position == items.size() - 1 && hasMore && !loading) {
            loading = true;
            loader.load(nextOffset);
        }
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title, detail;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewRowTitle);
            detail = itemView.findViewById(R.id.textViewRowDetail);
        }
    }
}
