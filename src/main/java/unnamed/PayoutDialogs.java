/*
 * Builds and shows the redeem dialog on the caller's activity, which must also be a Listener and
 * gets the trimmed email when the user confirms. The chosen option and denomination only fill the
 * title and message. The caller therefore keeps track of which reward is being redeemed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.PayoutDenomination;
import com.melrolor.rewardscore.models.PayoutOption;
import com.melrolor.rewardscore.models.User;

/**
 * The redeem dialog: names the reward and its price and asks for the email to send it to, filled
 * in with the user's PayPal email.
 */
public final class PayoutDialogs {

    private PayoutDialogs() {
    }

    public static <T extends Activity & Listener> void showRedeemDialog(T activity, PayoutOption option, PayoutDenomination denomination) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setHint(R.string.redeem_email_hint);
        // Without a loaded user the field stays empty and shows only its hint.
        User user = AppData.getInstance().getUser();
        if (user != null) {
            input.setText(user.getPaypalEmail());
        }
        // The message gets the formatted currency amount and the coin price; the cancel button has
        // no listener and only closes the dialog.
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(option.getName())
                .setMessage(activity.getString(R.string.redeem_message,
                        CurrencyFormatter.format(denomination.getCurrency(), denomination.getCurrencyAmount()),
                        AppUtils.formatCoins(denomination.getCoinsAmount())))
                .setView(input)
                .setPositiveButton(R.string.redeem_button, (dialog, which) -> activity.onRedeemRequested(input.getText().toString().trim()))
                .setNegativeButton(R.string.payout_cancel, null)
                .show();
    }

    public interface Listener {

        void onRedeemRequested(String email);
    }
}
