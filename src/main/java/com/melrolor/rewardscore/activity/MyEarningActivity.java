/*
 * Shows the signed-in user's coin balance and a paged list of referral earnings fetched from
 * ApiClient twenty records at a time. setupList wires the RecyclerView, the scroll listener and
 * swipe refresh, then requests offset 0. Each page passes through filterEarnings and is appended
 * to the shared earnings list that the adapter displays. The fields offset, hasMore and isLoading
 * are shared by the scroll listener, retry, refresh and the response callbacks: offset counts raw
 * records fetched, hasMore says whether the last page was full, and isLoading keeps a second
 * request from starting. setViewState decides which of the list, empty message and no-internet
 * view is visible.
 */
package com.melrolor.rewardscore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrolor.rewardscore.MyApp;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.customviews.LinearLayoutManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.EarnData;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.EarningsResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActivityResultHandler;
import unnamed.AdDisplayHelper;
import unnamed.AdLoader;
import unnamed.AnalyticsEvent;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.DebugLogger;
import unnamed.EarningsAdapter;
import unnamed.NativeAdLoader;

public class MyEarningActivity extends BaseActivity {
    public static final String TAG = MyEarningActivity.class.getSimpleName();

    /**
     * Holds only the entries filterEarnings kept; the same instance is given to the adapter at
     * construction and again through setEarnings, and refresh clears it in place.
     */
    public ArrayList earnings;
    public EarningsAdapter earningsAdapter;

    public AdLoader adLoader;
    public NativeAdLoader nativeAdLoader;

    public Toolbar toolbar;

    public TextView totalEarnedCoinsText, errorMessageView, messageView;

    public RecyclerView earningsList;

