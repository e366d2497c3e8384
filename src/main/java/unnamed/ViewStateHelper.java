/*
 * bind must run before setState or release, because it looks up the progress bar and the error
 * text inside the root view and keeps the pager and tabs it is given. setState then shows exactly
 * one group of views for each state, with the pager and tabs always together.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrolor.rewardscore.R;

/**
 * Shows a tabbed screen's state: while loading a progress bar in place of the tabs and pages; once
 * loaded the tabs and pages; on an error the host's message, which retries when tapped.
 */
public class ViewStateHelper {

    private final Host host;
    private View progress;
    private TextView error;
    private View pager;
    private View tabs;

    public ViewStateHelper(Host host) {
        this.host = host;
    }

    public void bind(View root, ViewPager pager, TabLayout tabs) {
        this.pager = pager;
        this.tabs = tabs;
        progress = root.findViewById(R.id.progressBar);
        error = root.findViewById(R.id.textViewErrorMessage);
        // Tapping the error message asks the host to reload.
        error.setOnClickListener(v -> host.refresh());
    }

    public void setState(StateView.State state) {
        Visibility.setVisible(progress, state == StateView.State.LOADING);
        Visibility.setVisible(pager, state == StateView.State.LOADED);
        Visibility.setVisible(tabs, state == StateView.State.LOADED);
        Visibility.setVisible(error, state == StateView.State.ERROR);
        if (state == StateView.State.ERROR) {
            // The message is read from the host at every error, so it shows the latest failure
            // rather than the first.
            error.setText(host.getErrorMessage());
        }
    }

    /** The screen's view is gone: a tap no longer retries; answers still arriving change nothing shown. */
    public void release() {
        error.setOnClickListener(null);
    }

    public interface Host {
        void refresh();

        String getErrorMessage();
    }
}
