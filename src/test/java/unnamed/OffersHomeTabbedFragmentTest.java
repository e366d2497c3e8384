/*
 * Opens the main activity with its tabbed offers page and checks that earn categories become tabs.
 * The tabs' lists must page, sort and change as AppData changes, and earn options and offers in a
 * list must open their targets. Setup signs in, resets NotificationScheduler's static flag, marks
 * live offers as already tried, and waits until the pager has five tabs and the tab bar is shown.
 * The helpers select a tab and return its list, find the row bound to given data, and count or
 * pick out offers among the list's display items.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.appsprize.ui.AptActivity;
import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.activity.nativeOffersActivity.NativeOffersActivity;
import com.melrolor.rewardscore.helpers.nativeoffers.TabbedLayoutOffersWrapper;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.models.Offer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The main screen's tabbed offers page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffersHomeTabbedFragmentTest {

    private TestServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private OffersHomeTabbedFragment offers;

    @Before
    public void openMainScreen() throws Exception {
        server = TestServer.start();
        // A static flag shared by the whole process; it is cleared so a value from an earlier test
        // does not carry over.
        NotificationScheduler.scheduled = false;
        // The server answers without live offers until asked for them, and the process has sent
        // its one retry for them already: the answers are shown all the same.
        ReflectionHelpers.setStaticField(TabbedLayoutOffersWrapper.class, "liveOffersAttempted", true);
        AppData.getInstance().updateUser(server.signIn("ava@mail.example"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        offers = (OffersHomeTabbedFragment) main.offersFragment;
        // The pager adapter is created asynchronously, so it is null-checked before its count is
        // read.
        idleUntil(() -> offers.pagerAdapter != null && offers.pagerAdapter.getCount() == 5 && offers.tabLayout.isShown());
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        ReflectionHelpers.setStaticField(AppData.class, "instance", null);
    }

    /**
     * Selecting the tab and idling lets the pager create and lay out that page before the
     * fragment's view is read. That view is the list itself.
     */
    private RecyclerView list(int tab) {
        offers.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) offers.pagerAdapter.getItem(tab).requireView();
    }

    /** The row of the item with this data in the tab's list, shown. */
    private RecyclerView.ViewHolder row(RecyclerView list, Object data) {
        EarnListAdapter adapter = (EarnListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = ((ListItem) adapter.displayItems.get(i)).getData();
            if (item != null && ((ItemDiffCallback.Diffable) item).areItemsTheSame((ItemDiffCallback.Diffable) data)) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row for " + data);
    }

    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Counts only Offer items, leaving out headers, the sort row and earn options.
     */
    private static int offerCount(RecyclerView list) {
        int offers = 0;
        for (Object item : ((EarnListAdapter) list.getAdapter()).displayItems) {
            offers += ((ListItem) item).getData() instanceof Offer ? 1 : 0;
        }
        return offers;
    }

    /**
     * Returns the id of the first Offer in display order, or null when the list holds none.
     */
    private static String firstOffer(RecyclerView list) {
        for (Object item : ((EarnListAdapter) list.getAdapter()).displayItems) {
            if (((ListItem) item).getData() instanceof Offer) {
                return ((Offer) ((ListItem) item).getData()).getId();
            }
        }
        return null;
    }

    @Test
    public void categoriesBecomeTabsThatListAndPageTheirOffers() {
        String[] titles = {"Top Picks", "Daily", "Apps & Games", "Surveys", "Promos"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], offers.pagerAdapter.getPageTitle(i));
        }
        RecyclerView promos = list(4);
        idleUntil(() -> offerCount(promos) == 10);
        promos.scrollToPosition(promos.getAdapter().getItemCount() - 1);
        idleUntil(() -> offerCount(promos) == 16);
        assertFalse(offers.hasMoreOffers(6, "recommended"));

        // A sort chosen shows its first page from the server; the earlier sort shows its offers again.
        promos.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the list is the sort spinner itself.
        Spinner sort = (Spinner) promos.findViewHolderForAdapterPosition(1).itemView;
        sort.setSelection(2);
        // Sort 2 is headed by 302 and sort 0 by 301, with 16 offers each time.
        idleUntil(() -> offerCount(promos) == 16 && firstOffer(promos).equals("302"));
        sort.setSelection(0);
        idleUntil(() -> offerCount(promos) == 16 && firstOffer(promos).equals("301"));
        // Also where the list does not move: the Daily tab's rows stay as they are while it loads.
        ((Spinner) list(1).findViewHolderForAdapterPosition(1).itemView).setSelection(2);
        // Switching the Daily tab to sort 2 must load until that sort reports no further pages.
        idleUntil(() -> !offers.hasMoreOffers(1, "highest_paying"));

        // Back on a tab other than the first returns to tab 0 instead of finishing the activity.
        main.onBackPressed();
        assertEquals(0, offers.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());

        // Category 4 is replaced by a hidden copy. After the tracked event, the page must rebuild
        // its tabs from AppData without Surveys, leaving four.
        ArrayList<EarnCategory> categories = new ArrayList<>();
        for (EarnCategory category : AppData.getInstance().getEarnCategories()) {
            categories.add(category.getId() == 4 ? json("{\"id\":4,\"title\":\"Surveys\",\"hidden\":true}", EarnCategory.class) : category);
        }
        AppData.getInstance().updateEarnCategories(categories);
        AnalyticsTracker.track(AnalyticsEvent.PHONE_VERIFIED);
        idleUntil(() -> offers.pagerAdapter.getCount() == 4);
        assertFalse(offers.pagerAdapter.hasTab(4));

        // Turning the screen keeps the page (a retained fragment), which builds its tabs again;
        // the new screen's init brings the category back.
        controller.recreate();
        // The wait requires the pager to hold the same adapter object again, with five tabs.
        idleUntil(() -> offers.viewPager.getAdapter() == offers.pagerAdapter && offers.pagerAdapter.getCount() == 5);
        // Promos is looked up by its category id because its position can change when tabs are
        // rebuilt.
        RecyclerView promosAgain = list(offers.pagerAdapter.getPositionForId(6));
        idleUntil(() -> offerCount(promosAgain) == 10);
    }

    @Test
    public void earnOptionsAndOffersOpenWhatTheyStand() {
        RecyclerView topPicks = list(0);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Earn option 0 is the check-in. Completing it must raise the balance to 4,300, leave it
        // unable to complete again, and schedule exactly one alarm.
        EarnOption checkIn = AppData.getInstance().getEarnOptions().get(0);
        row(topPicks, checkIn).itemView.performClick();
        idleUntil(() -> main.coinBalanceText.getText().toString().equals("4,300")
                && !AppData.getInstance().getEarnOptions().get(0).getAvailabilityInfo().canComplete());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The check-in's row waits hidden for tomorrow; its holder bound to the invite task, which
        // cannot be completed yet, shows the row again.
        EarnListAdapter.EarnOptionHolder held = (EarnListAdapter.EarnOptionHolder) row(topPicks, checkIn);
        assertEquals(View.GONE, held.rowLayout.getVisibility());
        topPicks.getAdapter().onBindViewHolder(held, row(topPicks, AppData.getInstance().getEarnOptions().get(2)).getAdapterPosition());
        assertEquals(View.VISIBLE, held.rowLayout.getVisibility());

        // Option 3's open button starts an activity from another library rather than a screen of
        // the app.
        row(topPicks, AppData.getInstance().getEarnOptions().get(3)).itemView.findViewById(R.id.btn_open).performClick();
        assertEquals(AptActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ArrayList<EarnOption> options = new ArrayList<>(AppData.getInstance().getEarnOptions());
        // An option typed third-party with id 16 in category 1 is added. Its row must open the
        // native offers screen with the option under earn_option_key.
        EarnOption serverBased = json("{\"id\":16,\"type\":\"third-party\",\"flags\":2,\"category_id\":1,\"active\":true,"
                + "\"name\":\"Featured offers\",\"availability_info\":{\"available\":true,\"can_complete\":true}}", EarnOption.class);
        options.add(serverBased);
        AppData.getInstance().updateEarnOptions(options);
        row(topPicks, serverBased).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeOffersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(16, ((EarnOption) next.getSerializableExtra("earn_option_key")).getId());

        // The offer row is found by its id alone. Clicking it must add the offer dialog under an
        // empty tag, with its view visible.
        row(topPicks, json("{\"id\":\"101\"}", Offer.class)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof OfferDialogFragment && dialog.requireView().getVisibility() == View.VISIBLE);
    }
}
