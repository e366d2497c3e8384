/*
 * Hosts a tabbed offers screen: a ViewPager whose first tab is Top Picks (id -99), followed by one
 * tab per visible earn category, with every page cast to OffersTabPage. refresh() builds or
 * reconciles the tabs from AppData's category list, then asks the offers wrapper for the home
 * response and hands each added category page its group. Page selection updates the static
 * currentTitle used for screen logging. Analytics events trigger list refreshes or remove an offer
 * from every list. refresh and the tab methods use viewPager, tabLayout and offersTabHelper, so
 * they need onCreateView to have run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.helpers.nativeoffers.TabbedLayoutOffersWrapper;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.TopOffersGroup;
import com.melrolor.rewardscore.models.responses.OffersHomeTabbedResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

public class OffersHomeTabbedFragment extends BaseScreenFragment implements ViewStateHelper.Host
{
    public static final String TAG = "OO";
    /**
     * Static, so the title is shared by all instances and outlives any one view; it stays empty
     * until populateTabs sets it.
     */
    public static String currentTitle = "";

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Null until populateTabs first runs and set back to null in onDestroyView; most methods
     * return early while it is null.
     */
    public CategoryPagerAdapter pagerAdapter;

    /**
     * Replaced by a new wrapper each time onCreateView runs, even though the fragment instance
     * itself is retained.
     */
    public TabbedLayoutOffersWrapper offersWrapper;
    public ViewStateHelper offersTabHelper;

    // Track selected tab
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retains this instance across configuration changes, so fields such as offersWrapper and
        // currentTab survive a new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A saved bundle's tab overrides the retained currentTab; on first creation the field
        // stays 0, the Top Picks tab.
        if (savedInstanceState != null)
            currentTab = savedInstanceState.getInt("current_tab");

        View view = inflater.inflate(R.layout.fragment_offers_home_tabbed, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);

        offersTabHelper = new ViewStateHelper(this);
        // setViewState forwards to this helper, so it must exist before loadOffers or its
        // callbacks run.
        offersTabHelper.bind(view, viewPager, tabLayout);

        offersWrapper = new TabbedLayoutOffersWrapper();

        initViews(view);

        // Register for events
        AnalyticsTracker.register(this, AnalyticsEvent.class, event -> handleEvent((AnalyticsEvent) event));

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Pairs with the registration in onCreateView, so events stop reaching a fragment whose
        // view is gone.
        AnalyticsTracker.unregister(this);

        offersTabHelper.release();
        // Dropping the adapter makes the next populateTabs build a new adapter and new tabs for
        // the new ViewPager instead of reconciling the old ones.
        pagerAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The pager's live position is saved rather than currentTab, which only changes when a
        // bundle is restored.
        outState.putInt("current_tab", viewPager.getCurrentItem());
    }

    /**
     * Every added page is cast to this interface when offers are set or refreshed, so a page
     * fragment that lacks it fails with ClassCastException.
     */
    public interface OffersTabPage
    {
        void setOffers(ArrayList offers, String status);
        void refreshOffers();
        void appendOffers(ArrayList offers, String status);
    }

    public void addCategoryTab(EarnCategory category)
    {
        if (pagerAdapter == null)
            return;

        // Each category tab is keyed by its category id, which later removal, lookup and selection
        // rely on.
        pagerAdapter.addTab(CategoryOffersFragment.newInstance(category),
                category.getId(), category.getTitle());
    }

    public ArrayList getCategoryOffers(int catId, String status)
    {
        return offersWrapper.getOffersByCategory(catId, status);
    }

    public boolean hasMoreOffers(int catId, String status)
    {
        return offersWrapper.hasMoreNativeOffers(catId, status);
    }

    public void loadCategoryOffers(final int catId, final String status)
    {
        if (offersWrapper == null)
            return;

        // The callback appends the result to the matching page; if the view has been destroyed by
        // then, the adapter is null and the offers are dropped.
        offersWrapper.getOffersByCategory(catId, status,
                offers -> deliverCategoryOffers(catId, status, offers));
    }

    public final void deliverCategoryOffers(int catId, String status, ArrayList offers)
    {
        if (pagerAdapter == null)
            return;

        // Every page whose category id equals catId has the offers appended; pages of other types
        // are skipped.
        for (Fragment pageFragment : pagerAdapter.getFragments())
            if (pageFragment instanceof CategoryOffersFragment
                    && catId == ((CategoryOffersFragment) pageFragment).getCategory().getId())
                ((OffersTabPage) pageFragment).appendOffers(offers, status);
    }

    private void populateTabs()
    {
        // Skipped while the fragment is not attached, since getChildFragmentManager needs an
        // attached host.
        if (!isAdded())
            return;

        // Reset to the first tab's title on every call, even when another tab stays selected.
        currentTitle = "Top Picks";
        ArrayList<EarnCategory> categories = AppData.getInstance().getEarnCategories();

        if (pagerAdapter == null)
        {
            // Initialize adapter.
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());

            // Top picks tab, id -99.
            pagerAdapter.addTab(TopPicksFragment.newInstance(),
                    -99, "Top Picks");

            // Add a tab for each visible category.
            for (EarnCategory category : categories)
                if (!category.isHidden())
                    addCategoryTab(category);

            // Set up view pager.
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to two pages on each side of the current page instantiated.
            viewPager.setOffscreenPageLimit(2);

            // Make sure we're on the right tab
            viewPager.setCurrentItem(currentTab);

            // Listen for page changes
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Updates currentTitle to the title at position and logs the screen. A null title
                    // leaves both unchanged.
                    CharSequence title = pagerAdapter.getPageTitle(position);
                    if (title != null) {
                        currentTitle = title.toString();
                        trackScreen();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageScrollStateChanged(int state) {}
            });

            // Bind tabs and pager.
            tabLayout.setupWithViewPager(viewPager);
        }
        else
        {
            // Ids are collected first and removed after the loop, so the adapter's fragment list
            // is not changed while it is being iterated.
            ArrayList<Integer> toRemove = new ArrayList<>();

            // Refresh tabs whose category is still present, mark the others for removal
            for (Fragment fragment : pagerAdapter.getFragments())
            {
                if (fragment instanceof TopPicksFragment)
                    ((TopPicksFragment) fragment).refreshOffers();
                else if (fragment instanceof CategoryOffersFragment)
                {
                    // Example: a tab for category 7 stays and refreshes if categories still holds
                    // id 7 with isHidden false; if 7 is missing or is now hidden, 7 is queued and
                    // its tab is removed below.
                    CategoryOffersFragment catFragment = (CategoryOffersFragment) fragment;

                    // If category still present and visible, just refresh
                    EarnCategory oldCategory = catFragment.getCategory();

                    // A tab is kept only if its id is still in the list and that category is not
                    // hidden now.
                    if (CategoryUtils.containsId(categories, oldCategory.getId())
                            && !CategoryUtils.getById(categories, oldCategory.getId()).isHidden())
                        catFragment.refreshOffers();
                    else // Otherwise mark for removal
                        toRemove.add(oldCategory.getId());
                }
            }

            for (int toRemoveId : toRemove)
                pagerAdapter.removeTab(toRemoveId);

            // Add newly visible categories
            for (EarnCategory category : categories)
                if (!category.isHidden()
                        && !pagerAdapter.hasTab(category.getId()))
                    addCategoryTab(category);
        }
    }

    public final void loadOffers()
    {
        // With no wrapper nothing loads, and the view state is left unchanged.
        if (offersWrapper == null)
            return;

        setViewState(StateView.State.LOADING);
        // The false argument is passed through as given; success goes to onOffersLoaded and
        // failure to onOffersError, and each of them sets the view state.
        offersWrapper.getOffersHomeTabbed(false,
                response -> onOffersLoaded(response),
                message -> onOffersError(message));
    }

    public final void onOffersLoaded(OffersHomeTabbedResponse response)
    {
        // Set before the adapter check, so the loaded state applies even when no pages exist to
        // receive offers.
        setViewState(StateView.State.LOADED);

        if (pagerAdapter == null)
            return;

        for (Fragment fragment : pagerAdapter.getFragments())
        {
            if (!fragment.isAdded())
                continue;

            // Only category pages look up a group; any other page, such as Top Picks, gets null as
            // its offers.
            TopOffersGroup group = null;

            if (fragment instanceof CategoryOffersFragment)
            {
                CategoryOffersFragment catFragment = (CategoryOffersFragment) fragment;
                int catId = catFragment.getCategory().getId();

                // Example: a page for category 12 receives the response's group for 12; if the
                // lookup returns null, the page receives null.
                group = TabbedLayoutOffersWrapper.findCategoryTopOffers(response.getData(), catId);
            }

            ArrayList<Offer> offers = group != null ? group.getOffers() : null;
            // The config's default sort value is passed as the status argument of setOffers.
            String sortBy = ConfigManager.getInstance().getDefaultOfferSortOption().getValue();

            ((OffersTabPage) fragment).setOffers(offers, sortBy);
        }
    }

    public final void onOffersError(String error)
    {
        setViewState(StateView.State.ERROR);
    }

    private void handleEvent(AnalyticsEvent event)
    {
        // A completed offer is always removed; a started offer is removed only when its data is an
        // Offer whose shouldHideIfStarted is true.
        if (event == AnalyticsEvent.PHONE_VERIFIED)
        {
            reloadContent();
        }
        else if (event == AnalyticsEvent.EARN_OPTION_UPDATED)
        {
            // Force lists update
            if (pagerAdapter != null)
            {
                for (Fragment f : pagerAdapter.getFragments())
                    if (f.isAdded())
                        ((OffersTabPage) f).refreshOffers();
            }
        }
        else if (event == AnalyticsEvent.OFFER_COMPLETED
                || (event == AnalyticsEvent.OFFER_STARTED && ((Offer) event.getData()).shouldHideIfStarted()))
        {
            // Remove from all lists
            String offerId = (event.getData() instanceof String)
                    ? (String) event.getData()
                    : ((Offer) event.getData()).getId();

            // The id comes from event data that is either a String id or an Offer. The offer
            // leaves the wrapper before the pages refresh, so the refreshed lists no longer
            // include it.
            offersWrapper.removeOffer(offerId);

            // Force lists update
            if (pagerAdapter != null)
            {
                for (Fragment f : pagerAdapter.getFragments())
                    if (f.isAdded())
                        ((OffersTabPage) f).refreshOffers();
            }
        }
    }

    public void selectTab(int catId)
    {
        if (pagerAdapter != null)
            viewPager.setCurrentItem(pagerAdapter.getPositionForId(catId));
    }

    @Override
    public void refresh()
    {
        // Tabs are reconciled before loading, so the response reaches the current set of pages.
        populateTabs();
        loadOffers();
    }

    @Override
    public String getErrorMessage()
    {
        return ResUtils.getString(R.string.generic_error_try_again);
    }

    public void setViewState(StateView.State state)
    {
        offersTabHelper.setState(state);
    }

    @Override
    public boolean handleBack()
    {
        // Back on a category tab returns to Top Picks and consumes the event; on Top Picks, or
        // before tabs exist, it returns false so the host handles back.
        if (pagerAdapter != null
                && pagerAdapter.getIdAt(viewPager.getCurrentItem()) != -99)
        {
            selectTab(-99);
            return true;
        }
        return false;
    }

    @Override
    public void resetSelection()
    {
        selectTab(-99);
    }

    @Override
    public void trackScreen()
    {
        // Example: with currentTitle "Top Picks" this logs "Offers - Top Picks".
        ScreenTracker.logScreen("Offers - " + currentTitle);
    }

    public static String getCurrentTitle()
    {
        return currentTitle;
    }
}
