/*
 * Shows a five-star RatingBar in an alert dialog. Rate passes the whole number of stars to rate,
 * and Later closes the dialog and records nothing. newInstance puts the config and a source string
 * into the arguments, and rate reads the config back from there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * The app's own rate-us dialog (when the store's review flow is not available): a rating at or
 * above the threshold goes to the store page, a lower one to the contact address. Either way the
 * app counts as reviewed and the dialog does not come back.
 */
public class RateUsDialogFragment extends DialogFragment {

    public static RateUsDialogFragment newInstance(RateUsConfig config, String source) {
        RateUsDialogFragment fragment = new RateUsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RatingBar ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        // A step size of 1 keeps ratings whole, so the int cast behind the Rate button drops
        // nothing.
        ratingBar.setStepSize(1);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_us_title)
                .setView(ratingBar)
                .setPositiveButton(R.string.rate_us_rate, (dialog, which) -> rate((int) ratingBar.getRating()))
                .setNegativeButton(R.string.rate_us_later, null)
                .create();
    }

    public void rate(int rating) {
        // Needs the arguments set by newInstance; requireArguments throws if the fragment was made
        // without them.
        RateUsConfig config = (RateUsConfig) requireArguments().getSerializable("config");
        // app_reviewed is a stored config value: kept for the next start, and set for this one.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("app_reviewed", true).apply();
        ConfigManager.getInstance().configs.get("app_reviewed").setValue(true);
        // With a threshold of 4, a rating of 4 or 5 opens the store page, and 3 or less, including
        // 0 when no star is chosen, opens the contact screen.
        if (rating >= config.minRatingThreshold) {
            AppUtils.openUri(requireActivity(), Uri.parse(config.playStoreUrl));
        } else {
            AppUtils.openContactUs(requireActivity());
        }
    }
}
