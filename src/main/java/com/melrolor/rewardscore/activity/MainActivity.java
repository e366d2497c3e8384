/*
 * Runs the app's main screen: five pages in a pager, chosen from a bottom bar or a side drawer,
 * under a toolbar that shows the coin balance and a notification badge. onCreate creates the
 * managers and the config loader, binds the views and wires the menus, then starts loading. That
 * load runs fetchInit and creates the tracker on an io thread, then updates the drawer header on
 * the main thread and starts a plain thread for offer sync and ad setup. A successful init fills
 * the AppData and ConfigManager singletons and records initState, which onResume reads to restart
 * the SessionTimer that onPause stops. Each config callback reapplies which bottom and drawer
 * items are visible.
 */
package com.melrolor.rewardscore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melrolor.rewardscore.MyApp;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.customviews.AppTextView;
import com.melrolor.rewardscore.customviews.CustomViewPager;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.CustomNotification;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.EarnOptionsResponse;
import com.melrolor.rewardscore.models.responses.InitResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import io.reactivex.Completable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import unnamed.AdSdkHelper;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.AppExitHelper;
import unnamed.AppUtils;
import unnamed.ConfigData;
import unnamed.ConfigLoader;
import unnamed.DebugLogger;
import unnamed.FeatureFlags;
import unnamed.FeatureModes;
import unnamed.InterstitialAds;
import unnamed.InviteFragment;
import unnamed.InviteManager;
import unnamed.LeaderboardFragment;
import unnamed.MainPagerAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.NotificationCounter;
import unnamed.NotificationHelper;
import unnamed.NotificationPopup;
import unnamed.OfferDialogFragment;
import unnamed.OfferSyncer;
import unnamed.OfferwallManager;
import unnamed.OffersFeedFragment;
import unnamed.OffersFragment;
import unnamed.OffersHomeTabbedFragment;
import unnamed.PeanutLabsSession;
import unnamed.RateUsConfig;
import unnamed.RateUsDialogFragment;
import unnamed.RewardsFragment;
import io.reactivex.schedulers.Schedulers;
import unnamed.SessionManager;
import unnamed.SessionTimer;
import unnamed.ShareHelper;
import unnamed.StatusFragment;
import unnamed.SyncObserver;
import io.reactivex.disposables.Disposable;
import unnamed.TrackerHelper;
import unnamed.UserPersister;
import unnamed.UserUtils;
import unnamed.VerificationNavigator;
import unnamed.ViewVisibility;

