/*
 * Builds the top picks tab of the tabbed offers page as a plain RecyclerView whose rows come from
 * every non-hidden earn category, each cut to its first few offers in the config's default sort
 * order. The parent OffersHomeTabbedFragment supplies each category's offers, and
 * CategoryOffersFragment.itemsOf turns a category plus its offers into rows. Whenever the parent
 * pushes or appends offers, this tab ignores the list it is given and rebuilds all rows from the
 * parent's per-category lists. buildItems casts the parent fragment, so the tab must be hosted
 * inside OffersHomeTabbedFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

/**
 * The first offers tab: every visible category with its earn options and its first offers.
 */
public class TopPicksFragment extends Fragment implements OffersHomeTabbedFragment.OffersTabPage {

    /** The offers of a category shown here; the category's own tab has them all. */
    public static final int OFFERS_PER_CATEGORY = 3;

    /**
     * Null until onCreateView runs; refreshOffers checks it, so a push that arrives before the
     * view exists does nothing.
     */
    public OffersListAdapter adapter;

    public static TopPicksFragment newInstance() {
        return new TopPicksFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new OffersListAdapter(buildItems(), requireActivity());
        list.setAdapter(adapter);
        return list;
    }

    public ArrayList buildItems() {
        OffersHomeTabbedFragment tabs = (OffersHomeTabbedFragment) getParentFragment();
        // One sort value is read up front and used for every category, so all categories are cut
        // in the same order.
        String sort = ConfigManager.getInstance().getDefaultOfferSortOption().getValue();
        ArrayList items = new ArrayList();
        for (EarnCategory category : AppData.getInstance().getEarnCategories()) {
            if (!category.isHidden()) {
                ArrayList offers = tabs.getCategoryOffers(category.getId(), sort);
                // At most OFFERS_PER_CATEGORY offers are kept: a category with 5 offers
                // contributes 3, one with 2 contributes both, and one with none passes an empty
                // list. The slice is copied because subList is only a view of the parent's list.
                items.addAll(CategoryOffersFragment.itemsOf(category,
                        new ArrayList(offers.subList(0, Math.min(OFFERS_PER_CATEGORY, offers.size())))));
            }
        }
        return items;
    }

    @Override
    public void refreshOffers() {
        if (adapter != null) {
            adapter.setItems(buildItems());
        }
    }

    /** The tabbed page gives this tab no list of its own; it shows the categories' first offers. */
    @Override
    public void setOffers(ArrayList offers, String sort) {
        refreshOffers();
    }

    @Override
    public void appendOffers(ArrayList offers, String sort) {
        refreshOffers();
    }
}
