/*
 * Builds two paged lists for the Rewards page, payout options and the user's payouts, each with
 * its own PageListAdapter, loader and row binder. Both lists load when the view is created and
 * again on onPageShown. Each loader asks ApiClient for PAGE_SIZE entries from the given offset. It
 * hands the page to its adapter with the offset it was asked for, or the error message to onError.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.RewardDetailsActivity;
import com.melrolor.rewardscore.activity.RewardOptionsActivity;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.PayoutData;
import com.melrolor.rewardscore.models.PayoutDenomination;
import com.melrolor.rewardscore.models.PayoutOptionsGroup;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.responses.PayoutResponse;
import com.melrolor.rewardscore.models.responses.RedeemResponse;

import java.util.ArrayList;

/**
 * The main screen's Rewards page: the payout options of the user's country, each opening the
 * redeem screen, and, as section 2, the user's payouts, each opening its details.
 */
public class RewardsFragment extends Fragment {

    /**
     * Used both as the fetch size and as the adapter's page size, so a page of exactly 20 entries
     * makes the adapter ask for more.
     */
    private static final int PAGE_SIZE = 20;

    public PageListAdapter<PayoutOptionsGroup> options;
    public PageListAdapter<PayoutData> payouts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_rewards, container, false);
        options = new PageListAdapter<>(view.findViewById(R.id.recyclerViewPayoutOptions), view.findViewById(R.id.textViewPayoutOptionsMessage),
                getString(R.string.rewards_no_options), PAGE_SIZE, this::loadOptions, (group, title, detail) -> {
            // Shows the cheapest denomination: prices of 500, 1000 and 2500 give "from 500". A
            // group with no denominations keeps Integer.MAX_VALUE.
            int coins = Integer.MAX_VALUE;
            for (PayoutDenomination denomination : group.getDenominations()) {
                coins = Math.min(coins, denomination.getCoinsAmount());
            }
            title.setText(group.getOption().getName());
            detail.setText(getString(R.string.rewards_from_coins, PageListAdapter.formatCoins(coins)));
        }, group -> startActivity(new Intent(getContext(), RewardOptionsActivity.class).putExtra("redeem", group)));
        payouts = new PageListAdapter<>(view.findViewById(R.id.recyclerViewPayouts), view.findViewById(R.id.textViewPayoutsMessage),
                getString(R.string.rewards_no_payouts), PAGE_SIZE, this::loadPayouts, (payout, title, detail) -> {
            title.setText(getString(R.string.rewards_payout_row, payout.getPayoutOption().getName(), payout.getCurrentState().getStateName()));
            detail.setText(PageListAdapter.formatCoins(payout.getCoinsAmount()));
        }, payout -> startActivity(new Intent(getContext(), RewardDetailsActivity.class).putExtra("payout", payout)));
        options.reload();
        payouts.reload();
        return view;
    }

    /** Loads the options and the user's payouts again. */
    public void onPageShown() {
        // Both adapters are made together in onCreateView, so checking one tells whether the view
        // exists yet.
        if (options != null) {
            options.reload();
            payouts.reload();
        }
    }

    /** Scrolls to a section: 2 is the user's payouts, anything else the top. */
    public void showSection(int section) {
        View view = getView();
        if (view != null) {
            // Posted so the scroll runs after the pending layout, when getTop of the section has
            // its value.
            view.post(() -> view.scrollTo(0, section == 2 ? view.findViewById(R.id.layoutMyRewards).getTop() : 0));
        }
    }

    private void loadOptions(int offset) {
        // Needs a loaded user, since the options are fetched for the user's country.
        String country = AppData.getInstance().getUser().getCountry();
        ApiClient.getInstance().fetchPayoutOptions(offset, PAGE_SIZE, country, response -> {
            ArrayList<PayoutOptionsGroup> groups = ((RedeemResponse) response).getData();
            // The offset captured by the lambda tells onPage whether this answer replaces the list
            // or extends it.
            options.onPage(offset, groups, groups.size());
        }, options::onError);
    }

    private void loadPayouts(int offset) {
        ApiClient.getInstance().fetchPayoutData(new Paging(PAGE_SIZE, offset), response -> {
            ArrayList<PayoutData> data = ((PayoutResponse) response).getData();
            payouts.onPage(offset, data, data.size());
        }, payouts::onError);
    }
}
