/*
 * Builds the offers feed page alone on top of the main activity and checks its sections. These are
 * the in-house pager, daily picks, the top providers list with its view-all toggle, the offers
 * header with its sort and filter, and the offer rows. Setup signs in, waits for the main
 * activity's init, limits top providers to one, then adds the fragment and waits until the adapter
 * is full and daily picks is bound. The helpers scroll a row into view and list the feed's current
 * offer ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.activity.nativeOffersActivity.NativeOffersActivity;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OffersFeedFragmentTest {

    private TestServer server;
    private MainActivity host;
    private OffersFeedFragment feed;

    /**
     * The feed page (the offers page in FEED mode) on the main screen, after its init brought the
     * earn data, with one provider shown collapsed.
     */
    @Before
    public void showFeed() throws Exception {
        server = TestServer.start();
        AppData.getInstance().updateUser(server.signIn("ava@mail.example"));
        // Opened through TestServer so that server.stop() also destroys this activity.
        host = TestServer.open(MainActivity.class, null);
        idleUntil(() -> host.getInitState() != null);
        // The limit is set before the feed is created, so the providers section starts with one
        // row; with two providers, View all then has one more to show.
        ConfigManager.getInstance().configs.get("max_top_providers").setValue(1);
        feed = new OffersFeedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // 24 is the adapter's full count once every section and the first offers page are in.
        // Waiting for the daily picks holder as well ensures that row has been bound.
        idleUntil(() -> feed.adapter.getItemCount() == 24 && feed.adapter.dailyPicksHolder != null);
    }

    @After
    public void stop() {
        server.stop();
        ReflectionHelpers.setStaticField(AppData.class, "instance", null);
    }

    /**
     * Only laid-out rows have holders, so the row is scrolled to and the looper idled first.
     */
    private RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private List<String> offerIds() {
        List<String> ids = new ArrayList<>();
        for (Offer offer : feed.adapter.offers) {
            ids.add(offer.getId());
        }
        return ids;
    }

    @Test
    public void showsTheSectionsAndTheirTilesRunAsOnTheTabbedPage() {
        RecyclerAdapterFeed adapter = feed.adapter;
        assertEquals(3, adapter.inHouseHolder.adapter.getItemCount());
        // Clicking the first in-house tile completes it, and the main screen's balance must change
        // to the new total.
        row((RecyclerView) adapter.inHouseHolder.viewPager.getChildAt(0), 0).itemView.performClick();
        idleUntil(() -> host.coinBalanceText.getText().toString().equals("4,205"));
        assertEquals(3, adapter.dailyPicksHolder.adapter.getItemCount());
        assertEquals("102", adapter.dailyOffers.get(0).getId());
        RecyclerAdapterFeed.TopProvidersHolder providers = adapter.topProvidersHolder;
        assertEquals(1, providers.adapter.getItemCount());
        // View all expands the list from 1 to 2 and flips its label.
        providers.viewAllButton.performClick();
        assertEquals(2, providers.adapter.getItemCount());
        assertEquals("View Less", providers.viewAllText.getText().toString());

        // The first provider opens the native offers screen for earn option 16.
        row(providers.recyclerView, 0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NativeOffersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(16, ((BaseEarnOption) next.getSerializableExtra("earn_option_key")).getId());
        // The second provider starts no activity; it only logs under the OfferwallSdk tag with the
        // offerwall and user ids.
        row(providers.recyclerView, 1).itemView.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("Offerwall 71 for user 1", ShadowLog.getLogsForTag("OfferwallSdk").get(0).msg);

        // Feed position 5 is the second offer row, index 1 of offers, so the dialog must show that
        // offer.
        row((RecyclerView) feed.requireView(), 5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("OfferDialogFragment");
        assertEquals(feed.adapter.offers.get(1).getName(),
                ((TextView) dialog.requireView().findViewById(R.id.textViewOfferTitle)).getText().toString());
    }

    @Test
    public void choosingASortOrAFilterReloadsTheOffers() {
        // Feed position 3 holds the offers header with its sort spinner and filter list.
        RecyclerAdapterFeed.OffersHeaderHolder header =
                (RecyclerAdapterFeed.OffersHeaderHolder) row((RecyclerView) feed.requireView(), 3);
        // Sort option 2 reloads the first page of 20 offers in a new order that starts with 102.
        header.sortSpinner.setSelection(2);
        idleUntil(() -> offerIds().size() == 20 && offerIds().get(0).equals("102"));
        assertEquals(Arrays.asList("102", "302", "101", "103"), offerIds().subList(0, 4));

        // The third filter chip narrows the list to three offers.
        header.sortRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> offerIds().size() == 3);
        assertEquals(Arrays.asList("202", "201", "203"), offerIds());
    }

    @Test
    public void closingTheFeedStopsItsPagersTurning() {
        RecyclerAdapterFeed adapter = feed.adapter;
        // After 3.1 s both auto-turning pagers have moved one page. Once the fragment is removed,
        // another 3 s must leave both where they are.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, adapter.dailyPicksHolder.viewPager.getCurrentItem());
        assertEquals(1, adapter.inHouseHolder.viewPager.getCurrentItem());
        host.getSupportFragmentManager().beginTransaction().remove(feed).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, adapter.dailyPicksHolder.viewPager.getCurrentItem());
        assertEquals(1, adapter.inHouseHolder.viewPager.getCurrentItem());
    }
}
