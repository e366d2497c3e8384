/*
 * Checks that DeviceInfo.getDeviceInfo hands a device JSON string to its callback, and that a
 * second call gives the same string. The AsyncTask executor is replaced to run tasks on the
 * calling thread, so only the main looper needs idling.
 */
package com.melrolor.rewardscore.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void answersDeviceJsonOnceTokenAndAdIdArriveThenFromCache() throws Exception {
        // Tasks run inline on this thread, so no background thread has to finish before the looper
        // is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String[] answers = new String[2];

        DeviceInfo.getDeviceInfo(json -> answers[0] = json);
        // Runs the work posted to the main thread, which delivers the first answer.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is not idled after this call, so answers[1] is only set if this answer comes
        // back at once, from the cache.
        DeviceInfo.getDeviceInfo(json -> answers[1] = json);

        JSONObject device = new JSONObject(answers[0]);
        assertEquals("android", device.getString("platform"));
        assertEquals("1", device.getString("app_version"));
        assertEquals(-1, device.getInt("safetynet_cts_profile_match"));
        assertFalse(device.getString("installation_id").isEmpty());
        assertEquals(answers[0], answers[1]);
    }
}
