/*
 * Shows one category as a single RecyclerView: a category row, then its earn options, then its
 * offers. The offers are held by the parent OffersHomeTabbedFragment, keyed by category id and
 * sort. This fragment only reads them and asks the parent for pages. The parent answers through
 * setOffers, appendOffers or refreshOffers. The loading flag blocks repeat page requests until
 * setOffers clears it.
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
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

/**
 * One category's offers tab: the category, its earn options and its offers in the chosen sort.
 * The offers come from the tabbed offers page, which loads the next page when the list is
 * scrolled to its end, and the first page of a sort chosen before it has any.
 */
public class CategoryOffersFragment extends Fragment implements OffersHomeTabbedFragment.OffersTabPage {

    public EarnCategory category;
    /**
     * The default sort is read from ConfigManager when the fragment object is built. After that,
     * only setOffers changes it.
     */
    public String sort = ConfigManager.getInstance().getDefaultOfferSortOption().getValue();
    public OffersListAdapter adapter;
    public boolean loading;

    public static CategoryOffersFragment newInstance(EarnCategory category) {
        CategoryOffersFragment fragment = new CategoryOffersFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    public EarnCategory getCategory() {
        // The category is read lazily from the arguments and cached. If the public field is set
        // first, that value wins.
        if (category == null) {
            category = (EarnCategory) requireArguments().getSerializable("category");
        }
        return category;
    }

    /** The category, then its active earn options, then the offers given. */
    public static ArrayList itemsOf(EarnCategory category, ArrayList offers) {
        ArrayList items = new ArrayList();
        items.add(category);
        for (EarnOption option : AppData.getInstance().getEarnOptions()) {
            // Options are matched by category id and must be active and not hidden. They keep the
            // order of AppData's list.
            if (option.getCategoryId() == category.getId() && option.isActive() && !option.isHidden()) {
                items.add(option);
            }
        }
        items.addAll(offers);
        return items;
    }

    public OffersHomeTabbedFragment getTabs() {
        // The parent must be an OffersHomeTabbedFragment, or this cast throws.
        return (OffersHomeTabbedFragment) getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(layoutManager);
        // The list starts with whatever the parent already holds for the current sort. If it holds
        // nothing, only the category row and its options show.
        adapter = new OffersListAdapter(itemsOf(getCategory(), getTabs().getCategoryOffers(getCategory().getId(), sort)), requireActivity()) {
            @Override
            public boolean shouldShowSortBy() {
                return true;
            }

            @Override
            public String getSort() {
                return sort;
            }

            /** Shows the offers held for the sort; a sort with none yet loads its first page. */
            @Override
            public void onSortSelected(String newSort) {
                // The order matters here. setOffers first switches this.sort and clears loading,
                // so loadMore then checks and requests the new sort. For example, choosing a sort
                // with no held offers loads that sort's first page.
                setOffers(null, newSort);
                if (getTabs().getCategoryOffers(getCategory().getId(), newSort).isEmpty()) {
                    loadMore(list);
                }
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This fires at the end of the list: with 12 items, a last visible position of 11
                // counts. It fires on every scroll step there, and the loading flag keeps it to
                // one request.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore(recyclerView);
                }
            }
        });
        return list;
    }

    /** Shows the progress row and has the tabbed page load the sort's next page, if it has more. */
    public void loadMore(RecyclerView list) {
        // loading stays true until setOffers runs, either directly or through appendOffers or
        // refreshOffers.
        if (!loading && getTabs().hasMoreOffers(getCategory().getId(), sort)) {
            loading = true;
            // This is posted so the adapter change runs after the scroll callback, because
            // RecyclerView does not allow adapter updates during one.
            list.post(() -> {
                adapter.showProgress();
                getTabs().loadCategoryOffers(getCategory().getId(), sort);
            });
        }
    }

    /** New offers for the sort (null: those the tabbed page holds for it). */
    @Override
    public void setOffers(ArrayList offers, String sort) {
        this.sort = sort;
        loading = false;
        // The parent may call this before the view exists. The sort is still recorded, and
        // onCreateView builds the list from it later.
        if (adapter != null) {
            adapter.setItems(itemsOf(getCategory(), offers != null ? offers : getTabs().getCategoryOffers(getCategory().getId(), sort)));
        }
    }

    @Override
    public void refreshOffers() {
        setOffers(null, sort);
    }

    /** The next page arrived; the tabbed page has added it to the sort's offers. */
    @Override
    public void appendOffers(ArrayList offers, String sort) {
        // A page for a sort other than the shown one is ignored, because the list must always
        // match this.sort.
        if (sort.equals(this.sort)) {
            setOffers(null, sort);
        }
    }
}
