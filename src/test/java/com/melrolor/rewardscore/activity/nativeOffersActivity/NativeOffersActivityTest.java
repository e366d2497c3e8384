/*
 * Tests the native offers screen against TestServer. Setup starts the server, signs in and fetches
 * the init response, whose earn options and network offerwalls are the inputs opened in each test.
 * open goes through ServerTaskLauncher from a host activity and builds NativeOffersActivity from
 * the intent that launch started, so the screen gets the extras the app itself would set. The
 * screen loads asynchronously, so the tests wait with idleUntil on visible state before asserting
 * paging, the offer dialog, and the empty, offline-retry and unknown-offerwall states.
 */
package com.melrolor.rewardscore.activity.nativeOffersActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.NetworkOfferwall;
import com.melrolor.rewardscore.models.responses.InitResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient;
import unnamed.ServerTaskLauncher;
import unnamed.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NativeOffersActivityTest {

    private TestServer server;
    private InitResponse init;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        server.signIn("ava@mail.example");
        // ok runs the call with a callback and returns the data it delivers; the cast matches what
        // fetchInit answers.
        init = (InitResponse) TestServer.ok(cb -> ApiClient.getInstance().fetchInit(null, cb::onResponse, cb::onError));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen as the app does, through ServerTaskLauncher. */
    private static NativeOffersActivity open(BaseEarnOption option) {
        // A plain FragmentActivity is enough as the host, because only the intent it is asked to
        // start is used.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ServerTaskLauncher.launch(host, option);
        // getNextStartedActivity returns the recorded intent, which is null if launch started
        // nothing, and building from it reproduces the app's navigation.
        return Robolectric.buildActivity(NativeOffersActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheOfferwallsOffersPageByPageAndOpensAnOffer() {
        NativeOffersActivity activity = open(init.getNetworkOfferwalls().get(0));
        // The first page for the first offerwall holds 20 offers; waiting for the adapter to exist
        // avoids a null dereference before loading finishes.
        idleUntil(() -> activity.adapter != null && activity.adapter.getItemCount() == 20);
        assertEquals("Featured offers", activity.networkTitleView.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Scrolling far past the end triggers the next page, and a count of 21 shows it appended
        // one offer to the 20 already held.
        activity.recyclerView.scrollBy(0, 100000);
        idleUntil(() -> activity.adapter.getItemCount() == 21);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        activity.recyclerView.scrollToPosition(0);
        // The main looper is idled so the row at position 0 is laid out again;
        // findViewHolderForAdapterPosition gives null for an unbound row.
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The offer dialog is found under NativeOffersActivity.TAG, so a change to that tag has to
        // match where the dialog is shown.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(NativeOffersActivity.TAG);
        assertEquals("Puzzle game", ((TextView) dialog.requireView().findViewById(R.id.textViewOfferTitle)).getText().toString());
    }

    @Test
    public void showsEmptyNoInternetAndServerErrorStates() {
        // The first earn option yields no offers from the server, which leads to the no-offers
        // message rather than a list.
        NativeOffersActivity empty = open(init.getEarnOptions().get(0));
        idleUntil(() -> empty.messageTextView.getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.no_offers_available), empty.messageTextView.getText().toString());
        assertEquals(View.GONE, empty.progressBar.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline is set before open, and the no-internet state is asserted with no wait, so the
        // screen must pick it at creation.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NativeOffersActivity offline = open(init.getNetworkOfferwalls().get(1));
        assertEquals(View.VISIBLE, offline.noInternetView.getVisibility());
        assertEquals(View.GONE, offline.recyclerView.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Clicking the no-internet view retries; with the network restored, two offers load and
        // the view hides.
        offline.noInternetView.performClick();
        idleUntil(() -> offline.adapter != null && offline.adapter.getItemCount() == 2);
        assertEquals(View.GONE, offline.noInternetView.getVisibility());

        // An offerwall with id 999 is one the server does not know, and the screen shows the
        // no-longer-available message.
        NativeOffersActivity unknown = open(new Gson().fromJson("{\"id\":999}", NetworkOfferwall.class));
        idleUntil(() -> unknown.messageTextView.getVisibility() == View.VISIBLE);
        assertEquals("This item is no longer available.", unknown.messageTextView.getText().toString());
    }
}