/**
 * Acts as the drawer's item listener, as the ConfigLoader host through getConfigLoader, and as the
 * config listener through onConfigLoaded.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, ConfigLoader.Host, ConfigManager.ConfigListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Becomes true once the whole drawer header has been filled; after that, updateUserInfo only
     * refreshes the coin balance.
     */
    public boolean userInfoShown;
    /**
     * Limits syncUserWithServices to one successful hand-off per activity instance.
     */
    public boolean userSynced = false;
    /**
     * The bottom item that onPageSelected last checked, so it can be unchecked on the next page
     * change.
     */
    public MenuItem selectedMenuItem;
    /**
     * Swiping is turned off in setupViewPager, so pages change only through setCurrentItem calls.
     */
    public CustomViewPager viewPager;
    public BottomNavigationView bottomNavigation;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public TextView notificationBadge;
    public TextView coinBalanceText;
    public ImageView notificationIcon;
    public DrawerLayout drawerLayout;
    public AppCompatImageView profileIcon;
    public TextView userNameText;
    public TextView userEmailText;
    public AppTextView toolbarTitle;

    public SessionManager sessionManager;
    public OfferwallManager offerwallManager;
    public InviteManager inviteManager;
    public TrackerHelper trackerHelper;

    public OffersFragment offersFragment;
    public StatusFragment statusFragment;
    public InviteFragment inviteFragment;
    public RewardsFragment rewardsFragment;
    public LeaderboardFragment leaderboardFragment;
    public ConfigLoader configLoader;

    /**
     * Holds INIT with TRUE after a successful init, or with FALSE after a failure or a skipped
     * request; it stays null until one of these happens.
     */
    public AnalyticsEvent initState;

    /**
     * These indices must match the order in which setupViewPager adds the fragments to the
     * adapter.
     */
    public final int PAGE_OFFERS = 0;
    public final int PAGE_STATUS = 1;
    public final int PAGE_INVITE = 2;
    public final int PAGE_REWARDS = 3;
    public final int PAGE_LEADERBOARD = 4;

    /**
     * Called from the fetchEarnOptions callback; it replaces the same three AppData collections
     * that onInitSuccess fills, but it leaves the earn categories alone.
     */
    public static void updateEarnData(EarnOptionsResponse earnOptionsResponse) {
        // Update in-house tasks
        AppData.getInstance().updateInHouseTasks(earnOptionsResponse.getInHouseTasks());
        // Update network offerwalls
        AppData.getInstance().updateNetworkOfferwalls(earnOptionsResponse.getNetworkOfferwalls());
        // Update earn options
        AppData.getInstance().updateEarnOptions(earnOptionsResponse.getData());
    }

    public final void openMyEarnings(View v) {
        startActivity(new Intent(this, MyEarningActivity.class));
    }

    public final void showNotificationPopup(View v) {
        showNotificationsWindow(notificationIcon);
    }

    /**
     * Unknown ids do nothing. Returning false tells BottomNavigationView not to mark the item
     * itself; onPageSelected checks the matching item once the pager has moved.
     */
    public final boolean onBottomNavItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_offers) {
            viewPager.setCurrentItem(PAGE_OFFERS);
        } else if (itemId == R.id.action_status) {
            viewPager.setCurrentItem(PAGE_STATUS);
        } else if (itemId == R.id.action_invite) {
            viewPager.setCurrentItem(PAGE_INVITE);
        } else if (itemId == R.id.action_rewards) {
            viewPager.setCurrentItem(PAGE_REWARDS);
        } else if (itemId == R.id.action_leader_board) {
            viewPager.setCurrentItem(PAGE_LEADERBOARD);
        }
        return false;
    }

    /**
     * Runs when the notification popup is dismissed: every notification is marked seen, then the
     * badge is recounted, which hides it once the count is zero.
     */
    public final void onNotificationsSeen() {
        AppData.getInstance().updateNotificationAsSeen();
        updateNotificationBadge();
    }

    /**
     * Completion callback of requestReviewFlow. On success it launches the in-app review flow, and
     * its completion is ignored. On failure it falls back to the app's own rate-us dialog, built
     * from the UI config and tagged with this class name.
     */
    public final void handleReviewRequest(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo result = task.getResult();
            manager.launchReviewFlow(this, result).addOnCompleteListener(flowTask -> { });
        } else {
            RateUsDialogFragment.newInstance(new RateUsConfig(ConfigManager.getInstance().getUiConfig()), "MainActivity")
                    .show(getSupportFragmentManager(), getClass().getName());
        }
    }

    /**
     * Does nothing when there is no manager or it has no tutorial.
     */
    public final void showHowTo() {
        if (offerwallManager != null && offerwallManager.getTutorial() != null) {
            this.offerwallManager.getTutorial().show();
        }
    }

    /**
     * Tells the fragment on the given page that it is now visible; values outside 0 to 4 are
     * ignored.
     */
    public final void showPage(int page) {
        if (page == PAGE_OFFERS) {
            offersFragment.onPageShown();
        } else if (page == PAGE_STATUS) {
            statusFragment.onPageShown();
        } else if (page == PAGE_INVITE) {
            inviteFragment.onPageShown();
        } else if (page == PAGE_REWARDS) {
            rewardsFragment.onPageShown();
        } else if (page == PAGE_LEADERBOARD) {
            leaderboardFragment.onPageShown();
        }
    }

    public void showInterstitialAd() {
        InterstitialAds.show(this, trackerHelper, inviteManager);
    }

    /**
     * Together these listeners form a loop: a bottom tap moves the pager, and the pager's
     * selection then notifies the page fragment and moves the checked bottom item.
     */
    public final void setupNavigationListeners() {
        bottomNavigation.setOnNavigationItemSelectedListener(item -> onBottomNavItemSelected(item));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
                // On the first page change nothing has been recorded yet, so the default first
                // item is unchecked instead.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                // action_invite is removed from the bottom menu when referrals are disabled,
                // so later pages map to the previous menu item
                if (!ConfigManager.getInstance().isInviteScreenEnabled2() && position > 1) {
                    // For example, with invite hidden the menu has four items, so page 3 (rewards)
                    // checks item 2 and page 4 (leaderboard) checks item 3.
                    selectedMenuItem = bottomNavigation.getMenu().getItem(position - 1).setChecked(true);
                } else {
                    selectedMenuItem = bottomNavigation.getMenu().getItem(position).setChecked(true);
                }
            }
        });
    }

    /**
     * Does nothing until bindViews has found the pager.
     */
    public void setCurrentPage(int position, boolean smoothScroll) {
        ViewPager pager = viewPager;
        if (pager != null) {
            pager.setCurrentItem(position, smoothScroll);
        }
    }

    /**
     * Runs inside createInitObservable, so it runs on the io thread that the subscription uses.
     */
    public void initTrackerHelper() {
        trackerHelper = new TrackerHelper(this);
    }

    /**
     * Called from runBackgroundWork on a separate thread, after the initial load completes.
     */
    public void startOfferSync() {
        new OfferSyncer(this).sync();
    }

    public final void updateToolbarTitle() {
        toolbarTitle.setText(ViewVisibility.getToolbarTitle());
    }

    /**
     * With no user it returns without setting userInfoShown, so a later call, such as one after
     * USER_UPDATED, still does the full fill. The first call with a user sets the analytics user
     * id, the email, the name, the balance and the profile image.
     */
    public void updateUserInfo() {
        User user = AppData.getInstance().getUser();
        if (user == null) {
            return;
        }
        if (!userInfoShown) {
            MyApp.getInstance().getAnalytics().setUserId(user.getId());
            userEmailText.setText(user.getEmail());
            userNameText.setText(user.getFirstName() + " " + user.getLastName());
            updateCoinBalance(user.getCoinsBalance());

            AppUtils.loadProfileImage(this, user, profileIcon);
            userInfoShown = true;
        } else {
            updateCoinBalance(user.getCoinsBalance());
        }
    }

    /**
     * USER_UPDATED first hands the user to the services (once per instance), then refreshes the
     * drawer header.
     */
    @Override
    public void onEvent(AnalyticsEvent ev) {
        super.onEvent(ev);
        if (ev == AnalyticsEvent.USER_UPDATED) {
            syncUserWithServices();
            updateUserInfo();
        }
    }

    /**
     * If the user is still null, the flag stays false, so a later call can still persist the user
     * and pass it to the session manager.
     */
    public void syncUserWithServices() {
        User user = AppData.getInstance().getUser();
        if (!userSynced && user != null) {
            UserPersister.persist(user);
            if (sessionManager != null) {
                sessionManager.setUser(user);
            }
            userSynced = true;
        }
    }

    /**
     * With limit 4 and five pages, the current page plus four neighbours cover every page, so no
     * fragment is torn down while the pager moves. The fields therefore keep pointing at live
     * fragments. Which offers fragment is used depends on the offers mode flag.
     */
    public final void setupViewPager() {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        if (FeatureFlags.getOffersMode() == FeatureModes.Mode.TABBED) {
            offersFragment = new OffersHomeTabbedFragment();
        } else if (FeatureFlags.getOffersMode() == FeatureModes.Mode.FEED) {
            offersFragment = new OffersFeedFragment();
        }
        inviteFragment = new InviteFragment();
        statusFragment = new StatusFragment();
        rewardsFragment = new RewardsFragment();
        leaderboardFragment = new LeaderboardFragment();
        adapter.addFragment(offersFragment);
        adapter.addFragment(statusFragment);
        adapter.addFragment(inviteFragment);
        adapter.addFragment(rewardsFragment);
        adapter.addFragment(leaderboardFragment);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPagingEnabled(false);

        viewPager.setAdapter(adapter);
    }

    /**
     * Builds a fresh popup on each call, sized by AppUtils.getPopupWidth and filled with the
     * current AppData notifications, then shows it anchored to the given view.
     */
    public final void showNotificationsWindow(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.window_notification, null);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        NotificationPopup popupWindow = new NotificationPopup(this, AppUtils.getPopupWidth());
        popupWindow.setContentView(layout);
        popupWindow.setNotifications(AppData.getInstance().getNotifications());

        popupWindow.showAnchoredTo(view);

        // Attach the WindowManager to the PopupWindow
        popupWindow.attachToWindow(windowManager);
        // Dismissing the popup marks everything seen and refreshes the badge.
        popupWindow.setOnDismissListener(() -> onNotificationsSeen());
    }

    /**
     * The init Completable does its work on an io thread, and onComplete runs on the main thread.
     * The subscription is added to disposables only when that container exists.
     */
    public final void loadInitialData() {

        Disposable subscription = createInitObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SyncObserver() {
                    // Started on a new plain Thread, not on an Rx scheduler, so offer sync, ad SDK
                    // setup and the device id lookup stay off the main thread. The static
                    // UserUtils.deviceId is written from that thread.
                    public final void runBackgroundWork() {
                        startOfferSync();
                        AdSdkHelper.initialize();
                        UserUtils.deviceId = AppUtils.getDeviceId(MainActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        // The user is synced only when one is logged in; updateUserInfo runs
                        // regardless and returns early if AppData has no user.
                        if (AppUtils.hasLoggedInUser(MainActivity.this)) {
                            syncUserWithServices();
                        }
                        updateUserInfo();
                        new Thread(() -> runBackgroundWork()).start();
                    }
                });

        if (disposables != null) {
            disposables.add(subscription);
        }
    }

    /**
     * Asks for a review only while rate-us is enabled and the app is not yet marked reviewed; the
     * result arrives asynchronously in handleReviewRequest.
     */
    public void maybeRequestReview() {
        if (ConfigManager.getInstance().isRateUsEnabled() && !ConfigManager.getInstance().isAppReviewed()) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(task -> handleReviewRequest(manager, task));
        }
    }

    /**
     * A menu with fewer than five items is taken to mean invite was removed earlier, so the full
     * menu is inflated again, and it is cleared first so no items are added twice. When invite is
     * disabled, its item is removed, which leaves four.
     */
    public void refreshBottomMenu() {
        if (bottomNavigation == null) {
            return;
        }
        if (ConfigManager.getInstance().isInviteScreenEnabled2() && bottomNavigation.getMenu().size() < 5) {
            bottomNavigation.getMenu().clear();
            bottomNavigation.inflateMenu(R.menu.bottom_navigation_items);
        }
        if (!ConfigManager.getInstance().isInviteScreenEnabled2()) {
            bottomNavigation.getMenu().removeItem(R.id.action_invite);
        }
    }

    /**
     * The pattern groups thousands with the default locale's separator and shows no fraction
     * digits; DecimalFormat rounds half-even. For example, 1234567.6 becomes "1,234,568" in a
     * locale that uses commas, and 0 becomes "0".
     */
    public void updateCoinBalance(double coins) {
        NumberFormat formatter = new DecimalFormat("###,###,###");
        String formattedCoins = formatter.format(coins);
        coinBalanceText.setText(formattedCoins);
    }

    /**
     * Zero unseen hides the badge with GONE so it takes no space; any positive count is shown as a
     * plain number.
     */
    public void updateNotificationBadge() {
        int unseenNotifications = NotificationCounter.countUnseen(AppData.getInstance().getNotifications());

        if (unseenNotifications > 0) {
            notificationBadge.setText(String.valueOf(unseenNotifications));
            notificationBadge.setVisibility(View.VISIBLE);
        } else {
            notificationBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Items inside the app switch pager pages with a smooth scroll; the others start activities.
     * The profile screen uses request code 1232, and its result comes back through
     * onActivityResult. Returning true marks the tapped drawer item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle drawer navigation item clicks
        int itemId = item.getItemId();
        if (itemId == R.id.nav_offers) {
            // The section is chosen before the page is shown.
            setCurrentPage(PAGE_OFFERS, true);
        } else if (itemId == R.id.nav_my_rewards) {
            // The rewards fragment receives section 2 before the pager moves to its page; the
            // invite branch below does the same with section 1.
            rewardsFragment.showSection(2);
            setCurrentPage(PAGE_REWARDS, true);
        } else if (itemId == R.id.nav_my_referrals) {
            inviteFragment.showSection(1);
            setCurrentPage(PAGE_INVITE, true);
        } else if (itemId == R.id.nav_profile) {
            startActivityForResult(new Intent(this, ProfileDetailsActivity.class), 1232);
        } else if (itemId == R.id.nav_my_earnings) {
            startActivity(new Intent(this, MyEarningActivity.class));
        } else if (itemId == R.id.nav_terms_of_service) {
            startActivity(new Intent(this, TermsOfServiceActivity.class));
        } else if (itemId == R.id.nav_contact_us) {
            AppUtils.openContactUs(this);
        } else if (itemId == R.id.nav_how_to) {
            showHowTo();
        } else if (itemId == R.id.nav_faq) {
            startActivity(new Intent(this, FAQActivity.class));
        } else if (itemId == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (itemId == R.id.nav_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }

        // The drawer closes after every choice, including those that leave for another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * When offline or when init is skipped, INIT is recorded as FALSE at once, so getInitState is
     * no longer null and onResume will not start the session timer.
     */
    public void fetchInit() {
        if (AppUtils.isNetworkConnected() && !ConfigManager.getInstance().isInitSkipped()) {
            ApiClient.getInstance().fetchInit(
                    this,
                    response -> onInitSuccess((InitResponse) response),
                    msg -> onInitFailure(msg));
        } else {
            initState = AnalyticsEvent.INIT.withData(Boolean.FALSE);
            AnalyticsTracker.track(initState);
        }
    }

    /**
     * Does nothing offline; no failure callback is passed, so only a successful response reaches
     * updateEarnData.
     */
    public void fetchEarnOptions() {
        if (!AppUtils.isNetworkConnected()) {
            return;
        }
        ApiClient.getInstance().fetchEarnOptions(
                this, false, response -> updateEarnData((EarnOptionsResponse) response), null);
    }

    /**
     * The dialog is tagged with OfferDialogFragment's simple class name in the support fragment
     * manager.
     */
    public final void openOfferDetail(Offer offer) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        OfferDialogFragment.newInstance(offer)
                .show(fragmentManager, OfferDialogFragment.class.getSimpleName());
    }

    /**
     * The body runs on the subscribing thread, which is io because of subscribeOn in
     * loadInitialData. It signals completion as soon as fetchInit returns and the tracker helper
     * exists. An exception thrown in the body reaches the observer as onError instead of
     * completing.
     */
    public final Completable createInitObservable() {
        return Completable.create(initStep -> {
            fetchInit();
            initTrackerHelper();
            initStep.onComplete();
        });
    }

    public InviteManager getInviteManager() {
        return inviteManager;
    }

    public OfferwallManager getOfferwallManager() {
        return offerwallManager;
    }

    public OffersFragment getOffersFragment() {
        return offersFragment;
    }

    /**
     * Returns null when there is no offerwall manager.
     */
    public VerificationNavigator getVerificationNavigator() {
        if (offerwallManager != null) {
            return offerwallManager.getVerificationNavigator();
        }
        return null;
    }

    /**
     * Null until fetchInit has recorded an outcome.
     */
    public AnalyticsEvent getInitState() {
        return initState;
    }

    /**
     * Every result goes to the session manager, the offerwall manager and ShareHelper, whatever
     * the request code; the two managers are expected to exist, since onCreate creates them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLogger.log(TAG, "------main onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        sessionManager.handleActivityResult(requestCode, resultCode, data);
        offerwallManager.handleActivityResult(requestCode, resultCode, data);
        ShareHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back works in stages: close the open drawer; otherwise, from any other tab, go back to
     * offers; otherwise let the offers fragment handle it; only then leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        int offersTab = R.id.action_offers;
        int selectedItemId = bottomNavigation.getSelectedItemId();
        if (offersTab != selectedItemId) {
            // Selecting the offers item runs the bottom navigation listener, which moves the pager
            // to page 0, and the offers fragment's own selection is reset.
            bottomNavigation.setSelectedItemId(offersTab);
            offersFragment.resetSelection();
            return;
        }

        if (offersTab == selectedItemId) {
            if (offersFragment.handleBack()) {
                return;
            }
        } else {
            super.onBackPressed();
            AppExitHelper.onExit();
            return;
        }
        // Reached only on the offers tab when the fragment did not consume back; the activity then
        // handles back normally and AppExitHelper.onExit runs.
        super.onBackPressed();
        AppExitHelper.onExit();
    }

    /**
     * Notification extras are handled only on a fresh start, so recreating the activity with saved
     * state does not replay the notification action. bindViews runs before loadInitialData because
     * the load's completion writes into the header views that bindViews finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null && getIntent() != null) {
            handleNotificationIntent(getIntent());
        }

        sessionManager = new SessionManager(this);
        offerwallManager = new OfferwallManager(this);
        inviteManager = new InviteManager(this);

        configLoader = new ConfigLoader(this);
        configLoader.init();

        bindViews();
        setupDrawerToggle();
        loadInitialData();
        maybeRequestReview();
    }

    /**
     * The session manager is destroyed before super.onDestroy, and the config loader is released
     * after it.
     */
    @Override
    public void onDestroy() {
        if (sessionManager != null) {
            sessionManager.destroy();
        }
        super.onDestroy();
        if (configLoader != null) {
            configLoader.release();
        }
    }

    /**
     * Only the goToInvite extra is read here; notification extras in a new intent are not handled.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("goToInvite", false)) {
            setCurrentPage(PAGE_INVITE, true);
        }
    }

    /**
     * The managers are null-checked here, unlike onResume, which calls them directly.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sessionManager != null) {
            sessionManager.pause();
        }
        if (offerwallManager != null) {
            offerwallManager.onPause();
        }
        // The session timer is stopped on every pause; onResume starts it again once init has succeeded.
        SessionTimer.stop();
    }

    /**
     * Each resume checks the first drawer item, resumes both managers and recounts the badge. The
     * session timer restarts only if the last recorded init succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());

        sessionManager.resume();
        offerwallManager.onResume();
        updateNotificationBadge();
        if (initState != null && Boolean.TRUE.equals(initState.getData())) {
            SessionTimer.start();
        }

        // Native offer ids stored as completed are each reported once as OFFER_COMPLETED, then
        // cleared so the next resume does not report them again.
        for (String completedOfferId : (ArrayList<String>) SharedPreferenceManager.getCompletedNativeOfferIds()) {
            AnalyticsTracker.track(AnalyticsEvent.OFFER_COMPLETED.withData(completedOfferId));
        }
        SharedPreferenceManager.clearCompletedNativeOfferIds();
    }

    /**
     * The config loader is started and stopped in step with the activity's visible lifetime, and
     * preferences are flushed on each stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (configLoader != null) {
            configLoader.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferenceManager.flush();
        if (configLoader != null) {
            configLoader.stop();
        }
    }

    @Override
    public ConfigLoader getConfigLoader() {
        return configLoader;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Acts only when the extras carry notification_intent set to true. For the check-in id with a
     * day extra, it logs an analytics event labelled "Day " plus the day, for example "Day 3". For
     * id 1001 with a share notification, it opens the share activity when in-app notifications are
     * enabled. A serialized offer extra opens the offer dialog, whatever the id.
     */
    public final void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        boolean isNotificationIntent = extras.getBoolean("notification_intent");
        if (!isNotificationIntent) {
            return;
        }
        if (extras.containsKey("notification_id")) {
            int notificationId = extras.getInt("notification_id");
            if (notificationId == NotificationHelper.CHECK_IN_NOTIFICATION_ID) {
                if (extras.containsKey("daily_notification_day")) {
                    String label = "Day " + extras.getInt("daily_notification_day");
                    DebugLogger.log(TAG, label);
                    MyApp.getInstance().getAnalytics().logEvent("Notifications", "Open Daily Check-In", label);
                }
            } else if (notificationId == 1001) {
                if (extras.containsKey("share_activity_notification")) {
                    CustomNotification notification =
                            (CustomNotification) extras.getSerializable("share_activity_notification");
                    if (notification != null && SharedPreferenceManager.isInAppNotificationEnabled()) {
                        ShareHelper.showShareActivity(this, notification);
                    }
                }
            }
        }
        if (extras.containsKey("notification_native_offer")) {
            Offer offer = (Offer) extras.getSerializable("notification_native_offer");
            if (offer != null) {
                openOfferDetail(offer);
            }
        }
    }

    /**
     * Referrals follow the invite flag, Contact Us is hidden by the hide flag, and How-To follows
     * the onboarding flag; only the How-To item is checked for absence before use.
     */
    public final void updateNavMenuVisibility(NavigationView navView) {
        if (navView == null) {
            return;
        }
        Menu menu = navView.getMenu();
        MenuItem referralsItem = menu.findItem(R.id.nav_my_referrals);
        referralsItem.setVisible(ConfigManager.getInstance().isInviteScreenEnabled2());

        MenuItem contactUsItem = menu.findItem(R.id.nav_contact_us);
        contactUsItem.setVisible(!ConfigManager.getInstance().getHideContactUs());

        MenuItem howToItem = menu.findItem(R.id.nav_how_to);
        if (howToItem != null) {
            howToItem.setVisible(ConfigManager.getInstance().isOnboardingEnabled());
        }
    }

    /**
     * Takes child 0 of the NavigationView as the library's NavigationMenuView and turns off its
     * vertical scrollbar.
     */
    public final void hideNavScrollbar(NavigationView navView) {
        if (navView != null) {
            NavigationMenuView menuView = (NavigationMenuView) navView.getChildAt(0);
            if (menuView != null) {
                menuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * The toolbar becomes the action bar, and the toggle links its menu icon to the drawer. With
     * the custom icon flag on, the default indicator is replaced by the app's icon, and its taps
     * go to toggleDrawer. syncState after adding the listener makes the icon match the drawer's
     * current state.
     */
    public final void setupDrawerToggle() {
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        if (FeatureFlags.isCustomDrawerIconEnabled()) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_icon);
            drawerToggle.setToolbarNavigationClickListener(v -> toggleDrawer(v));
        }
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Runs on every config load after super, unless the app is not yet ready; it applies the
     * config, then reapplies bottom and drawer item visibility from the latest values.
     */
    @Override
    public void onConfigLoaded(ConfigData config) {
        super.onConfigLoaded(config);
        if (!AppUtils.isReadyForConfig(this)) {
            return;
        }
        if (configLoader != null) {
            configLoader.applyConfig(config, ConfigManager.getInstance().getUiConfig());
        }
        refreshBottomMenu();
        updateNavMenuVisibility(navigationView);
    }

    /**
     * Views are looked up before anything uses them. The pager listener is attached before
     * setupViewPager sets the adapter. Turning tinting off with a null tint list shows the icons
     * in their own colours.
     */
    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        bottomNavigation = findViewById(R.id.navigation);
        navigationView = findViewById(R.id.nav_view);
        if (!FeatureFlags.isBottomIconTintEnabled()) {
            bottomNavigation.setItemIconTintList(null);
        }
        if (!FeatureFlags.isNavIconTintEnabled()) {
            navigationView.setItemIconTintList(null);
        }
        viewPager = findViewById(R.id.main_viewpager);
        View notificationLayout = toolbar.findViewById(R.id.notificationIconLayout);
        notificationBadge = toolbar.findViewById(R.id.textViewTotalNotifications);
        notificationIcon = toolbar.findViewById(R.id.imageViewNotification);
        drawerLayout = findViewById(R.id.drawer_layout);
        View navHeader = navigationView.getHeaderView(0);
        profileIcon = navHeader.findViewById(R.id.imageViewProfileIcon);
        userNameText = navHeader.findViewById(R.id.textViewUserName);
        userEmailText = navHeader.findViewById(R.id.textViewUserEmail);
        navigationView.setNavigationItemSelectedListener(this);
        // Tapping the coin area opens the earnings screen, and tapping the notification area opens
        // the popup.
        View coinsLayout = findViewById(R.id.layoutCoinBalance);
        coinBalanceText = findViewById(R.id.textViewTotalEarnedCoins);
        coinsLayout.setOnClickListener(v -> openMyEarnings(v));
        notificationLayout.setOnClickListener(v -> showNotificationPopup(v));
        // Clearing completed offer ids here means ids stored before this screen was built are not
        // reported by the first onResume.
        SharedPreferenceManager.clearCompletedNativeOfferIds();
        updateToolbarTitle();
        refreshBottomMenu();
        hideNavScrollbar(navigationView);
        updateNavMenuVisibility(navigationView);
        setupNavigationListeners();
        setupViewPager();
    }

    public final void onInitSuccess(InitResponse initResponse) {
        // update user in app data
        AppData.getInstance().updateUser(initResponse.getUser());
        // Remote config is applied before the earn data is stored. This method also starts the
        // session timer, which onResume starts again after a pause.
        ConfigManager.getInstance().applyRemoteConfig(initResponse.getConfigs());
        // Saves through configLoader, which onCreate creates before any init request can be made.
        configLoader.save();
        // update categories
        AppData.getInstance().updateEarnCategories(initResponse.getEarnCategories());
        // update in-house tasks
        AppData.getInstance().updateInHouseTasks(initResponse.getInHouseTasks());
        // update network offerwalls
        AppData.getInstance().updateNetworkOfferwalls(initResponse.getNetworkOfferwalls());
        // update earn options
        AppData.getInstance().updateEarnOptions(initResponse.getEarnOptions());
        // Stores the survey session's user id from the init response.
        PeanutLabsSession.setUserId(initResponse.getPeanutLabsUserId());

        // start global timer
        SessionTimer.start();
        // update counter on toolbar
        updateNotificationBadge();
        // Recording TRUE lets later onResume calls restart the session timer after a pause.
        initState = AnalyticsEvent.INIT.withData(Boolean.TRUE);
        AnalyticsTracker.track(initState);
    }

    /**
     * The message is ignored; only the failed INIT state is recorded and tracked.
     */
    public final void onInitFailure(String msg) {
        initState = AnalyticsEvent.INIT.withData(Boolean.FALSE);
        AnalyticsTracker.track(initState);
    }

    /**
     * isDrawerVisible is also true while the drawer is only partly open, so a tap during a slide
     * closes it.
     */
    public final void toggleDrawer(View view) {
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
