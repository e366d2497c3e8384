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
    public static final int createdDateTextView = R.id.createdDateTextView;
    public static final int disclaimerContainer = R.id.disclaimerContainer;
    public static final int disclaimerTextView = R.id.disclaimerTextView;
    public static final int emailTextView = R.id.emailTextView;
    public static final int expiresContainer = R.id.expiresContainer;
    public static final int expiresTextView = R.id.expiresTextView;
    public static final int imageCountry = R.id.imageCountry;
    public static final int instructionsTextView = R.id.instructionsTextView;
    public static final int iv_profile = R.id.iv_profile;
    public static final int lastUpdatedDateContainer = R.id.lastUpdatedDateContainer;
    public static final int lastUpdatedDateTextView = R.id.lastUpdatedDateTextView;
    public static final int messageContainer = R.id.messageContainer;
    public static final int payoutImageView = R.id.payoutImageView;
    public static final int phone_verification_banner = R.id.phone_verification_banner;
    public static final int phoneNumberEditBtn = R.id.phoneNumberEditBtn;
    public static final int recyclerViewRedeem = R.id.recyclerViewRedeem;
    public static final int rewardActionsContainer = R.id.rewardActionsContainer;
    public static final int rewardActionsRecyclerview = R.id.rewardActionsRecyclerview;
    public static final int rewardCard = R.id.rewardCard;
    public static final int rewardImageview = R.id.rewardImageview;
    public static final int rewardMessageContainer = R.id.rewardMessageContainer;
    public static final int rewardMessageTextView = R.id.rewardMessageTextView;
    public static final int rewardTypeRecyclerView = R.id.rewardTypeRecyclerView;
    public static final int statusTextView = R.id.statusTextView;
    public static final int textViewAddEmail = R.id.textViewAddEmail;
    public static final int textViewCoinsAmount = R.id.textViewCoinsAmount;
    public static final int textViewCoinTotals = R.id.textViewCoinTotals;
    public static final int textViewCountry = R.id.textViewCountry;
    public static final int textViewCurrency = R.id.textViewCurrency;
    public static final int textViewLoggedInVia = R.id.textViewLoggedInVia;
    public static final int textViewLogout = R.id.textViewLogout;
    public static final int textViewMemberSince = R.id.textViewMemberSince;
    public static final int textViewPayoutTotal = R.id.textViewPayoutTotal;
    public static final int textViewPhoneNumber = R.id.textViewPhoneNumber;
    public static final int textViewTitle = R.id.textViewTitle;
    public static final int textViewTotalReferrals = R.id.textViewTotalReferrals;
    public static final int textViewUserId = R.id.textViewUserId;
    public static final int textViewUserVerify = R.id.textViewUserVerify;
    public static final int tv_email = R.id.tv_email;
    public static final int tv_name = R.id.tv_name;
    public static final int userVerifiedImg = R.id.userVerifiedImg;

    private ResourceIds() {
    }
}
