/*
 * Shows an email field filled with the current email. Save trims the text and sends it through
 * ApiClient, and the answer goes back to the activity, which must also be a Listener. Cancel only
 * closes the dialog and sends nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.User;

/**
 * Asks for the PayPal email and stores it on the server; the screen gets the user the server
 * answers with, or the server's error.
 */
public final class PaypalEmailDialog {

    private PaypalEmailDialog() {
    }

    public static <T extends Activity & Listener> void show(T activity, String currentEmail) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setText(currentEmail);
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.paypal_email_title)
                .setView(input)
                .setPositiveButton(R.string.payout_save, (dialog, which) -> update(activity, input.getText().toString().trim()))
                .setNegativeButton(R.string.payout_cancel, null)
                .show();
    }

    /**
     * The success value arrives as Object and is cast to User, so the server answer for this call
     * must be a User.
     */
    private static <T extends Activity & Listener> void update(T activity, String email) {
        ApiClient.getInstance().updatePaypalEmail(activity, email, new ApiClient.ResultCallback<Object>() {
            @Override
            public void onResponse(Object user) {
                activity.onPaypalEmailUpdated((User) user);
            }

            @Override
            public void onError(String message) {
                // The server's message goes to the same activity callback as any other error.
                activity.onError(message);
            }
        });
    }

    public interface Listener {

        void onPaypalEmailUpdated(User user);

        void onError(String error);
    }
}
