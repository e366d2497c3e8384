/*
 * Builds the invite page and drives two paged lists through PageListAdapter: the friends who used
 * the user's code, and the referral commissions. Each adapter gets a load function that takes an
 * offset, calls ApiClient, and hands the result back through onPage or reports a failure through
 * onError. Both lists load when the view is created and again from onPageShown. The public fields
 * are set only in onCreateView, which is why onPageShown checks them.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.EarnData;
import com.melrolor.rewardscore.models.responses.EarningsResponse;
import com.melrolor.rewardscore.models.responses.FriendsReferralResponse;
import com.melrolor.rewardscore.models.responses.InHouseTaskCompletedResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

/**
 * The main screen's Invite page: the user's referral code and the invite link with the coins the
 * config promises, shared through the system share sheet; a friend's code to enter; and, as
 * section 1, the friends who joined with the user's code and the commissions earned from them.
 */
public class InviteFragment extends Fragment {

    /**
     * Used both as the request limit and as the page size given to each PageListAdapter, so the
     * two always agree.
     */
    private static final int PAGE_SIZE = 20;

    public PageListAdapter<FriendsReferralResponse.Friend> referrals;
    public PageListAdapter<EarnData> referralEarnings;
    public EditText codeInput;
    public TextView codeResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_invite, container, false);
        ConfigManager config = ConfigManager.getInstance();
        ((TextView) view.findViewById(R.id.textViewReferralCode)).setText(AppData.getInstance().getUser().getReferralCode());
        ((TextView) view.findViewById(R.id.textViewInviteRewards)).setText(getString(R.string.invite_rewards,
                config.getInviteFriendCoinsAmount(), config.getReferralCodeCoinsAmount(), config.getCommissionPercentage()));
        ((TextView) view.findViewById(R.id.textViewInviteLink)).setText(config.getInviteScreenShareLink());
        view.findViewById(R.id.buttonShareInvite).setOnClickListener(button -> share());
        codeInput = view.findViewById(R.id.editTextReferralCode);
        codeResult = view.findViewById(R.id.textViewReferralCodeResult);
        view.findViewById(R.id.buttonSubmitReferralCode).setOnClickListener(button -> submitCode());
        referrals = new PageListAdapter<>(view.findViewById(R.id.recyclerViewReferrals), view.findViewById(R.id.textViewReferralsMessage),
                getString(R.string.invite_no_referrals), PAGE_SIZE, this::loadReferrals, (friend, title, detail) -> {
            // trim removes the stray space when the first or last name is empty.
            title.setText((friend.getFirstName() + " " + friend.getLastName()).trim());
            detail.setText(getString(R.string.coins_plus, PageListAdapter.formatCoins(friend.getCoinsEarned())));
        }, null);
        referralEarnings = new PageListAdapter<>(view.findViewById(R.id.recyclerViewReferralEarnings),
                view.findViewById(R.id.textViewReferralEarningsMessage), getString(R.string.invite_no_referral_earnings), PAGE_SIZE,
                this::loadReferralEarnings, (earning, title, detail) -> {
            title.setText(earning.getName());
            detail.setText(getString(R.string.coins_plus, PageListAdapter.formatCoins(earning.getCoinsAmount())));
        }, null);
        // Both lists start loading from offset 0 as soon as the view exists.
        referrals.reload();
        referralEarnings.reload();
        return view;
    }

    /** Shows the invite link that init's config may have brought, and loads the referrals and their earnings again. */
    public void onPageShown() {
        // referrals stays null until onCreateView has run, so calls made before the view exists do
        // nothing.
        if (referrals != null) {
            ((TextView) requireView().findViewById(R.id.textViewInviteLink)).setText(ConfigManager.getInstance().getInviteScreenShareLink());
            referrals.reload();
            referralEarnings.reload();
        }
    }

    /** Scrolls to a section: 1 is the user's referrals, anything else the top. */
    public void showSection(int section) {
        View view = getView();
        if (view != null) {
            // The scroll is posted so that it runs after layout, when the top of the referrals
            // section is known; before layout, getTop would return 0.
            view.post(() -> view.scrollTo(0, section == 1 ? view.findViewById(R.id.layoutReferrals).getTop() : 0));
        }
    }

    private void share() {
        ConfigManager config = ConfigManager.getInstance();
        // Fills the string's placeholders in order: the referral code, the coins a new friend gets
        // for using it, and the invite link.
        String text = getString(R.string.invite_share_text, AppData.getInstance().getUser().getReferralCode(),
                config.getReferralCodeCoinsAmount(), config.getInviteScreenShareLink());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(send, getString(R.string.invite_share)));
    }

    /** The coins for the code come with the updated user; a bad code shows the server's message. */
    private void submitCode() {
        ApiClient api = ApiClient.getInstance();
        // The entered code is trimmed, so leading or trailing spaces are not sent to the server.
        api.submitReferralCode(getContext(), codeInput.getText().toString().trim(), api.createCallback(response -> {
            InHouseTaskCompletedResponse result = (InHouseTaskCompletedResponse) response;
            // The stored user is replaced before the message is shown, so other screens read the
            // new balance.
            AppData.getInstance().updateUser(result.getUser());
            codeResult.setText(codeResult.getContext().getString(R.string.invite_code_accepted,
                    PageListAdapter.formatCoins(result.getCoinsAmount())));
        }, codeResult::setText));
    }

    private void loadReferrals(int offset) {
        ApiClient.getInstance().fetchReferrals(getContext(), offset, PAGE_SIZE, response -> {
            ArrayList<FriendsReferralResponse.Friend> friends = ((FriendsReferralResponse) response).getData();
            // The count is the size of the list received, because nothing is filtered here.
            referrals.onPage(offset, friends, friends.size());
        }, referrals::onError);
    }

    /** The user's earnings hold every kind; the page keeps the commissions from referrals. */
    private void loadReferralEarnings(int offset) {
        ApiClient api = ApiClient.getInstance();
        api.fetchReferralEarnings(getContext(), offset, PAGE_SIZE, api.createCallback(response -> {
            ArrayList<EarnData> earnings = ((EarningsResponse) response).getEarningsData();
            ArrayList<EarnData> commissions = new ArrayList<>();
            for (EarnData earning : earnings) {
                // The literal comes first, so an earning with a null type is skipped instead of
                // throwing.
                if ("commission".equals(earning.getType())) {
                    commissions.add(earning);
                }
            }
            // onPage gets the filtered rows but the size of the server's page: 20 earnings holding
            // 3 commissions give 3 rows and a count of 20, which matches the PAGE_SIZE that was
            // requested.
            referralEarnings.onPage(offset, commissions, earnings.size());
        }, referralEarnings::onError));
    }
}