    public View noInternetView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while a page request is outstanding; the scroll listener checks it before asking for
     * more, and refresh sets it so scrolling cannot start a parallel load.
     */
    public boolean isLoading;
    /**
     * Number of records the server has returned so far, including ones filterEarnings dropped, so
     * it is the server offset of the next page.
     */
    public int offset = 0;
    /**
     * Whether the last page came back full; it starts false so nothing is paged until the first
     * response says more may exist.
     */
    public boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_earning);
        adLoader = new AdLoader(this);
        nativeAdLoader = new NativeAdLoader(this);
        // bindViews has to run before setupList, which uses the toolbar, list and swipe layout it
        // assigns.
        bindViews();
        setupList();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.my_earnings));
        totalEarnedCoinsText = findViewById(R.id.textViewTotalEarnedCoins);
        earningsList = findViewById(R.id.recyclerViewEarnings);
        noInternetView = findViewById(R.id.noInternetConnection);
        errorMessageView = findViewById(R.id.textViewErrorMessage);
        messageView = findViewById(R.id.messageTextView);
        ImageView retryImageView = findViewById(R.id.imageViewRetry);
        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        progressBar = findViewById(R.id.progressBarWait);

        retryImageView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // Retry requests the page after everything already fetched.
        loadEarnings(offset);
    }

    private void setupList() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        showUserBalance();
        earnings = new ArrayList<>();
        earningsAdapter = new EarningsAdapter(this, earnings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        earningsList.setHasFixedSize(true);
        earningsList.setLayoutManager(layoutManager);
        earningsList.setAdapter(earningsAdapter);

        // Loads the next page once the last item comes into view.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {

                super.onScrolled(rv, dx, dy);
                // Example: with 20 rows and last visible position 19, 19 + 1 >= 20 triggers the
                // next page; isLoading then blocks repeat triggers from further scroll events
                // until the response.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                DebugLogger.log(TAG, "Total Item: " + totalItemCount);
                DebugLogger.log(TAG, "Visible Item: " + lastVisibleItem);

                if (!isLoading && hasMore) {
                    if ((lastVisibleItem + 1) >= totalItemCount) {
                        earningsAdapter.addLoadingFooter();
                        // Cleared again when the request answers or cannot be sent.
                        isLoading = true;
                        loadEarnings(offset);
                    }
                }
            }
        };
        earningsList.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorRefresh);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Initial request; the offset field is still 0 at this point.
        loadEarnings(0);
    }

    private void showUserBalance() {
        User user = AppData.getInstance().getUser();

        if (user != null) {
            showBalance(user.getCoinsBalance());
        }
    }

    @Override
    public void onEvent(AnalyticsEvent eventType) {
        super.onEvent(eventType);
        // Re-reads the user from AppData on each update so the header balance follows changes made
        // elsewhere.
        if(eventType == AnalyticsEvent.USER_UPDATED){
            showBalance(AppData.getInstance().getUser().getCoinsBalance());
        }
    }

    /**
     * Hides the progress bar and picks one view: without network only the no-internet view shows;
     * with network and data the list shows; with network and no data messageView shows. The
     * message always goes to errorMessageView.
     */
    public final void setViewState(boolean isNetworkAvailable, boolean isDataAvailable, String message) {
        progressBar.setVisibility(View.GONE);
        errorMessageView.setText(message);
        noInternetView.setVisibility(isNetworkAvailable ? View.GONE : View.VISIBLE);
        earningsList.setVisibility(isNetworkAvailable && isDataAvailable ? View.VISIBLE : View.GONE);
        messageView.setVisibility(isNetworkAvailable && !isDataAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * The offset parameter shadows the field, which is why the callbacks write
     * MyEarningActivity.this.offset. Without a connection it clears isLoading and the footer and
     * shows the no-internet state without calling the API.
     */
    public final void loadEarnings(int offset) {
        if (AppUtils.isNetworkAvailable(this)) {
            // Asks for up to 20 records from offset; this 20 has to match the page-full check in
            // onSuccess.
            ApiClient.getInstance().fetchReferralEarnings(this, offset, 20, new ApiClient.ResultCallback() {
                public void onSuccess(EarningsResponse earningsResponse) {
                    ArrayList<EarnData> earningsData = earningsResponse.getEarningsData();
                    int dataCount = earningsData.size();
                    // A full page means another may follow: 20 returned gives true, 12 returned
                    // gives false and ends paging.
                    hasMore = dataCount >= 20;
                    // Runs after dataCount is taken, so paging and offset still use the raw count;
                    // the list is filtered in place.
                    filterEarnings(earningsData);

                    // Some entries survived the filter: append them and hand the whole list to the
                    // adapter.
                    if (earningsData.size() > 0) {
                        earnings.addAll(earningsData);
                        setViewState(true, true, "");
                        earningsAdapter.setEarnings(earnings);
                    } else if (hasMore) {
                        // The whole page was filtered out; request the page after it.
                        loadEarnings(MyEarningActivity.this.offset + dataCount);
                    } else {
                        // Last page with nothing kept: drop the footer, and show the empty message
                        // only if no earlier page kept anything.
                        earningsAdapter.removeLoadingFooter();
                        if (earnings.size() <= 0) {
                            messageView.setText(getResources().getString(R.string.no_earnings_data_found));
                            setViewState(true, false, "");
                        } else {
                            setViewState(true, true, "");
                        }
                    }
                    // offset grows by the raw count, not the kept count. For example, offset 40
                    // with 20 returned and 5 kept gives 60. The chained request above adds
                    // dataCount itself because this line has not run yet. isLoading stays set while
                    // that chained request is in flight.
                    isLoading = earningsData.isEmpty() && hasMore;
                    MyEarningActivity.this.offset += dataCount;
                }

                @Override
                public void onError(String errorMessage) {
                    // Clearing isLoading lets a later scroll or retry try again; an empty message
                    // leaves the current views as they are.
                    isLoading = false;
                    earningsAdapter.removeLoadingFooter();
                    if (!errorMessage.isEmpty()) {
                        setViewState(false, false, errorMessage);
                    }
                }

                @Override
                public void onResponse(Object response) {
                    // Generic responses are cast and routed through onSuccess, so they must be
                    // EarningsResponse instances.
                    onSuccess((EarningsResponse) response);
                }
            });
        } else {
            isLoading = false;
            earningsAdapter.removeLoadingFooter();
            setViewState(false, false, getString(R.string.no_internet_connection));
        }
    }

    // Keeps only completion and commission entries.
    public final void filterEarnings(ArrayList<EarnData> earningsData) {
        // Removes through the iterator because removing from the list inside a for-each loop
        // throws ConcurrentModificationException. Matching ignores case, so "Commission" is kept;
        // null entries stay in the list.
        Iterator<EarnData> iterator = earningsData.iterator();
        while (iterator.hasNext()) {
            EarnData earnData = iterator.next();
            if (earnData != null) {
                switch (earnData.getType().toLowerCase()) {
                    case "completion":
                    case "commission":
                        break;
                    default:
                        iterator.remove();
                }
            }
        }

    }

    /**
     * Restarts paging from offset 0 with an emptied list. isLoading true and hasMore false both
     * keep the scroll listener idle until the response sets them again. The refresh spinner stops
     * right away, not when data arrives.
     */
    public final void onRefresh() {
        offset = 0;
        isLoading = true;
        hasMore = false;
        if (earnings != null) {
            earnings.clear();
        }
        loadEarnings(0);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void showNativeAd() {
        AdDisplayHelper.showAd(this, nativeAdLoader, adLoader);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the shared handler after the default handling.
        ActivityResultHandler.handleResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenName = "My Earnings";
        // Reports the screen name to the app tracker each time the screen comes to the foreground.
        MyApp.getInstance().getTracker().trackScreen(screenName);
    }

    public void showBalance(double coinBalance) {
        // No fraction digits, so the balance is rounded to a whole number with DecimalFormat's
        // default half-even rounding, e.g. 1234567.6 shows as 1,234,568; the separator follows the
        // default locale.
        NumberFormat formatter = new DecimalFormat("###,###,###");
        String formattedBalance = formatter.format(coinBalance);
        totalEarnedCoinsText.setText(formattedBalance);
    }
}
