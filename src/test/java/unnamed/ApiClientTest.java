package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestServer.error;
import static unnamed.TestServer.idleUntil;
import static unnamed.TestServer.ok;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.BreadCrumb;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.OfferSupport;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.PayoutDenomination;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.EarnOptionsResponse;
import com.melrolor.rewardscore.models.responses.EarningsResponse;
import com.melrolor.rewardscore.models.responses.FriendsReferralResponse;
import com.melrolor.rewardscore.models.responses.InHouseTaskCompletedResponse;
import com.melrolor.rewardscore.models.responses.InitResponse;
import com.melrolor.rewardscore.models.responses.LeaderboardPagingResponse;
import com.melrolor.rewardscore.models.responses.LeaderboardResponse;
import com.melrolor.rewardscore.models.responses.NativeOfferInProgressResponse;
import com.melrolor.rewardscore.models.responses.OffersHomeFeedResponse;
import com.melrolor.rewardscore.models.responses.OffersHomeTabbedResponse;
import com.melrolor.rewardscore.models.responses.OffersResponse;
import com.melrolor.rewardscore.models.responses.PayoutResponse;
import com.melrolor.rewardscore.models.responses.RateOfferResponse;
import com.melrolor.rewardscore.models.responses.RedeemResponse;
import com.melrolor.rewardscore.models.responses.RequestPayoutResponse;
import com.melrolor.rewardscore.models.responses.SuccessResponse;
import com.melrolor.rewardscore.models.responses.UserUpdatePhoneNumberResponse;
import com.melrolor.rewardscore.models.responses.VerificationSendSMSCodeResponse;
import com.melrolor.rewardscore.models.responses.VerificationVerifyResponse;
import com.melrolor.rewardscore.models.responses.VerificationVerifySMSCodeResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TestServer server;
    private ApiClient api;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        assertEquals("Ava", server.signIn("ava@mail.example").getFirstName());
        api = ApiClient.getInstance();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static List<Object> ids(List<?> items) {
        List<Object> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof Offer ? ((Offer) item).getId() : (Object) ((BaseEarnOption) item).getId());
        }
        return ids;
    }

    private InitResponse init() {
        return (InitResponse) ok(cb -> api.fetchInit(null, cb::onResponse, cb::onError));
    }

    /** The values of the server's records of this kind. */
    private List<String> recorded(String kind) {
        List<String> values = new ArrayList<>();
        for (JsonElement record : server.server.records()) {
            if (record.getAsJsonObject().get("kind").getAsString().equals(kind)) {
                JsonElement value = record.getAsJsonObject().get("value");
                values.add(value.isJsonNull() ? record.getAsJsonObject().get("offer_id").getAsString() : value.getAsString());
            }
        }
        return values;
    }

    @Test
    public void initAfterSignInBringsTheUserConfigAndEarnData() {
        InitResponse init = init();
        assertEquals("ava@mail.example", init.getUser().getEmail());
        assertEquals(4200, init.getUser().getCoinsBalance(), 0);
        assertEquals(server.server.baseUrl(), init.getConfigs().get("api_url"));
        assertEquals(4, init.getEarnCategories().size());
        assertEquals(Arrays.asList(1, 3, 31, 36), ids(init.getEarnOptions()));
        assertEquals(Arrays.asList(42, 2, 5), ids(init.getInHouseTasks()));
        assertEquals(Arrays.asList(16, 71), ids(init.getNetworkOfferwalls()));
        assertFalse(init.getPeanutLabsUserId().isEmpty());

        User zoe = server.signIn("zoe@mail.example");
        assertEquals("Zoe", zoe.getFirstName());
        assertEquals(zoe.getId(), init().getUser().getId());
    }

    @Test
    public void offersArriveTabbedInFeedByCategoryPageAndByOfferwall() {
        OffersHomeTabbedResponse tabbed = (OffersHomeTabbedResponse) ok(cb -> api.fetchOffersHomeTabbed(false, cb::onResponse, cb::onError));
        assertTrue(tabbed.areLiveOffersLoaded());
        assertEquals(2, tabbed.getData().get(0).getCategory().getId());
        assertEquals(Arrays.asList("101", "102", "103", "104"), ids(tabbed.getData().get(0).getOffers()));
        assertTrue(ok(cb -> api.fetchOffersHomeFeed(null, false, cb::onResponse, cb::onError)) instanceof OffersHomeFeedResponse);

        OffersResponse first = (OffersResponse) ok(cb -> api.fetchOffersPage(2, "highest_paying", new Paging(2, 0), cb::onResponse, cb::onError));
        assertEquals(Arrays.asList("102", "101"), ids(first.getData()));
        assertEquals(2, first.getPaging().getCount());
        OffersResponse second = (OffersResponse) ok(cb -> api.fetchOffers(2, "highest_paying", new Paging(2, 2), true, cb::onResponse, cb::onError));
        assertEquals(Arrays.asList("103", "104"), ids(second.getData()));
        OffersResponse offerwall = (OffersResponse) ok(cb -> api.fetchNativeOffers("71", new Paging(20, 0), cb::onResponse, cb::onError));
        assertEquals(Arrays.asList("203", "104"), ids(offerwall.getData()));

        api.trackOfferClick("102");
        api.trackOfferImpressions(new HashSet<>(Arrays.asList("101", "201")));
        idleUntil(() -> recorded("click").size() == 1 && recorded("impression").size() == 2);
        assertEquals(Collections.singletonList("102"), recorded("click"));
        assertTrue(ok(cb -> api.fetchOffersInProgress("all", new Paging(20, 0), cb::onResponse, cb::onError)) instanceof NativeOfferInProgressResponse);
        assertTrue(ok(cb -> api.fetchOfferSupport("102", cb)) instanceof OfferSupport);
        assertTrue(ok(cb -> api.rateOffer("102", "4", cb)) instanceof RateOfferResponse);
        assertTrue(ok(cb -> api.reportOffer("102", "Not credited", cb)) instanceof SuccessResponse);
        assertEquals(Collections.singletonList("4"), recorded("rate"));
        assertEquals(Collections.singletonList("Not credited"), recorded("report"));
    }

    @Test
    public void completionsAndReferralCodeCreditCoinsAndPayoutDebitsThemOrIsRefused() {
        PayoutDenomination paypal = new Gson().fromJson("{\"id\":11,\"payout_option_id\":1}", PayoutDenomination.class);
        assertEquals("You need 800 more coins for this reward.",
                error(cb -> api.requestPayout(app, paypal, "ava@mail.example", null, null, cb::onResponse, cb::onError)));

        assertTrue(ok(cb -> api.completeEarnOptionSimple(null, 1, cb::onResponse, cb::onError)) instanceof InHouseTaskCompletedResponse);
        ok(cb -> api.completeEarnOption(null, 42, 2, cb::onResponse, cb::onError));
        assertTrue(ok(cb -> api.submitReferralCode(null, "BEN200", cb)) instanceof InHouseTaskCompletedResponse);
        assertEquals(4200 + 100 + 2 * 5 + 50, init().getUser().getCoinsBalance(), 0);
        assertEquals("This task is not available right now. Please try again later.",
                error(cb -> api.completeEarnOptionSimple(null, 1, cb::onResponse, cb::onError)));

        PayoutDenomination giftCard = new Gson().fromJson("{\"id\":21,\"payout_option_id\":2}", PayoutDenomination.class);
        RequestPayoutResponse payout = (RequestPayoutResponse) ok(cb -> api.requestPayout(app, giftCard, "ava@mail.example", "US", null, cb::onResponse, cb::onError));
        assertEquals(4360 - 2500, payout.getUser().getCoinsBalance(), 0);

        EarningsResponse earnings = (EarningsResponse) ok(cb -> api.fetchReferralEarnings(null, 0, 20, cb));
        assertEquals(5, earnings.getEarningsData().size());
        assertEquals("completion", earnings.getEarningsData().get(0).getType());
        assertTrue(ok(cb -> api.fetchPayoutData(new Paging(20, 0), cb::onResponse, cb::onError)) instanceof PayoutResponse);
        assertTrue(ok(cb -> api.fetchPayoutOptions(0, 20, "IN", cb::onResponse, cb::onError)) instanceof RedeemResponse);
        assertTrue(ok(cb -> api.fetchReferrals(null, 0, 20, cb::onResponse, cb::onError)) instanceof FriendsReferralResponse);
        EarnOptionsResponse options = (EarnOptionsResponse) ok(cb -> api.fetchEarnOptions(null, false, cb::onResponse, cb::onError));
        assertFalse(options.getData().get(0).getAvailabilityInfo().canComplete());
        assertEquals(Arrays.asList(42, 2, 5), ids(options.getInHouseTasks()));
        assertEquals(Arrays.asList(16, 71), ids(options.getNetworkOfferwalls()));
    }

    @Test
    public void leaderboardProfileAndDeviceCallsReachTheirEndpoints() throws Exception {
        assertTrue(ok(cb -> api.fetchLeaderboard(null, cb::onResponse, cb::onError)) instanceof LeaderboardResponse);
        assertTrue(ok(cb -> api.fetchLeaderboard("US", cb::onResponse, cb::onError)) instanceof LeaderboardResponse);
        assertTrue(ok(cb -> api.fetchLeaderboardPaging(0, 20, "US", "week", cb::onResponse, cb::onError)) instanceof LeaderboardPagingResponse);

        User user = (User) ok(cb -> api.updatePaypalEmail(null, "ava.pay@mail.example", cb));
        assertEquals("ava.pay@mail.example", user.getPaypalEmail());

        for (String crumb : new String[]{"{\"type\":\"open\",\"timestamp\":100}", "{\"type\":\"offer\",\"timestamp\":200}"}) {
            SharedPreferenceManager.saveBreadCrumb(new Gson().fromJson(crumb, BreadCrumb.class));
        }
        JSONObject sent = (JSONObject) ok(cb -> api.sendBreadcrumbs(SharedPreferenceManager.getAllBreadCrumbs(), cb));
        assertEquals(2, sent.getInt("count"));

        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String jws = base64.encodeToString("{\"alg\":\"RS256\"}".getBytes()) + "." + base64.encodeToString("{\"ctsProfileMatch\":true}".getBytes()) + ".c2ln";
        JSONObject attestation = (JSONObject) ok(cb -> api.verifySafetyNet(app, jws, cb));
        assertTrue(attestation.getBoolean("isValidSignature"));
    }

    @Test
    public void phoneNumberIsVerifiedWithTheSmsCodeAndChanged() {
        VerificationVerifyResponse verify = (VerificationVerifyResponse) ok(cb -> api.verifyPhoneNumber("5550100", "1", "US", cb::onResponse, cb::onError));
        assertTrue(verify.isSmsSent());
        assertTrue(verify.getUser().isUserPendingSms());
        VerificationSendSMSCodeResponse resend = (VerificationSendSMSCodeResponse) ok(cb -> api.sendVerificationCode(1, cb::onResponse, cb::onError));
        assertFalse(resend.isSuccess());
        assertTrue(resend.getResendInfo().getResendIn() > 0);

        VerificationVerifySMSCodeResponse wrong = (VerificationVerifySMSCodeResponse) ok(cb -> api.verifySmsCode("x", cb::onResponse, cb::onError));
        assertFalse(wrong.isSuccess());
        String code = server.server.smsCode("5550100");
        VerificationVerifySMSCodeResponse right = (VerificationVerifySMSCodeResponse) ok(cb -> api.verifySmsCode(code, cb::onResponse, cb::onError));
        assertTrue(right.isSuccess());
        assertTrue(right.getUser().isUserVerified());

        UserUpdatePhoneNumberResponse update = (UserUpdatePhoneNumberResponse) ok(cb -> api.updatePhoneNumber("5550199", "1", "US", cb::onResponse, cb::onError));
        assertTrue(update.isSuccess());
        assertEquals("5550199", update.getUser().getPhoneNumber());
    }

    private void failWith(int status, String body, String tag) {
        VolleyError error = new VolleyError(new NetworkResponse(status, body.getBytes(), false, 0, Collections.emptyList()));
        api.handleErrorResponse(error, tag, app, api.createCallback(data -> { throw new AssertionError(); }, message -> { throw new AssertionError(message); }), false, null);
    }

    @Test
    public void errorsReachTheCallerOrTheAppWideHandler() {
        SharedPreferenceManager.setAuthToken("0000");
        assertEquals("Your session has expired. Please sign in again.", error(cb -> api.fetchInit(null, cb::onResponse, cb::onError)));

        failWith(300, "{\"error\":{\"code\":1,\"friendly_message\":\"ignored\"}}", "leaderboard");
        assertNull(ShadowToast.getLatestToast());
        api.createCallback(data -> { }, null).onError("No route");
        assertEquals("No route", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceManager.isSessionExpired());
        failWith(400, "{\"error\":{\"code\":203,\"friendly_message\":\"Account closed\"}}", "tag_init");
        assertEquals("Account closed", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferenceManager.isSessionExpired());
        failWith(300, "{\"error\":{\"code\":1,\"friendly_message\":\"\"}}", "leaderboard_paging");
        assertEquals(app.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());

        server.server.stop();
        assertEquals(app.getString(R.string.error_no_connection), error(cb -> api.fetchInit(null, cb::onResponse, cb::onError)));
    }
}
