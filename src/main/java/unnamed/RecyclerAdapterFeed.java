/*
 * Feeds a RecyclerView with a sectioned offers screen. The adapter keeps the source lists and a
 * loading flag in fields; every setter or refresh updates them and calls rebuildItems, which
 * derives the rows, diffs them against the current rows and dispatches the changes. A row's view
 * type is its SectionType ordinal, and onCreateViewHolder turns it back into a holder. The holders
 * of the three top sections are kept in fields so refresh methods can push new data into the one
 * on screen.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.NetworkOfferwall;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.OfferSortOption;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

public class RecyclerAdapterFeed extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "";

    /**
     * The declaration order sets the view type numbers: getItemViewType returns the ordinal and
     * onCreateViewHolder indexes values() with it.
     */
    public enum SectionType  {
        IN_HOUSE_SECTION,
        TOP_PROVIDERS_SECTION,
        DAILY_OFFERS_SECTION,
        OFFERS_HEADER,
        OFFERS_LOADING,
        OFFER;

        /**
         * Returns a new array in declaration order on each call.
         */
        public static SectionType[] allTypes () {
            return new SectionType[] {
                    IN_HOUSE_SECTION,
                    TOP_PROVIDERS_SECTION,
                    DAILY_OFFERS_SECTION,
                    OFFERS_HEADER,
                    OFFERS_LOADING,
                    OFFER
            };
        }
    }
    /**
     * When true, rebuildItems adds a loading row right after the header. showLoading and
     * setLoadingState set it; only setOffers clears it.
     */
    public boolean isLoading;

    /**
     * The rows currently shown. rebuildItems replaces its contents, and the count, view type and
     * bind methods all read it.
     */
    public final ArrayList<ListItem> items;

    public final OfferListener offerListener;
    /**
     * Shows the in-house tasks as a paged carousel with a tab indicator that advances on its own.
     */
    public static class InHouseHolder extends RecyclerView.ViewHolder {
        public ViewPager2 viewPager;
        public TabLayout tabLayout;
        public Handler handler = new Handler();
        public InHouseTasksAdapter adapter;

        /**
         * Leaves each tab as created; the mediator only needs it to link tabs to pages.
         */
        private static void configureTab(TabLayout.Tab tab, int position) {}
        private void autoScroll(ArrayList models) {
            // Wraps from the last page back to the first. With 4 pages, page 3 moves to 0 and page
            // 1 moves to 2.
            if (viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
        public InHouseHolder (View itemView, ArrayList models) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.inHouseViewpager);
            tabLayout = itemView.findViewById(R.id.inHouseTabLayout);
            adapter = new InHouseTasksAdapter(itemView.getContext(), models);
            viewPager.setAdapter(adapter);

            new TabLayoutMediator(tabLayout, viewPager, InHouseHolder::configureTab).attach();

            // Auto-scrolling is left off while instrumentation testing is enabled.
            if (!ConfigManager.getInstance().isInstrumentationTestingEnabled()) {
                Runnable autoScrollRunnable = () -> autoScroll(models);
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        // Removing the pending advance before posting keeps at most one queued.
                        // Each page selection, including one made by autoScroll, schedules the
                        // next advance 3000 ms later, so the pager keeps cycling.
                        handler.removeCallbacks(autoScrollRunnable);
                        handler.postDelayed(autoScrollRunnable, 3000);
                    }
                });
            }
        }

        public void updateList(ArrayList models) {
            adapter.updateItems(models);
        }
    }

    /**
     * Only its size is used when building rows; an empty list drops the in-house section.
     */
    public ArrayList inHouseTasks;
    /**
     * The holder created most recently; refreshInHouseTasks updates it directly.
     */
    public InHouseHolder inHouseHolder;

    /**
     * Shows the shown offerwalls of the shared sorter in a two-column grid, with a button that
     * switches between the short and full list when the sorter is expandable.
     */
    public static class TopProvidersHolder extends RecyclerView.ViewHolder {
        public TopProvidersAdapter adapter;
        public TopProvidersAdapter.ProviderList sorter;
        public RecyclerView recyclerView;

        public LinearLayout header;
        public LinearLayout viewAllButton;
        public TextView viewAllText;
        public ImageView viewAllArrow;

        public TopProvidersHolder(View itemView, TopProvidersAdapter.ProviderList sorter) {
            super(itemView);
            header = itemView.findViewById(R.id.top_providers_header);
            viewAllButton = itemView.findViewById(R.id.topProvidersViewButton);
            viewAllText = itemView.findViewById(R.id.topProvidersViewButtonText);
            viewAllArrow = itemView.findViewById(R.id.topProvidersViewButtonArrow);
            recyclerView = itemView.findViewById(R.id.topProvidersRecyclerview);
            this.sorter = sorter;

            adapter = new TopProvidersAdapter(itemView.getContext(), this.sorter.getShownOfferwalls());
            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // An odd count leaves the last tile alone on its row, so it spans both
                    // columns. With 5 tiles, position 4 is last and even and gets span 2; with 4
                    // tiles, position 3 is odd and gets span 1.
                    if (position == sorter.getShownOfferwalls().size() - 1 && position % 2 == 0) {
                        return 2;
                    }

                    return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);

            // The button is wired and shown only when the sorter is expandable.
            if (this.sorter.isExpandable()) {
                viewAllButton.setOnClickListener(view -> {
                    toggleExpanded(itemView, view);
                });

                viewAllButton.setVisibility(View.VISIBLE);
            } else {
                viewAllButton.setVisibility(View.GONE);
            }
        }


        public final void toggleExpanded(View itemView, View view) {
            // The label, colour and arrow are chosen from the state before the change. A grid that
            // was expanded now reads "View More" with the down arrow.
            boolean isExpanded = sorter.isExpanded();
            int viewAllColor = itemView.getContext().getResources().getColor(isExpanded ? R.color.offers_feed_top_providers_view_all : R.color.offers_feed_top_providers_view_less);

            sorter.setExpanded(!isExpanded);

            viewAllText.setText(isExpanded ? "View More" : "View Less");
            viewAllText.setTextColor(viewAllColor);
            viewAllArrow.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_up);
            viewAllArrow.setColorFilter(viewAllColor);
            // Runs after setExpanded so the adapter gets the shown list after the change.
            refreshAdapter();
        }

        public void refreshAdapter() {
            adapter.updateItems(sorter.getShownOfferwalls());
        }
    }
    /**
     * Taken from the sorter on each refresh; rebuildItems only checks whether it is empty.
     */
    public ArrayList<NetworkOfferwall> topProviderOffers;
    /**
     * One sorter is shared by every TopProvidersHolder this adapter creates, so its expansion
     * state is the same for each of them.
     */
    public final TopProvidersAdapter.ProviderList topProvidersSorter;
    public TopProvidersHolder topProvidersHolder;

    /**
     * Works like InHouseHolder, but for offers: the pages also get the listener, and the carousel
     * advances every 2700 ms.
     */
    public static class DailyPicksHolder extends RecyclerView.ViewHolder {
        public View title;
        public ViewPager2 viewPager;
        public TabLayout tabLayout;
        public Handler handler = new Handler();
        public DailyPicksAdapter adapter;

        public static void configureTab(TabLayout.Tab tab, int position) {}
        public final void autoScroll(ArrayList<Offer> offers) {
            if (viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
        public DailyPicksHolder (View itemView, ArrayList<Offer> offers, OfferListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.daily_picks_title);
            viewPager = itemView.findViewById(R.id.dailyPicksViewpager);
            tabLayout = itemView.findViewById(R.id.dailyPicksTabLayout);
            adapter = new DailyPicksAdapter(itemView.getContext(), offers, listener);
            viewPager.setAdapter(adapter);

            new TabLayoutMediator(tabLayout, viewPager, DailyPicksHolder::configureTab).attach();

            if (!ConfigManager.getInstance().isInstrumentationTestingEnabled()) {
                Runnable autoScrollRunnable = () -> autoScroll(offers);
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        handler.removeCallbacks(autoScrollRunnable);
                        handler.postDelayed(autoScrollRunnable, 2700);
                    }
                });
            }
        }

        public void updateList(ArrayList<Offer> offers) {
            adapter.updateItems(offers);
        }
    }

    public ArrayList<Offer> dailyOffers;
    public DailyPicksHolder dailyPicksHolder;

    /**
     * Holds the sort spinner and the horizontal row of filter options, both read from
     * ConfigManager each time a header is created.
     */
    public static class OffersHeaderHolder extends RecyclerView.ViewHolder {
        public Spinner sortSpinner;
        public RecyclerView sortRecyclerView;

        public OffersHeaderHolder(View itemView, OfferListener listener) {
            super(itemView);
            sortSpinner = itemView.findViewById(R.id.sortSpinner);
            sortRecyclerView = itemView.findViewById(R.id.sortingRecyclerview);

            ArrayList<OfferSortOption> sortLabels = ConfigManager.getInstance().getOfferSortOptions();
            ArrayList filterLabels = ConfigManager.getInstance().getOfferFilterOptions();

            ArrayAdapter<OfferSortOption> sortOptionsAdapter = new ArrayAdapter<>(itemView.getContext(), R.layout.spinner_dropdown, sortLabels);
            sortOptionsAdapter.setDropDownViewResource(R.layout.spinner_item_text_white);

            // Hide the spinner when there are no sort options
            sortSpinner.setVisibility(sortLabels.size() > 0 ? View.VISIBLE : View.GONE);
            sortSpinner.setAdapter(sortOptionsAdapter);
            // Selects the first option before the listener is attached.
            sortSpinner.setSelection(0,false);
            sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A null listener turns selections into no-ops; otherwise it receives the
                    // chosen option's value.
                    if (listener != null) {
                        listener.onSortSelected(sortLabels.get(position).getValue());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    return;
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);

            sortRecyclerView.setLayoutManager(layoutManager);

            sortRecyclerView.setAdapter(new FilterOptionsAdapter(filterLabels, listener));
        }

        /**
         * Only logs; the header keeps the state set up in its constructor.
         */
        public void bind() {
            DebugLogger.log(TAG, "BINDING in OffersHeaderViewHolder");
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Held as passed in, not copied, so showLoading clearing it also empties the caller's list.
     */
    public ArrayList<Offer> offers;

    public static class OfferHolder
            extends RecyclerView.ViewHolder
    {

        public static void onOfferClicked(OfferListener offerListener, Offer offer, View view) {
            offerListener.onOfferClicked(offer);
        }

        public TextView titleView;
        public ImageView iconView;
        public TextView descriptionView;
        public TextView coinsView;

        public OfferHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewOfferTitle);
            iconView = itemView.findViewById(R.id.imagViewMIcon);
            descriptionView = itemView.findViewById(R.id.textViewOfferDescription);
            coinsView = itemView.findViewById(R.id.textViewNativeOfferCoins);
        }

        public void bind (Offer offer, OfferListener offerListener)
        {
            titleView.setText(offer.getName());
            AppUtils.loadImage(offer.getIcon(), iconView);
            descriptionView.setText(offer.getInstructions());
            // The amount is rounded to a whole number after a plus sign, so 12.6 shows as "+13".
            coinsView.setText("" + "+" + Math.round(offer.getCoinsAmount()));

            // The click listener is replaced on each bind, so a recycled row reports the offer it
            // shows now.
            itemView.setOnClickListener(v -> OfferHolder.onOfferClicked(offerListener, offer, v));
        }
    }

    /**
     * Every source list starts empty, so the first rebuild shows only the header.
     */
    public RecyclerAdapterFeed(OfferListener offerListener) {
        this.offerListener = offerListener;
        items = new ArrayList<>();
        inHouseTasks = new ArrayList<>();
        topProviderOffers = new ArrayList<>();
        dailyOffers = new ArrayList<>();
        offers = new ArrayList<>();
        topProvidersSorter = new TopProvidersAdapter.ProviderList(new ArrayList<>());
    }

    private void rebuildItems() {
        // Rows follow a fixed order: in-house, top providers, daily offers, the header (always
        // present), the loading row, then one row per offer. Example: no in-house tasks, 3
        // providers, no daily offers and loading with no offers gives top providers, header,
        // loading.
        final ArrayList<ListItem> updated = new ArrayList<>();
        if (inHouseTasks.size() > 0) {
            updated.add(new ListItem(SectionType.IN_HOUSE_SECTION));
        }
        if (topProviderOffers.size() > 0) {
            updated.add(new ListItem(SectionType.TOP_PROVIDERS_SECTION));
        }
        if (dailyOffers.size() > 0) {
            updated.add(new ListItem(SectionType.DAILY_OFFERS_SECTION, dailyOffers));
        }
        updated.add(new ListItem(SectionType.OFFERS_HEADER));

        if (isLoading) {
            updated.add(new ListItem(SectionType.OFFERS_LOADING));
        }

        for (Offer offer : offers) {
            updated.add(new ListItem(SectionType.OFFER, offer));
        }

        // The diff must finish before items is cleared, because the callback is given the live
        // items list rather than a copy.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(
                new ItemDiffCallback(items, updated)
        );
        items.clear();
        items.addAll(updated);
        // Dispatching after the swap lets RecyclerView query the new rows while it applies the
        // changes.
        diff.dispatchUpdatesTo(this);
    }

    /**
     * Sets every source at once and rebuilds the rows a single time. In-house tasks and offerwalls
     * come from AppData, not from the arguments.
     */
    public void setInitialData(ArrayList<Offer> dailyOffers, ArrayList<Offer> offers) {
        this.dailyOffers = dailyOffers;
        this.offers = offers;
        inHouseTasks = AppData.getInstance().getInHouseTasks();

        final ArrayList<NetworkOfferwall> networkOfferwalls = AppData.getInstance().getNetworkOfferwalls();
        topProvidersSorter.setOfferwalls(networkOfferwalls);
        topProviderOffers = topProvidersSorter.getShownOfferwalls();
        rebuildItems();
    }

    public void showLoading() {
        // Drops the current offers, unlike setLoadingState, which keeps them listed below the
        // loading row.
        offers.clear();
        isLoading = true;
        rebuildItems();
    }

    public void setLoadingState() {
        isLoading = true;
        rebuildItems();
    }

    public void setDailyOffers(ArrayList<Offer> dailyOffers) {
        this.dailyOffers = dailyOffers;
        rebuildItems();
    }

    public void refreshInHouseTasks() {
        inHouseTasks = AppData.getInstance().getInHouseTasks();
        // Updates the holder already on screen directly, as well as rebuilding the rows.
        if (inHouseHolder != null) {
            inHouseHolder.updateList(inHouseTasks);
        }
        rebuildItems();
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
        // The only place that removes the loading row.
        isLoading = false;
        rebuildItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((SectionType) items.get(position).getType()).ordinal();
    }

    public void refreshTopProviders () {
        // Feeds the sorter first, so both the row check and the grid read the new shown list.
        final ArrayList<NetworkOfferwall> networkOfferwalls = AppData.getInstance().getNetworkOfferwalls();
        topProvidersSorter.setOfferwalls(networkOfferwalls);
        topProviderOffers = topProvidersSorter.getShownOfferwalls();
        if (topProvidersHolder != null) {
            topProvidersHolder.refreshAdapter();
        }
        rebuildItems();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ListItem item = items.get(position);
        switch ((SectionType) item.getType()) {
            case IN_HOUSE_SECTION:
                ((InHouseHolder) holder).updateList(inHouseTasks);
                break;
            case TOP_PROVIDERS_SECTION:
                ((TopProvidersHolder) holder).refreshAdapter();
                break;
            case DAILY_OFFERS_SECTION:
                ((DailyPicksHolder) holder).updateList(dailyOffers);
                break;
            case OFFERS_HEADER:
                ((OffersHeaderHolder) holder).bind();
                break;
            case OFFERS_LOADING:
                // Loading holder has no data
                break;
            case OFFER:
                final Offer offer = (Offer) item.getData();

                ((OfferHolder) holder).bind(offer, offerListener);
                // Called on every bind, so the same offer can be reported more than once as rows
                // are rebound.
                offerListener.onOfferBound(offer);

                break;
            default:
                // Reached only if SectionType gains a constant without a case here.
                throw new AssertionError("ViewType is expected here!");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (SectionType.values()[viewType]) {
            case IN_HOUSE_SECTION:
                // Each section holder created replaces the one stored before, so the fields always
                // point to the newest holder.
                inHouseHolder = new InHouseHolder(inflater.inflate(R.layout.offers_feed_in_house, parent, false), inHouseTasks);
                holder = inHouseHolder;
                break;
            case TOP_PROVIDERS_SECTION:
                topProvidersHolder = new TopProvidersHolder(inflater.inflate(R.layout.offers_feed_top_providers, parent, false), topProvidersSorter);
                holder = topProvidersHolder;
                break;
            case DAILY_OFFERS_SECTION:
                dailyPicksHolder = new DailyPicksHolder(inflater.inflate(R.layout.offers_feed_daily_picks, parent, false), dailyOffers, offerListener);
                holder = dailyPicksHolder;
                break;
            case OFFERS_HEADER:
                holder = new OffersHeaderHolder(inflater.inflate(R.layout.offers_feed_offers_header, parent, false), offerListener);
                break;
            case OFFERS_LOADING:
                holder = new LoadingHolder(inflater.inflate(R.layout.progressbar_item, parent, false));
                break;
            case OFFER:
                holder = new OfferHolder(inflater.inflate(R.layout.base_fragment_native_offer_item, parent, false));
                break;
            default:
                throw new AssertionError("ViewType is expected here!");
        }
        return holder;
    }

}
