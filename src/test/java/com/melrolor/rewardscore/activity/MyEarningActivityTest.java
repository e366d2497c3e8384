/*
 * Robolectric tests of MyEarningActivity against the test server. Earnings load in pages of
 * twenty, the next page loads when the list is scrolled to its end, and pull-to-refresh reloads
 * from the first page. Missing network or a stopped server shows the no-internet view without
 * losing rows already loaded. Each test signs an account in through start and @After stops the
 * server. Extra earnings are created by calling completeEarnOptionSimple through TestServer.ok,
 * and a refresh then fetches them.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;
import static unnamed.TestServer.ok;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.EarnData;
import com.melrolor.rewardscore.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MyEarningActivityTest {

    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    private MyEarningActivity start(String account) throws Exception {
        server = TestServer.start();
        AppData.getInstance().updateUser(server.signIn(account));
        // The activity is opened only after sign-in, so its first load is for this account.
        return Robolectric.buildActivity(MyEarningActivity.class).setup().get();
    }

    private static String text(MyEarningActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsKeptEarningsTwentyAPageLoadsMoreOnScrollAndRefreshes() throws Exception {
        MyEarningActivity activity = start("ava@mail.example");
        // One account starts with two earnings, fewer than a page, so hasMore stays false.
        idleUntil(() -> activity.earnings.size() == 2);
        assertEquals("4,200", text(activity, R.id.textViewTotalEarnedCoins));
        assertFalse(activity.hasMore);
        // Ava's 2 seeded earnings and 19 more: a full first page and one on the second
        for (int i = 0; i < 19; i++) {
            ok(cb -> ApiClient.getInstance().completeEarnOptionSimple(null, 36, cb::onResponse, cb::onError));
        }
        SwipeRefreshLayout swipe = activity.findViewById(R.id.simpleSwipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Now 21 earnings exist, so the first page holds 20 and hasMore turns true.
        idleUntil(() -> activity.earnings.size() == 20);
        assertFalse(swipe.isRefreshing());
        // findViewById returns the first row's view, which shows that earning's coins with a plus
        // sign.
        assertEquals("+10", text(activity, R.id.textViewEarningCoins));
        assertTrue(activity.hasMore);

        // Scrolling far past the end triggers the next page, which holds the one remaining
        // earning, so paging stops.
        activity.earningsList.scrollBy(0, 100000);
        idleUntil(() -> activity.earnings.size() == 21);
        assertEquals(21, activity.earningsAdapter.getItemCount());
        assertFalse(activity.hasMore);
        // The last row is one of the seeded earnings, placed after the newly completed ones.
        assertEquals("Racing game", ((EarnData) activity.earnings.get(20)).getName());

        // Updating only the user stored in AppData changes the total shown, so the screen follows
        // the stored user.
        AppData.getInstance().updateUser(new Gson().fromJson("{\"id\":1,\"coins_balance\":50}", User.class));
        assertEquals("50", text(activity, R.id.textViewTotalEarnedCoins));

        ArrayList<EarnData> kinds = new Gson().fromJson("[{\"type\":\"Completion\"},{\"type\":\"payout\"},null,{\"type\":\"commission\"}]",
                new TypeToken<ArrayList<EarnData>>() {}.getType());
        // filterEarnings edits the list it is given in place: four entries come back as three,
        // with commission last.
        activity.filterEarnings(kinds);
        assertEquals(3, kinds.size());
        assertEquals("commission", kinds.get(2).getType());
    }

    @Test
    public void aFailedPageLoadLeavesPagingOpenAndRetryGoesOnFromTheNextPage() throws Exception {
        MyEarningActivity activity = start("zoe@mail.example");
        // An account with no earnings gets 25, which gives a full page of 20 and five on the
        // second.
        for (int i = 0; i < 25; i++) {
            ok(cb -> ApiClient.getInstance().completeEarnOptionSimple(null, 36, cb::onResponse, cb::onError));
        }
        SwipeRefreshLayout swipe = activity.findViewById(R.id.simpleSwipeRefreshLayout);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener");
        refresh.onRefresh();
        idleUntil(() -> activity.earnings.size() == 20);

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the page load is refused at once: the no-internet view shows,
        // isLoading stays false so a later scroll can try again, and the 20 rows remain.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.earningsList.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, activity.noInternetView.getVisibility());
        assertFalse(activity.isLoading);
        assertEquals(20, activity.earningsAdapter.getItemCount());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Retry goes on from the second page, so the total becomes 25 rather than 20 reloaded or
        // 45 with duplicates.
        activity.findViewById(R.id.imageViewRetry).performClick();
        idleUntil(() -> activity.earnings.size() >= 25);
        assertEquals(25, activity.earnings.size());
        assertEquals(View.VISIBLE, activity.earningsList.getVisibility());

        activity.earningsList.scrollToPosition(0);
        refresh.onRefresh();
        idleUntil(() -> activity.earnings.size() == 20);
        // Stopping the server makes the request fail while the network is up, and the same
        // no-internet view shows with paging left open.
        server.server.stop();
        activity.earningsList.scrollBy(0, 100000);
        idleUntil(() -> activity.noInternetView.getVisibility() == View.VISIBLE);
        assertFalse(activity.isLoading);
        assertEquals(20, activity.earningsAdapter.getItemCount());
    }

    @Test
    public void withoutNetworkShowsNoInternetAndRetryLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is off before the activity starts, so its very first load fails and the list
        // stays hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyEarningActivity activity = start("zoe@mail.example");
        assertEquals(View.VISIBLE, activity.noInternetView.getVisibility());
        assertEquals("No internet connection.", text(activity, R.id.textViewErrorMessage));
        assertEquals(View.GONE, activity.earningsList.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.imageViewRetry).performClick();
        // An account without earnings ends on the empty message, not on the list.
        idleUntil(() -> activity.messageView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.noInternetView.getVisibility());
        assertEquals(activity.getString(R.string.no_earnings_data_found), activity.messageView.getText().toString());
    }
}
