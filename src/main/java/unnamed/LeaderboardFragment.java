/*
 * Fills a paged list with leaderboard entries through PageListAdapter, whose load callback picks
 * the endpoint by offset. The first page has its own call, and later pages use the paging call
 * with PAGE_SIZE and the all-time period. Both calls share one success handler, which updates the
 * header showing the user's own rank and hands the rows to the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.responses.LeaderboardResponse;

/**
 * The main screen's Leaderboard page: the users of the user's country by coins, the user's own
 * rank above them. The first page is the leaderboard's top 50; further pages go on in the same
 * order.
 */
public class LeaderboardFragment extends Fragment {

    /**
     * Matches the size of the first page, so the paging call at offset 50 carries on straight
     * after it.
     */
    private static final int PAGE_SIZE = 50;
    /** Any period other than a day, week or month ranks by all the coins earned, as the first page does. */
    private static final String PERIOD = "all_time";

    public PageListAdapter<LeaderboardResponse.Entry> adapter;
    public TextView meView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_list, container, false);
        meView = view.findViewById(R.id.textViewPageHeader);
        adapter = new PageListAdapter<>(view.findViewById(R.id.recyclerViewPage), view.findViewById(R.id.textViewPageMessage),
                getString(R.string.leaderboard_empty), PAGE_SIZE, this::load, (entry, title, detail) -> {
            title.setText(getString(R.string.leaderboard_row, entry.getRank(), (entry.getFirstName() + " " + entry.getLastName()).trim()));
            detail.setText(PageListAdapter.formatCoins(entry.getCoins()));
        }, null);
        adapter.reload();
        return view;
    }

    /** Loads the leaderboard again from the top. */
    public void onPageShown() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    private void load(int offset) {
        String country = AppData.getInstance().getUser().getCountry();
        ApiClient.SuccessCallback onPage = response -> {
            LeaderboardResponse board = (LeaderboardResponse) response;
            LeaderboardResponse.Entry me = board.getMe();
            // A null me clears the header instead of leaving an old rank in place; the header is
            // refreshed with every page.
            meView.setText(me == null ? null : meView.getContext().getString(R.string.leaderboard_me, me.getRank(), PageListAdapter.formatCoins(me.getCoins())));
            // The count passed is the number of rows received, because none are filtered out.
            adapter.onPage(offset, board.getData(), board.getData().size());
        };
        // Offset 0 is the first page; the second page, for example, is offset 50 through the
        // paging call.
        if (offset == 0) {
            ApiClient.getInstance().fetchLeaderboard(country, onPage, adapter::onError);
        } else {
            ApiClient.getInstance().fetchLeaderboardPaging(offset, PAGE_SIZE, country, PERIOD, onPage, adapter::onError);
        }
    }
}
