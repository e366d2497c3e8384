/*
 * Robolectric tests of the install receiver's effect on the app inventory offers. Each test first
 * initialises CoreRepository for a user, and offerIds reads the resulting offers back as ids, in
 * order. One test goes through the blockApps helper and checks that it broadcasts to the receiver
 * by explicit component and that the named package leaves the offers. The other sends a different
 * action and checks that the list is untouched.
 */
package com.fentavio.appsprize.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CoreRepository;

@RunWith(RobolectricTestRunner.class)
public class AppsPrizeInstallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initCore() {
        CoreRepository.getInstance(app).init("user-1");
    }

    private List<String> offerIds() {
        // Reads the current LiveData value directly, so it reflects whatever the receiver has
        // already applied.
        return CoreRepository.getInstance(app).getAppInventoryRepository().getOffers().getValue()
                .stream().map(offer -> offer.getId()).collect(Collectors.toList());
    }

    @Test
    public void blockRequestFromAHostAppTakesThoseAppsOutOfTheOffers() {
        AppsPrizeInstallReceiver.blockApps(app, app.getPackageName(), List.of("com.example.skyracer"));
        // Runs the queued main-looper work so the broadcast is delivered and the inventory updated
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(new ComponentName(app.getPackageName(), AppsPrizeInstallReceiver.class.getName()), sent.getComponent());
        assertEquals(List.of("com.example.tilematch", "com.example.wordgrove"), offerIds());
    }

    @Test
    public void otherActionChangesNothing() {
        Intent intent = new Intent("com.fentavio.appsprize.ACTION_OTHER")
                .setComponent(new ComponentName(app, AppsPrizeInstallReceiver.class))
                .putStringArrayListExtra("package_names", new ArrayList<>(Arrays.asList("com.example.skyracer")));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // All three seeded offers remain in their original order, with the named package still in
        // the middle.
        assertEquals(List.of("com.example.tilematch", "com.example.skyracer", "com.example.wordgrove"), offerIds());
    }
}
