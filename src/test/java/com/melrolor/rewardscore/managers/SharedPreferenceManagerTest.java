/*
 * Writes session values through SharedPreferenceManager (auth token, a raw cache key, completed
 * native offer ids, feature restrictions and breadcrumbs), reads each back, then clears them and
 * checks they are gone. It also checks that Utils.isFeatureEnabled follows the stored
 * restrictions.
 */
package com.melrolor.rewardscore.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.melrolor.rewardscore.models.BreadCrumb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PreferenceKeys;
import unnamed.Utils;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceManagerTest {

    @Test
    public void storesSessionAndClearsWhatClearSessionDataNames() {
        SharedPreferenceManager.setAuthToken("token-1");
        // Written straight to the default preferences rather than through a setter, to show
        // clearSessionData removes this key by name.
        SharedPreferenceManager.getDefaultPreferences().edit()
                .putString(PreferenceKeys.SESSION_CACHE_THIRD, "cached").apply();
        SharedPreferenceManager.addCompletedNativeOfferId("o1");
        // The repeated "o1" is stored once, and ids keep first-insertion order: ["o1", "o2"].
        SharedPreferenceManager.addCompletedNativeOfferId("o1");
        SharedPreferenceManager.addCompletedNativeOfferId("o2");
        // Feature 18 is restricted and so reads as disabled; feature 5 is not listed and stays
        // enabled.
        SharedPreferenceManager.setFeatureRestrictionsJson("[{\"feature_id\":18}]");
        Gson gson = new Gson();
        SharedPreferenceManager.saveBreadCrumb(gson.fromJson("{\"type\":\"open\",\"timestamp\":100}", BreadCrumb.class));
        SharedPreferenceManager.saveBreadCrumb(gson.fromJson("{\"type\":\"offer\",\"timestamp\":200}", BreadCrumb.class));
        // Removal matches both timestamp and type, so only the crumb at 200 of type "offer"
        // remains.
        SharedPreferenceManager.removeBreadCrumb(100, "open");

        assertEquals("token-1", SharedPreferenceManager.getAuthToken());
        assertEquals(Arrays.asList("o1", "o2"), SharedPreferenceManager.getCompletedNativeOfferIds());
        assertEquals(18, SharedPreferenceManager.getFeatureRestrictions().get(0).getFeatureId());
        assertFalse(Utils.isFeatureEnabled(18));
        assertTrue(Utils.isFeatureEnabled(5));
        ArrayList<BreadCrumb> crumbs = SharedPreferenceManager.getAllBreadCrumbs();
        assertEquals(1, crumbs.size());
        assertEquals("offer", crumbs.get(0).getType());
        assertEquals(200, crumbs.get(0).getTimeStamp());

        // Completed offer ids need this separate call; the assertions treat it apart from
        // clearSessionData.
        SharedPreferenceManager.clearCompletedNativeOfferIds();
        SharedPreferenceManager.clearSessionData();
        assertTrue(SharedPreferenceManager.getCompletedNativeOfferIds().isEmpty());
        // After clearing, the token reads as an empty string, not null.
        assertEquals("", SharedPreferenceManager.getAuthToken());
        assertFalse(SharedPreferenceManager.getDefaultPreferences().contains(PreferenceKeys.SESSION_CACHE_THIRD));
    }
}
