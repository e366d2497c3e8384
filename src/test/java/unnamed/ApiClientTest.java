/*
 * Both tests sign in against TestServer and use its ok and error helpers, which run a call with a
 * callback and return what it delivers: the data, or the error message. The first test calls
 * endpoints and checks the type or content of each answer. The second feeds errors with chosen
 * status and body into handleErrorResponse and checks the toasts, the session-expired flag and the
 * messages reaching the caller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestServer.error;
import static unnamed.TestServer.ok;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.BreadCrumb;
import com.melrolor.rewardscore.models.OfferSupport;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.responses.InHouseTaskCompletedResponse;
import com.melrolor.rewardscore.models.responses.OffersResponse;
import com.melrolor.rewardscore.models.responses.RateOfferResponse;
import com.melrolor.rewardscore.models.responses.SuccessResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.Collections;

/** The ApiClient calls that no screen makes, and ApiClient's own error handling. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TestServer server;
    private ApiClient api;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        server.signIn("ava@mail.example");
        api = ApiClient.getInstance();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void callsNoScreenMakesHandTheirAnswersToTheCaller() throws Exception {
        assertTrue(ok(cb -> api.fetchOfferSupport("102", cb)) instanceof OfferSupport);
        assertTrue(ok(cb -> api.rateOffer("102", "4", cb)) instanceof RateOfferResponse);
        assertTrue(ok(cb -> api.reportOffer("102", "Not credited", cb)) instanceof SuccessResponse);
        // The test server answers this offers request with two offers.
        OffersResponse live = (OffersResponse) ok(cb -> api.fetchOffers(2, "newest", new Paging(2, 0), true, cb::onResponse, cb::onError));
        assertEquals(2, live.getData().size());
        assertTrue(ok(cb -> api.completeEarnOption(null, 42, 2, cb::onResponse, cb::onError)) instanceof InHouseTaskCompletedResponse);

        for (String crumb : new String[]{"{\"type\":\"open\",\"timestamp\":100}", "{\"type\":\"offer\",\"timestamp\":200}"}) {
            SharedPreferenceManager.saveBreadCrumb(new Gson().fromJson(crumb, BreadCrumb.class));
        }
        // Both stored breadcrumbs are read back and sent, and the server's count reflects the two
        // it received.
        JSONObject sent = (JSONObject) ok(cb -> api.sendBreadcrumbs(SharedPreferenceManager.getAllBreadCrumbs(), cb));
        assertEquals(2, sent.getInt("count"));

        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        // Built as three URL-safe base64 parts without padding: an RS256 header, an empty JSON
        // payload and a fixed signature part, giving the call a well-formed token.
        String jws = base64.encodeToString("{\"alg\":\"RS256\"}".getBytes()) + "." + base64.encodeToString("{}".getBytes()) + ".c2ln";
        assertTrue(ok(cb -> api.verifySafetyNet(app, jws, cb)) instanceof JSONObject);
    }

    /**
     * Both branches of this callback throw AssertionError, so any error that reaches the caller
     * fails the test; these cases must be handled inside ApiClient.
     */
    private void failWith(int status, String body, String tag) {
        VolleyError error = new VolleyError(new NetworkResponse(status, body.getBytes(), false, 0, Collections.emptyList()));
        api.handleErrorResponse(error, tag, app, api.createCallback(data -> { throw new AssertionError(); }, message -> { throw new AssertionError(message); }), false, null);
    }

    @Test
    public void errorsReachTheCallerOrTheAppWideHandler() {
        // A status 300 on the "leaderboard" tag shows no toast and reaches neither callback
        // branch.
        failWith(300, "{\"error\":{\"code\":1,\"friendly_message\":\"ignored\"}}", "leaderboard");
        assertNull(ShadowToast.getLatestToast());
        // With a null error handler, the message is shown as a toast instead.
        api.createCallback(data -> { }, null).onError("No route");
        assertEquals("No route", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceManager.isSessionExpired());
        // Error code 203 on "tag_init" shows its friendly message and marks the session expired.
        failWith(400, "{\"error\":{\"code\":203,\"friendly_message\":\"Account closed\"}}", "tag_init");
        assertEquals("Account closed", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferenceManager.isSessionExpired());
        // An empty friendly message falls back to the generic_error string.
        failWith(300, "{\"error\":{\"code\":1,\"friendly_message\":\"\"}}", "leaderboard_paging");
        assertEquals(app.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());

        NetworkResponse page = new NetworkResponse(502, "<html>Bad Gateway</html>".getBytes(), false, 0, Collections.emptyList());
        // A 502 with a non-JSON body arrives as ServerError and reaches the caller as the
        // error_server string.
        assertEquals(app.getString(R.string.error_server), error(cb -> api.handleErrorResponse(new ServerError(page), "tag_init", app, cb, false, null)));

        // The underlying server is stopped so the next request cannot connect and fails with
        // error_no_connection.
        server.server.stop();
        assertEquals(app.getString(R.string.error_no_connection), error(cb -> api.fetchInit(null, cb::onResponse, cb::onError)));
    }
}
