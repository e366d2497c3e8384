/*
 * The contract the main screen uses to drive its offers page: it tells the page when it is shown,
 * offers it back presses and resets it to its first view.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The main screen's offers page, in whichever mode the app shows it (tabbed or feed).
 */
public abstract class OffersFragment extends Fragment {

    public abstract void onPageShown();

    /** Uses a back press inside the page; false when there is nothing to go back to. */
    public abstract boolean handleBack();

    /** Goes back to the page's first view. */
    public abstract void resetSelection();
}
