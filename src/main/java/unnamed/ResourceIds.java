package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's view ids.
 */
public final class ResourceIds {
    public static final int closeBtn = R.id.closeBtn;
    public static final int daily_picks_title = R.id.daily_picks_title;
    public static final int dailyPicksTabLayout = R.id.dailyPicksTabLayout;
    public static final int dailyPicksViewpager = R.id.dailyPicksViewpager;
    public static final int imagViewMIcon = R.id.imagViewMIcon;
    public static final int inHouseTabLayout = R.id.inHouseTabLayout;
    public static final int inHouseViewpager = R.id.inHouseViewpager;
    public static final int messageTextView = R.id.messageTextView;
    public static final int networkTitle = R.id.networkTitle;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int sortingRecyclerview = R.id.sortingRecyclerview;
    public static final int sortSpinner = R.id.sortSpinner;
    public static final int textViewNativeOfferCoins = R.id.textViewNativeOfferCoins;
    public static final int textViewOfferDescription = R.id.textViewOfferDescription;
    public static final int textViewOfferTitle = R.id.textViewOfferTitle;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int top_providers_header = R.id.top_providers_header;
    public static final int topProvidersRecyclerview = R.id.topProvidersRecyclerview;
    public static final int topProvidersViewButton = R.id.topProvidersViewButton;
    public static final int topProvidersViewButtonArrow = R.id.topProvidersViewButtonArrow;
    public static final int topProvidersViewButtonText = R.id.topProvidersViewButtonText;
    public static final int webView = R.id.webView;
    public static final int progressBarLoading = R.id.progressBarLoading;
    public static final int progressBarWait = R.id.progressBarWait;
    public static final int recyclerViewEarnings = R.id.recyclerViewEarnings;
    public static final int simpleSwipeRefreshLayout = R.id.simpleSwipeRefreshLayout;
    public static final int noInternetConnection = R.id.noInternetConnection;
    public static final int imageViewRetry = R.id.imageViewRetry;
    public static final int switchDailyNotification = R.id.switchDailyNotification;
    public static final int switchInAppNotification = R.id.switchInAppNotification;
    public static final int switchCommissionNotification = R.id.switchCommissionNotification;
    public static final int layoutDailyNotification = R.id.layoutDailyNotification;
    public static final int layoutInAppNotification = R.id.layoutInAppNotification;
    public static final int layoutCommissionNotification = R.id.layoutCommissionNotification;
    public static final int find_us_title = R.id.find_us_title;
    public static final int likeOnFacebookLayout = R.id.likeOnFacebookLayout;
    public static final int followOnTwitterLayout = R.id.followOnTwitterLayout;
    public static final int textViewFAQ = R.id.textViewFAQ;
    public static final int textViewTermsOfService = R.id.textViewTermsOfService;
    public static final int textViewPrivacyPolicy = R.id.textViewPrivacyPolicy;
    public static final int textViewAppInfo = R.id.textViewAppInfo;
    public static final int textViewContactUs = R.id.textViewContactUs;
    public static final int textViewErrorMessage = R.id.textViewErrorMessage;
    public static final int layoutCoinBalance = R.id.layoutCoinBalance;
    public static final int textViewTotalEarnedCoins = R.id.textViewTotalEarnedCoins;

    private ResourceIds() {
    }
}
