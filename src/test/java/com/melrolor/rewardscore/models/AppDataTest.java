/*
 * Exercises the AppData singleton's update methods, checking that each persists through
 * SharedPreferenceManager, filters and orders what it keeps, and posts AnalyticsEvent values
 * through AnalyticsTracker. Events are collected with this test as the owner and unregistered
 * before any assertion, so nothing posted later is appended. The second test checks that a null
 * category update keeps what is held.
 */
package com.melrolor.rewardscore.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    private final Gson gson = new Gson();

    /**
     * The TypeToken carries the full generic list type, which Gson needs to build typed elements
     * instead of maps.
     */
    private <T> ArrayList<T> list(String json, TypeToken<ArrayList<T>> type) {
        return gson.fromJson(json, type.getType());
    }

    /**
     * Ids are collected in list order, so comparing them checks both filtering and sorting.
     */
    private static List<Integer> ids(List<? extends BaseEarnOption> options) {
        List<Integer> ids = new ArrayList<>();
        for (BaseEarnOption option : options) {
            ids.add(option.getId());
        }
        return ids;
    }

    @Test
    public void keepsPersistsAndAnnouncesItsData() {
        AppData data = AppData.getInstance();
        List<Object> events = new ArrayList<>();
        // Across the ten calls below only three events arrive: one user update and two earn-option
        // updates, in that order.
        AnalyticsTracker.register(this, AnalyticsEvent.class, events::add);

        data.updateUser(gson.fromJson("{\"id\":5,\"first_name\":\"Ann\"}", User.class));
        data.updateEarnCategories(list("[{\"id\":3,\"name\":\"Apps\"}]", new TypeToken<ArrayList<EarnCategory>>() {}));
        // 99 is SDK-based and 77 an in-house task, neither supported by default; the rest sort by order
        data.updateEarnOptions(list("[{\"id\":36,\"order\":2,\"flags\":1,\"type\":\"third-party\"},"
                + "{\"id\":99,\"flags\":1,\"type\":\"third-party\"},{\"id\":1,\"order\":1,\"type\":\"in-house\"},"
                + "{\"id\":77,\"type\":\"in-house\"},{\"id\":500,\"type\":\"third-party\"}]",
                new TypeToken<ArrayList<EarnOption>>() {}));
        // Only task 5 is stored; task 77 is dropped, as the note above says it is not supported by
        // default.
        data.updateInHouseTasks(list("[{\"id\":5},{\"id\":77}]", new TypeToken<ArrayList<InHouseTask>>() {}));
        // Both offerwalls are kept in the order given.
        data.updateNetworkOfferwalls(list("[{\"id\":16,\"flags\":1},{\"id\":200}]",
                new TypeToken<ArrayList<NetworkOfferwall>>() {}));
        // Id 1 ends at index 1 of the stored order: 500 has no order and sorts first, then 1
        // (order 1), then 36 (order 2), with 99 and 77 left out.
        data.disableUnavailableEarnOption(1);
        data.addNotification(gson.fromJson("{\"id\":1,\"name\":\"a\"}", CustomNotification.class));
        data.addNotification(gson.fromJson("{\"id\":2,\"name\":\"b\"}", CustomNotification.class));
        // Adding id 1 again leaves two notifications, with "a2" at index 1 after this call.
        data.addNotification(gson.fromJson("{\"id\":1,\"name\":\"a2\"}", CustomNotification.class));
        // Marks every held notification seen; the final assertion checks both.
        data.updateNotificationAsSeen();
        data.clearNotifications();
        // Unregistered here, before the assertions, so the captured list stays fixed.
        AnalyticsTracker.unregister(this);

        assertEquals(Arrays.asList(AnalyticsEvent.USER_UPDATED, AnalyticsEvent.EARN_OPTION_UPDATED,
                AnalyticsEvent.EARN_OPTION_UPDATED), events);
        assertEquals("Ann", SharedPreferenceManager.getUserData().getFirstName());
        assertEquals(3, ((EarnCategory) SharedPreferenceManager.getEarnCategories().get(0)).getId());
        assertEquals(Arrays.asList(500, 1, 36), ids(SharedPreferenceManager.getEarnOptions()));
        assertFalse(data.getEarnOptions().get(1).isActive());
        assertEquals(Arrays.asList(5), ids(SharedPreferenceManager.getInHouseTasks()));
        assertEquals(Arrays.asList(16, 200), ids(data.getNetworkOfferwalls()));
        ArrayList<CustomNotification> notifications = data.getNotifications();
        assertEquals(2, notifications.size());
        assertEquals("a2", notifications.get(1).getName());
        assertTrue(notifications.get(0).isSeen() && notifications.get(1).isSeen());
    }

    @Test
    public void anAnswerWithoutCategoriesKeepsTheOnesHeld() {
        AppData data = AppData.getInstance();
        data.updateEarnCategories(list("[{\"id\":3,\"name\":\"Apps\"}]", new TypeToken<ArrayList<EarnCategory>>() {}));
        // A null list leaves the held categories in place, both in memory and in preferences.
        data.updateEarnCategories(null);
        assertEquals(3, data.getEarnCategories().get(0).getId());
        assertEquals(3, ((EarnCategory) SharedPreferenceManager.getEarnCategories().get(0)).getId());
    }
}
