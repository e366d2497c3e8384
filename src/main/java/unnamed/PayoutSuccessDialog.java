/*
 * A confirmation dialog with a title, a message and an OK button that only closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melrolor.rewardscore.R;

/**
 * Tells the user that the payout was requested.
 */
public class PayoutSuccessDialog extends DialogFragment {

    /**
     * Takes no arguments, since the texts come from resources.
     */
    public static PayoutSuccessDialog newInstance() {
        return new PayoutSuccessDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because it is a DialogFragment, the fragment manager rebuilds the dialog after a
        // configuration change.
        return new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.payout_requested_title)
                .setMessage(R.string.payout_requested_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
