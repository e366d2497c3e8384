/*
 * Builds the sign-in options view and hands its buttons to LoginActivity.bindLoginButtons. Which
 * buttons show depends on the config.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.LoginActivity;
import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * The sign-in step after the onboarding pages (LoginActivity only): the sign-in buttons, and a
 * button back to the pages.
 */
public class LoginOptionsFragment extends Fragment {

    public static final String TAG = "LoginOptionsFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_options, container, false);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        LoginActivity host = (LoginActivity) requireActivity();
        Button facebook = view.findViewById(R.id.login_options_facebook);
        Button google = view.findViewById(R.id.login_options_google);
        // Each button shows only when the config enables that sign-in method.
        Visibility.setVisible(facebook, ConfigManager.getInstance().isFacebookLoginEnabled());
        Visibility.setVisible(google, ConfigManager.getInstance().isGoogleLoginEnabled());
        host.bindLoginButtons(facebook, google, host);
        // The button reuses the activity's back handling instead of navigating on its own.
        view.findViewById(R.id.find_out_more).setOnClickListener(v -> host.onBackPressed());
        return view;
    }
}
