/*
 * Passes the HTML through fragment arguments, so it survives the dialog being recreated, and
 * renders it in a padded TextView inside an AlertDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melrolor.rewardscore.R;

/**
 * Shows a reward's instructions, given as HTML, with working links.
 */
public class InstructionsDialog extends DialogFragment {

    public static InstructionsDialog newInstance(String html) {
        InstructionsDialog dialog = new InstructionsDialog();
        Bundle args = new Bundle();
        // Stored under the key "html", which onCreateDialog reads back, so the two keys must
        // match.
        args.putString("html", html);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        // Converts 16 dp to pixels: at a density of 2.0 this gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(Html.fromHtml(requireArguments().getString("html")));
        // LinkMovementMethod makes taps on the HTML links open them; without it the links would
        // not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.reward_instructions)
                .setView(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
