/*
 * A DialogFragment that builds a plain AlertDialog, with the app's name as its title and its
 * version in the message. The version is read from the PackageManager each time the dialog is
 * created. showDialog only forwards to show.
 */
package unnamed;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melrolor.rewardscore.R;

/**
 * The app's name and version.
 */
public class AppInfoDialog extends DialogFragment {

    public static AppInfoDialog newInstance() {
        return new AppInfoDialog();
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String version;
        try {
            // The app looks up its own package, so the lookup normally succeeds. If it does not,
            // the version falls back to empty text and the dialog still shows.
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.app_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
