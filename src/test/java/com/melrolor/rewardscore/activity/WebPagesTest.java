/*
 * Robolectric tests that open the three static web pages and the support page against a local stub
 * server. They check the toolbar title, that the WebView was asked to load a URL under the stub
 * server's base, and how the progress bar, no-internet view and WebView swap visibility.
 * startServer points the "api_url" config at the stub server before each test and stopServer
 * undoes that afterwards. PAGES and TITLES are read together by index.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * PAGES and TITLES pair by position, so a page added here needs its title at the same index in
     * TITLES.
     */
    private static final Class<?>[] PAGES = {PrivacyPolicyActivity.class, TermsOfServiceActivity.class, FAQActivity.class};
    private static final String[] TITLES = {"Privacy Policy", "Terms of Service", "FAQ"};

    private StubServer server;

    @Before
    public void startServer() throws IOException {
        // The base URL is read back from the running server rather than fixed, and every URL
        // assertion below compares against it.
        server = StubServer.start(0);
        // Must run before any activity is built, since the pages take their load URL from this
        // config entry; otherwise the startsWith checks fail.
        ConfigManager.getInstance().configs.get("api_url").setValue(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Drops the shared instance that holds the overridden api_url, so it does not reach other
        // tests.
        ConfigManager.instance = null;
    }

    private static Activity start(Class<?> type, Intent intent) {
        // asSubclass throws ClassCastException for a non-Activity class; setup() drives create,
        // start and resume, and a null intent serves pages that need no extras.
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void eachPageLoadsItsServerPageAndShowsItWhenLoaded() {
        for (int i = 0; i < PAGES.length; i++) {
            Activity activity = start(PAGES[i], null);
            WebView webView = activity.findViewById(R.id.webView);
            // The shadow records the last URL passed to the WebView without any network fetch, so
            // nothing reports the page as finished by itself.
            String url = shadowOf(webView).getLastLoadedUrl();

            assertEquals(TITLES[i], title(activity));
            assertTrue(url, url.startsWith(server.baseUrl()));
            // The test calls onPageFinished itself to reach the loaded state: progress bar gone,
            // WebView shown.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            assertEquals(View.GONE, activity.findViewById(R.id.progressBarLoading).getVisibility());
            assertEquals(View.VISIBLE, webView.getVisibility());
        }
    }

    @Test
    public void withoutNetworkEachPageShowsNoInternetAndRetryLoadsIt() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so it can be restored before each retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        for (Class<?> page : PAGES) {
            // Set again at the top of each pass because the previous pass restored the network.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            Activity activity = start(page, null);
            WebView webView = activity.findViewById(R.id.webView);
            View noInternet = activity.findViewById(R.id.noInternetConnection);

            // A null last URL shows the page did not try to load anything while offline.
            assertNull(shadowOf(webView).getLastLoadedUrl());
            assertEquals(View.VISIBLE, noInternet.getVisibility());
            assertEquals(View.GONE, webView.getVisibility());

            // Restored before the retry click, or the retry would still see no connection and load
            // nothing.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            activity.findViewById(R.id.imageViewRetry).performClick();
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(String.valueOf(url), url.startsWith(server.baseUrl()));
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            assertEquals(View.GONE, noInternet.getVisibility());
            assertEquals(View.VISIBLE, webView.getVisibility());
        }
    }

    @Test
    public void supportShowsItsTitleOrSupportAndLoadsItsUrl() {
        // The support page takes its URL and title from intent extras instead of choosing its own
        // page.
        String url = server.baseUrl() + "faq";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class)
                .putExtra("title", "Help").putExtra("support_url", url);
        Activity activity = start(SupportActivity.class, intent);
        assertEquals("Help", title(activity));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // putExtra changes the same intent, so support_url is kept and only the title becomes
        // empty, which the page replaces with "Support".
        assertEquals("Support", title(start(SupportActivity.class, intent.putExtra("title", ""))));
    }
}
