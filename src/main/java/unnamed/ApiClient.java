/*
 * Sends the app's backend calls over Volley and routes each result to caller callbacks. Most
 * endpoint methods build a path, tag, params map and response class, then go through sendRequest.
 * sendRequest may show a progress dialog and starts request tracking. Except for breadcrumbs, it
 * waits for device info before executeRequest adds the stored auth token and device string and
 * queues a ModelRequest. Successes go to onResponseReceived; failures go through onRequestError to
 * handleErrorResponse, which parses the server's error JSON and picks either the caller's onError
 * or ErrorHandler. executeJsonRequest is a separate path that posts plain JSON with no token,
 * dialog or tracking.
 */
package unnamed;

import static com.android.volley.Request.Method.GET;
import static com.android.volley.Request.Method.POST;
import static com.android.volley.Request.Method.PUT;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.extras.VolleyErrorHelper;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.DeviceInfo;
import com.melrolor.rewardscore.models.Error;
import com.melrolor.rewardscore.models.OfferSupport;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.PayoutDenomination;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.AuthResponse;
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
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

  private static final String TAG = "ApiClient";

  /**
   * Captured once, when the shared instance is built. Methods without a Context argument pass this
   * field to sendRequest, and authorize also reads its dialog text from it.
   */
  public final Context context = ContextHolder.getContext();
  public static ApiClient instance;

  /**
   * Creates the instance on the first call and returns that same object afterwards.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      instance = new ApiClient();
    }
    return instance;
  }

  /**
   * Posts params as a JSON body to an absolute url, unlike executeRequest, which prefixes paths
   * and adds the auth token; no dialog or RequestTracker is involved. A null context falls back to
   * ContextHolder for both the error message lookup and the request queue.
   */
  public final void executeJsonRequest(
          Context context,
          int method,
          String url,
          String tag,
          final Map<String, String> params,
          final JsonCallback callback
  ) {
    if (context == null) {
      context = ContextHolder.getContext();
    }
    final Context finalContext = context;
    // Every value becomes a JSON string, e.g. {signedAttestation=abc} is sent as
    // {"signedAttestation":"abc"}.
    JSONObject jsonObject = new JSONObject(params);
    DebugLogger.log(TAG, "URL: " + url);
    DebugLogger.log(TAG, "Params: " + params);
    Request request = new JsonObjectRequest(
            method, url, jsonObject,
            response -> handleSuccess(callback, response),
            error -> handleError(finalContext, callback, error)
    ) {

      // Replaces Volley's default headers with a single JSON content type.
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
      }
    };
    // With Volley's DefaultRetryPolicy the first attempt waits 20000 ms and one retry is allowed.
    // A multiplier of 1 grows the timeout by 100%, so the retry waits 40000 ms and the worst case
    // is about 60 seconds before the error callback.
    int socketTimeout = 20000;
    int maxRetries = 1;
    float backoffMultiplier = 1f;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, maxRetries, backoffMultiplier);
    request.setRetryPolicy(policy);
    // The tag lets cancelAll drop this request later.
    RequestQueueManager.getInstance(context).add(request, tag);
  }

  /**
   * Logs the full response, then passes it on unchanged.
   */
  public static void handleSuccess(JsonCallback callback, JSONObject response) {
    DebugLogger.log(TAG, "Response: " + response.toString());
    callback.onSuccess(response);
  }

  /**
   * VolleyErrorHelper turns the VolleyError into display text, so JsonCallback users receive a
   * string, not the error object.
   */
  public static void handleError(Context context, JsonCallback callback, VolleyError error) {
    String errorMessage = VolleyErrorHelper.getErrorMessage(error, context);
    DebugLogger.log(TAG, "Error: " + errorMessage);
    callback.onError(errorMessage);
  }

  /**
   * Common entry point for model requests: starts tracking, decides on a dialog, resolves the
   * context, then hands off to executeRequest, either directly or once device info arrives. Each
   * startTracking here is matched by one finishTracking in onResponseReceived or onRequestError.
   */
  public final void sendRequest(
          Context context,
          int method,
          String url,
          String tag,
          final Map<String, String> params,
          String loadingMessage,
          final Class<?> cls,
          final ResultCallback callback
  ) {
    RequestTracker.getInstance().startTracking();
    boolean hasDialog = false;
    final ProgressDialog dialog;
    // A dialog needs a non-null, live context and a non-empty message; the null or "" messages
    // most callers pass mean the request runs silently.
    if (context != null && loadingMessage != null && !loadingMessage.isEmpty() && AppUtils.isContextAlive(context)) {
      hasDialog = true;
      dialog = new ProgressDialog(context);
      dialog.setMessage(loadingMessage);
      dialog.show();
    } else {
      dialog = null;
    }
    // Stays empty for breadcrumbs, which makes executeRequest leave out the device param.
    String deviceInfo = "";

    final Context finalContext;

    // A null context falls back to ContextHolder so dismissal checks and the request queue still
    // get one; the dialog decision above was already made on the original value.
    if (context == null) {
      finalContext = ContextHolder.getContext();
    } else {
      finalContext = context;
    }

    // Copied into an effectively final variable so the lambdas below can capture it.
    boolean finalHasDialog = hasDialog;

    // Breadcrumb requests are sent without collecting device info
    if (url.equals("/breadcrumb")) {
      executeRequest(
              method,
              url,
              tag,
              params,
              deviceInfo,
              cls,
              dialog,
              finalHasDialog,
              finalContext,
              callback
      );
    } else {
      // executeRequest runs from getDeviceInfo's callback with the string it delivers, so the
      // request is not queued until device info exists.
      DeviceInfo.getDeviceInfo(deviceInfoString -> onDeviceInfoReady(
              method,
              url,
              tag,
              params,
              cls,
              dialog,
              finalHasDialog,
              finalContext,
              callback,
              deviceInfoString
      ));
    }
  }

  /**
   * No params and an empty message, so no dialog.
   */
  public final void requestNoParams(
          Context context,
          int method,
          String url,
          String tag,
          final Class<?> cls,
          final ResultCallback callback
  ) {
    sendRequest(context, method, url, tag, new HashMap<>(), "", cls, callback);
  }

  /**
   * Sends the caller's params with an empty message, so no dialog.
   */
  public final void requestWithParams(
          Context context,
          int method,
          String url,
          String tag,
          final Map<String, String> params,
          final Class<?> cls,
          final ResultCallback callback
  ) {
    sendRequest(context, method, url, tag, params, "", cls, callback);
  }

  /**
   * Sends empty params; a dialog appears only when loadingMessage is non-empty and the context
   * qualifies.
   */
  public final void requestWithDialog(
          Context context,
          int method,
          String url,
          String tag,
          String loadingMessage,
          final Class<?> cls,
          final ResultCallback callback
  ) {
    sendRequest(context, method, url, tag, new HashMap<>(), loadingMessage, cls, callback);
  }

  /**
   * Logs the device string, then continues to executeRequest.
   */
  public final void onDeviceInfoReady(
          int method,
          String url,
          String tag,
          final Map<String, String> params,
          final Class<?> cls,
          final ProgressDialog dialog,
          final boolean hasDialog,
          final Context context,
          final ResultCallback callback,
          String deviceInfo
  ) {
    DebugLogger.log(TAG, "Device info: " + deviceInfo);
    executeRequest(method, url, tag, params, deviceInfo, cls, dialog, hasDialog, context, callback);
  }

  /**
   * Dismisses the dialog before the callback runs, closes tracking for this call, then passes on
   * the object ModelRequest parsed.
   */
  public final void onResponseReceived(
          boolean hasDialog,
          Context context,
          ProgressDialog dialog,
          ResultCallback callback,
          Object response
  ) {
    // isContextAlive and isShowing guard against dismissing a dialog whose window may already be
    // gone.
    if (hasDialog && AppUtils.isContextAlive(context) && dialog != null && dialog.isShowing()) {
      dismissDialog(dialog);
    }
    DebugLogger.log(TAG, "Response: " + response.toString());
    RequestTracker.getInstance().finishTracking();
    callback.onResponse(response);
  }

  /**
   * Closes tracking before error handling, matching the success path.
   */
  public final void onRequestError(
          String tag,
          Context context,
          ResultCallback callback,
          boolean hasDialog,
          ProgressDialog dialog,
          VolleyError volleyError
  ) {
    RequestTracker.getInstance().finishTracking();
    handleErrorResponse(volleyError, tag, context, callback, hasDialog, dialog);
  }

  /**
   * Places the token and device string by method. GET sends everything in the query string. Other
   * methods put both into params, mutating the caller's map, and also append device to the query.
   * Example GET with token t, params {offset=0,count=20} and device d:
   * auth_token=t&offset=0&count=20&device=d, with the middle pairs in HashMap order.
   */
  public final void executeRequest(
          int method,
          String url,
          String tag,
          final Map<String, String> params,
          String deviceInfo,
          final Class<?> cls,
          final ProgressDialog dialog,
          final boolean hasDialog,
          final Context context,
          final ResultCallback callback
  ) {
    final String authToken = SharedPreferenceManager.getAuthToken();
    String queryString = "";
    if (method == GET) {
      queryString = "auth_token=" + authToken;
      for (Map.Entry<String, String> entry : params.entrySet()) {
        // Keys are added raw and values URL-encoded, so a space becomes + and & becomes %26.
        queryString += "&" + entry.getKey() + "=" + urlEncode(entry.getValue());
      }
    } else {
      // This writes into the map the caller passed; the endpoint methods in this class each build
      // a fresh one.
      params.put("auth_token", authToken);
      if (!deviceInfo.isEmpty()) {
        params.put("device", deviceInfo);
      }
      DebugLogger.log(TAG, "Params: " + new JSONObject(maskAuthToken(params)));
    }

    // For non-GET the query starts empty, so device becomes the first pair.
    if (!deviceInfo.isEmpty()) {
      queryString += (queryString.isEmpty() ? "device=" : "&device=") + urlEncode(deviceInfo);
    }

    final String baseUrl = AppUtils.buildUrl(url);
    // The ? is appended even when queryString is empty, e.g. a breadcrumb POST ends in
    // /breadcrumb?.
    final String fullUrl = baseUrl + "?" + queryString;
    // Only baseUrl is logged, which keeps the token in a GET query string out of the log.
    DebugLogger.log(TAG, "URL: " + baseUrl);
    DebugLogger.log(TAG, "Params: " + maskAuthToken(params));
    // ModelRequest receives params and cls; its parsed result reaches onResponseReceived as a
    // plain Object.
    Request request = new ModelRequest(method, fullUrl, params, cls,
            response -> onResponseReceived(hasDialog, context, dialog, callback, response),
            volleyError -> onRequestError(tag, context, callback, hasDialog, dialog, volleyError)
    );
    // Same 20-second, one-retry policy as executeJsonRequest.
    int socketTimeout = 20000;
    int maxRetries = 1;
    float backoffMultiplier = 1f;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, maxRetries, backoffMultiplier);
    request.setRetryPolicy(policy);
    RequestQueueManager.getInstance(context).add(request, tag);
  }

  // Copy of the params that is safe to log, with the auth token hidden
  private Map<String, String> maskAuthToken(Map<String, String> params) {
    // Masks a copy, so the real token stays in params for the request itself.
    Map<String, String> masked = new HashMap<>(params);
    if (masked.containsKey("auth_token")) {
      masked.put("auth_token", "***");
    }
    return masked;
  }

  /**
   * A status 300 JSON body or a body error code of 200, 203, 204, 205 or 215 never reaches the
   * caller's onError; these go to ErrorHandler instead. The dialog is dismissed on every path.
   */
  public final void handleErrorResponse(
          VolleyError volleyError,
          String tag,
          Context context,
          ResultCallback callback,
          boolean hasDialog,
          ProgressDialog dialog
  ) {
    if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
      try {
        NetworkResponse networkResponse = volleyError.networkResponse;
        // Status 300 errors are reported globally, except for the leaderboard
        if (networkResponse.statusCode == 300) {
          // Only the exact tag "leaderboard" (fetchLeaderboard without a country) is exempt; for
          // it a 300 produces no callback at all, only the dialog dismissal below.
          if (!tag.equals("leaderboard")) {
            String errorData = new String(networkResponse.data);
            JSONObject jsonResponse = new JSONObject(errorData);
            // getJSONObject throws JSONException when the body has no error object, which sends
            // control to the catch branch.
            JSONObject errorJson = jsonResponse.getJSONObject("error");
            Error error = new Gson().fromJson(errorJson.toString(), Error.class);
            ErrorHandler.report(error, true);
            DebugLogger.log("ApiClient", error.toString());
          }
        } else {
          String errorData = new String(networkResponse.data);
          JSONObject jsonResponse = new JSONObject(errorData);
          JSONObject errorJson = jsonResponse.getJSONObject("error");
          Error error = new Gson().fromJson(errorJson.toString(), Error.class);
          int code = error.getCode();
          String friendlyMessage = error.getFriendlyMessage();
          // Example: code 401 with friendly message "Expired" calls onError("Expired"), while code
          // 204 goes to ErrorHandler and the caller gets no callback.
          if (code != 200 && code != 203 && code != 204 && code != 205 && code != 215) {
            // A null or empty friendly message falls back to the generic error string.
            if (friendlyMessage != null && !friendlyMessage.isEmpty()) {
              callback.onError(friendlyMessage);
            } else {
              callback.onError(ResourceUtils.getString(R.string.generic_error));
            }
          } else {
            ErrorHandler.report(error, true);
          }
          DebugLogger.log("ApiClient", error.toString());
        }
      } catch (JSONException e) {
        // Parse failures log the original VolleyError rather than the JSONException, and the
        // caller gets VolleyErrorHelper's message.
        e.printStackTrace();
        CrashReporter.logException(volleyError);
        callback.onError(VolleyErrorHelper.getErrorMessage(volleyError, context));
      }
    } else {
      // No response body, as on a timeout or lost connection, so VolleyErrorHelper supplies the
      // text.
      String errorMessage = VolleyErrorHelper.getErrorMessage(volleyError, context);
      callback.onError(errorMessage);
    }
    // Runs after every branch, including the catch.
    if (hasDialog && AppUtils.isContextAlive(context) && dialog != null && dialog.isShowing()) {
      dismissDialog(dialog);
    }
  }

  /**
   * An IllegalArgumentException, which Android can raise when the dialog's window is no longer
   * attached, goes to CrashReporter. Any other Exception is dropped, so dismissal does not throw
   * to its caller.
   */
  public void dismissDialog(ProgressDialog progress) {
    try {
      progress.dismiss();
    } catch (IllegalArgumentException e) {
      CrashReporter.logException(e);
    } catch (Exception ignore) {

    }
  }

  /**
   * UTF-8 is a charset every Java platform must support, so the empty-string fallback is not
   * reached in practice.
   */
  public String urlEncode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Success half of the pair that createCallback adapts into a ResultCallback.
   */
  public interface SuccessCallback {

    void onResponse(Object data);
  }

  /**
   * Receives the already formatted message text.
   */
  public interface ErrorCallback {

    void onError(String error);
  }

  /**
   * Adapts the split callbacks into one ResultCallback. successCallback is called without a null
   * check, so it must be given. A null errorCallback sends non-empty messages to ErrorHandler as
   * an Error with code 0 and the text in both message fields, and drops empty ones.
   */
  public ResultCallback createCallback(
          final SuccessCallback successCallback,
          final ErrorCallback errorCallback
  ) {
    return new ResultCallback() {

      @Override
      public void onResponse(Object data) {
        successCallback.onResponse(data);
      }

      @Override
      public void onError(String error) {
        if (errorCallback != null) {
          errorCallback.onError(error);
        } else if (!error.isEmpty()) {
          ErrorHandler.report(new Error(0, error, error));
        }
      }
    };
  }

  /**
   * GET, so offset and count travel in the query, e.g. offset 20 and count 10 add
   * &offset=20&count=10.
   */
  public void fetchReferrals(Context context, int offset, int count, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/referrals";
    String tag = "tag_referral";
    Map<String, String> params = buildPagingParams(offset, count);
    Class<?> cls = FriendsReferralResponse.class;
    requestWithParams(context, GET, url, tag, params, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Uses the shared context field and the Paging values, so paging must be non-null.
   */
  public void fetchPayoutData(Paging paging, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/payout_data";
    String tag = "payout";
    Map<String, String> params = buildPagingParams(paging.getOffset(), paging.getCount());
    Class<?> cls = PayoutResponse.class;
    requestWithParams(context, GET, url, tag, params, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * country is omitted when countryCode is null.
   */
  public void fetchPayoutOptions(int offset, int count, String countryCode, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/payout_options";
    String tag = "tag_payout_options";
    Map<String, String> params = buildPagingParams(offset, count);
    if (countryCode != null) {
      params.put("country", countryCode);
    }
    Class<?> cls = RedeemResponse.class;
    requestWithParams(context, GET, url, tag, params, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Returns a new mutable map, so callers may add keys such as country and the non-GET path may
   * add auth_token.
   */
  public final Map<String, String> buildPagingParams(int offset, int count) {
    Map<String, String> params = new HashMap<>();
    params.put("offset", String.valueOf(offset));
    params.put("count", String.valueOf(count));
    return params;
  }

  public void fetchLeaderboardPaging(
          int offset,
          int count,
          String countryCode,
          String period,
          SuccessCallback successCallback,
          ErrorCallback errorCallback
  ) {
    String url = "/leaderboard/[country_code]/[period]";
    final Map<String, String> params = buildPagingParams(offset, count);
    // Not the tag that handleErrorResponse exempts from global 300 reporting.
    final String tag = "leaderboard_paging";
    final Class<?> cls = LeaderboardPagingResponse.class;
    // Both placeholders are replaced literally, e.g. US and weekly give /leaderboard/US/weekly;
    // String.replace throws NullPointerException if either value is null.
    String fullUrl = url
            .replace("[country_code]", countryCode)
            .replace("[period]", period);
    // A null context makes sendRequest use ContextHolder and show no dialog.
    requestWithParams(null, GET, fullUrl, tag, params, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Replaces every [offer_id] occurrence, e.g. id 55 turns /offers/offer/[offer_id]/rate into
   * /offers/offer/55/rate.
   */
  public static String fillOfferId(String url, String offerId) {
    return url.replace("[offer_id]", offerId);
  }

  public void fetchOfferSupport(String offerId, ResultCallback callback) {
    String url = "/offers/offer/[offer_id]/support";
    String tag = "tag_support_native_offer";
    String message = "";
    Class<?> cls = OfferSupport.class;
    // An empty message and a null context mean no dialog, despite the method used.
    requestWithDialog(null, GET, fillOfferId(url, offerId), tag, message, cls, callback);
  }

  /**
   * Sends one impression event per offer id as a JSON array string in data, e.g. {"a","b"} gives
   * [{"offer_id":"a","event":"impression"},…] in set order. An empty set still posts []. Both
   * callbacks do nothing, so results and errors are ignored.
   */
  public void trackOfferImpressions(HashSet<String> viewedOffers) {
    final String url = "/offers/track";
    String tag = "tag_track_offers";
    String loadingMessage = "";
    Map<String, String> params = new HashMap<>();
    JSONArray jsonArray = new JSONArray();
    for (String offerId : viewedOffers) {
      JSONObject object = new JSONObject();
      try {
        object.put("offer_id", offerId);
        object.put("event", "impression");
        jsonArray.put(object);
      } catch (JSONException ignore) {

      }
    }
    params.put("data", jsonArray.toString());
    Class<?> cls = JSONObject.class;
    sendRequest(null, POST, url, tag, params, loadingMessage, cls, new ResultCallback<JSONObject>() {

      @Override
      public void onResponse(JSONObject response) {

      }

      @Override
      public void onError(String error) {

      }
    });
  }

  /**
   * Posts a click event with only the fields executeRequest adds; both callbacks do nothing.
   */
  public void trackOfferClick(String offerId) {
    final String url = "/offers/offer/[offer_id]/track/click";
    String tag = "tag_track_offers";
    Map<String, String> params = new HashMap<>();
    String loadingMessage = "";
    Class<?> cls = JSONObject.class;
    sendRequest(null, POST, fillOfferId(url, offerId), tag, params, loadingMessage, cls, new ResultCallback<JSONObject>() {

      @Override
      public void onResponse(JSONObject response) {

      }

      @Override
      public void onError(String error) {

      }
    });
  }

  /**
   * The boolean is sent as "1" or "0" in the query.
   */
  public void fetchOffersHomeTabbed(boolean loadLiveOffers, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url;
    String tag;
    String loadingMessage;
    Class<?> cls;
    Map<String, String> params;
    url = "/offers/home/tabbed";
    tag = "tag_offers_home_tabbed";
    params = new HashMap<>();
    params.put("load_live_offers", loadLiveOffers ? "1" : "0");
    loadingMessage = "";
    cls = OffersHomeTabbedResponse.class;
    sendRequest(null, GET, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * A null loading message, like "", means no dialog.
   */
  public void fetchOffersHomeFeed(Context context, boolean loadLiveOffers, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url;
    String tag;
    String loadingMessage;
    Class<?> cls;
    Map<String, String> params;
    url = "/offers/home/feed";
    tag = "tag_offers_home_feed";
    params = new HashMap<>();
    params.put("load_live_offers", loadLiveOffers ? "1" : "0");
    loadingMessage = null;
    cls = OffersHomeFeedResponse.class;
    sendRequest(context, GET, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Gson serializes breadcrumbs as a JSON array string. The /breadcrumb URL makes sendRequest skip
   * device info. Both outcomes are forwarded to callback, which must be non-null.
   */
  public void sendBreadcrumbs(ArrayList breadcrumbs, final ResultCallback callback) {
    String url = "/breadcrumb";
    String tag = "tag_breadcrumb";
    String loadingMessage = "";
    Class<?> cls = JSONObject.class;
    Map<String, String> params = new HashMap<>();
    String breadcrumbsJson = new Gson().toJson(breadcrumbs, ArrayList.class);
    params.put("breadcrumbs", breadcrumbsJson);
    sendRequest(null, POST, url, tag, params, loadingMessage, cls, new ResultCallback<JSONObject>() {

      @Override
      public void onResponse(JSONObject response) {
        callback.onResponse(response);
      }

      @Override
      public void onError(String error) {
        callback.onError(error);
      }
    });
  }

  /**
   * Same as fetchOffers with load_live_offers sent as "0".
   */
  public void fetchOffersPage(int categoryId, String sortBy, Paging paging, SuccessCallback successCallback, ErrorCallback errorCallback) {
    fetchOffers(categoryId, sortBy, paging, false, successCallback, errorCallback);
  }

  /**
   * The earn option id is substituted into the path; offset and count go into the query with the
   * token.
   */
  public void fetchNativeOffers(String earnOptionId, Paging paging, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/offers/offerwall/[earn_option_id]";
    String tag = "tag_native_offers";
    final Map<String, String> params = new HashMap<>();
    params.put("offset", String.valueOf(paging.getOffset()));
    params.put("count", String.valueOf(paging.getCount()));
    final Class<?> cls = OffersResponse.class;
    url = url.replace("[earn_option_id]", earnOptionId);
    final String loadingMessage = "";
    final Context context = null;
    sendRequest(context, GET, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  public void fetchOffersInProgress(String status, Paging paging, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
    final String url = "/offers/progress";
    String tag = "tag_native_offers";
    final Map<String, String> params = new HashMap<>();
    params.put("offset", String.valueOf(paging.getOffset()));
    params.put("count", String.valueOf(paging.getCount()));
    // As a GET value, status goes through urlEncode, so it must be non-null.
    params.put("status", status);
    final Class<?> cls = NativeOfferInProgressResponse.class;
    final String loadingMessage = "";
    final Context context = null;
    sendRequest(context, GET, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Cancels only the earn option and payout option tags; other queued requests are left alone.
   */
  public void cancelRequests(Context context) {
    RequestQueueManager.getInstance(context).cancelAll("tag_earn_options");
    RequestQueueManager.getInstance(context).cancelAll("tag_payout_options");
  }

  /**
   * The path is built from the denomination, e.g. option 4 and id 12 give
   * /payout_options/4/denomination/12. Optional inputs are omitted when null. context must be
   * non-null because the loading text is read from it, which also makes this one of the calls that
   * can show a dialog.
   */
  public void requestPayout(Context context, final PayoutDenomination denomination, String emailInput, String provider, String extraInput, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
    String url = "/payout_options/[option_id]/denomination/[denomination_id]";
    url = url.replace("[option_id]", "" + denomination.getPayoutOptionId());
    url = url.replace("[denomination_id]", "" + denomination.getId());
    Map<String, String> parameters = new HashMap<>();
    parameters.put("email_input", emailInput);
    if (provider != null) {
      parameters.put("extra_input_1", provider);
    }
    if (extraInput != null) {
      parameters.put("extra_input_2", extraInput);
    }
    ResultCallback callback = createCallback(successCallback, errorCallback);
    sendRequest(context, POST, url, "tag_redeem_request", parameters, context.getString(R.string.loading), RequestPayoutResponse.class, callback);
  }

  public void fetchInit(Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/init";
    // Passes null as loadingMessage, so init runs without a dialog.
    requestWithDialog(context, GET, url, "tag_init", null, InitResponse.class, createCallback(successCallback, errorCallback));
  }

  public void fetchLeaderboard(String countryCode, SuccessCallback successCallback, ErrorCallback errorCallback) {
    final String url;
    final String tag;
    // An empty or null country uses the global path and the tag "leaderboard".
    if (TextUtils.isEmpty(countryCode)) {
      url = "/leaderboard";
      tag = "leaderboard";
    } else {
      url = "/leaderboard/[country_code]".replace("[country_code]", countryCode);
      tag = "leaderboard_by_country";
    }
    final Context context = null;
    final Class<?> cls = LeaderboardResponse.class;
    requestNoParams(context, GET, url, tag, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * A categoryId of 0 or less and a null or empty sortBy are left out, while offset, count and
   * load_live_offers are sent every time. Example: category 0 with sort "new" sends sort_by=new
   * and no category.
   */
  public void fetchOffers(int categoryId, String sortBy, Paging paging, boolean forceLoadLiveOffers, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/offers/all";
    String tag = "tag_all";
    Map<String, String> params = new HashMap<>();
    if (categoryId > 0) {
      params.put("category", "" + categoryId);
    }
    if (sortBy != null && !sortBy.isEmpty()) {
      params.put("sort_by", sortBy);
    }
    params.put("offset", String.valueOf(paging.getOffset()));
    params.put("count", String.valueOf(paging.getCount()));
    params.put("load_live_offers", forceLoadLiveOffers ? "1" : "0");
    Class<?> cls = OffersResponse.class;
    sendRequest(context, GET, url, tag, params, "", cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Passing -1 makes completeEarnOption leave out completions.
   */
  public void completeEarnOptionSimple(Context context, int earnOptionId, SuccessCallback successCallback, ErrorCallback errorCallback) {
    completeEarnOption(context, earnOptionId, -1, successCallback, errorCallback);
  }

  public void completeEarnOption(Context context, int earnOptionId, int choice, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url = "/earn_options/[earn_option_id]".replace("[earn_option_id]", earnOptionId + "");
    String tag = "tag_earn_options_complete";
    String loadingMessage = "";
    Class<?> cls = InHouseTaskCompletedResponse.class;
    Map<String, String> params = new HashMap<>();
    // Only positive choices are sent, e.g. 2 gives completions=2; 0 and -1 add nothing.
    if (choice > 0) {
      params.put("completions", String.valueOf(choice));
    }
    sendRequest(context, POST, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Shares its tag with fetchReferrals.
   */
  public void fetchReferralEarnings(Context context, int offset, int count, final ResultCallback callback) {
    String url = "/earn_data";
    String tag = "tag_referral";
    String loadingMessage = "";
    Class<?> cls = EarningsResponse.class;
    Map<String, String> params = new HashMap<>();
    params.put("offset", String.valueOf(offset));
    params.put("count", String.valueOf(count));
    sendRequest(context, GET, url, tag, params, loadingMessage, cls, callback);
  }

  /**
   * With showLoading false the message is null and no dialog appears; with true, context must be
   * non-null to read the text.
   */
  public void fetchEarnOptions(Context context, boolean showLoading, SuccessCallback successCallback, ErrorCallback errorCallback) {
    final String url = "/earn_options";
    final String tag = "tag_earn_options";
    final String loadingMessage = showLoading ? context.getString(R.string.loading) : null;
    final Class<?> cls = EarnOptionsResponse.class;
    requestWithDialog(context, GET, url, tag, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  public void submitReferralCode(Context context, String referralCode, ResultCallback callback) {
    Map<String, String> params = new HashMap<>();
    // Resolves to /earn_options/3, the path shape completeEarnOption posts to, with referral_code
    // as the only added field.
    String url = "/earn_options/[earn_option_id]".replace("[earn_option_id]", 3 + "");
    String tag = "tag_submit_referral_code";
    params.put("referral_code", referralCode);
    String loadingMessage = "";
    Class<?> cls = InHouseTaskCompletedResponse.class;
    sendRequest(context, POST, url, tag, params, loadingMessage, cls, callback);
  }

  /**
   * Reads the dialog text from the shared context field and passes that same field to sendRequest,
   * so a dialog appears only if isContextAlive accepts it.
   */
  public void authorize(String via, String token, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
    final String url = "/authorize";
    final String tag = "tag_auth";
    final Map<String, String> params = new HashMap<>();
    params.put("via", via);
    params.put("token", token);
    final Class<?> cls = AuthResponse.class;
    final String loadingMessage = this.context.getString(R.string.auth_dialog_text);
    sendRequest(context, POST, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * The empty message means no dialog; the code goes in the POST params with the token and device.
   */
  public void verifySmsCode(String code, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
    final String url = "/verification/verify_sms_code";
    final String tag = "code_verification";
    final Map<String, String> params = new HashMap<>();
    params.put("sms_code", code);
    final Class<?> cls = VerificationVerifySMSCodeResponse.class;
    final String message = "";
    sendRequest(context, POST, url, tag, params, message, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Uses the separate executeJsonRequest path: the URL from ConfigManager with the resource key
   * appended as key, and a body of only signedAttestation, with no auth token or device info. The
   * anonymous JsonCallback forwards both outcomes to the ResultCallback.
   */
  public void verifySafetyNet(Context context, String signedAttestation, final ResultCallback callback) {
    Map<String, String> params = new HashMap<>();
    String url = ConfigManager.getInstance().getSafetyNetVerifyUrl() + "?key=" + context.getString(R.string.safety_net_api_key);
    String tag = "tag_safety_net_verify_data";
    params.put("signedAttestation", signedAttestation);
    executeJsonRequest(context, POST, url, tag, params, new JsonCallback() {

      @Override
      public void onSuccess(JSONObject response) {
        callback.onResponse(response);
      }

      @Override
      public void onError(String message) {
        callback.onError(message);
      }
    });
  }

  public void verifyPhoneNumber(String phoneNumber, String countryCode, String isoCode, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
    final String url = "/verification/verify";
    final String tag = "phone_verification";
    final Map<String, String> params = new HashMap<>();
    // countryCode is sent as phone_country_code and isoCode as phone_iso_code.
    params.put("phone_number", phoneNumber);
    params.put("phone_country_code", countryCode);
    params.put("phone_iso_code", isoCode);
    final Class<?> cls = VerificationVerifyResponse.class;
    final String message = "";
    sendRequest(context, POST, url, tag, params, message, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Same fields as verifyPhoneNumber, sent with PUT, so they travel in params together with
   * auth_token and device.
   */
  public void updatePhoneNumber(String phoneNumber, String countryCode, String isoCode, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
    final String url = "/user/phone_number";
    final String tag = "update_phone_number";
    final Map<String, String> params = new HashMap<>();
    params.put("phone_number", phoneNumber);
    params.put("phone_country_code", countryCode);
    params.put("phone_iso_code", isoCode);
    final Class<?> cls = UserUpdatePhoneNumberResponse.class;
    final String message = "";
    sendRequest(context, PUT, url, tag, params, message, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * offerId fills the path and rating goes in as a POST field; no dialog.
   */
  public void rateOffer(String offerId, String rating, ResultCallback callback) {
    String url;
    String tag;
    Class<?> cls;
    String loadingMessage;
    Map<String, String> params;
    url = "/offers/offer/[offer_id]/rate";
    tag = "tag_rate_native_offer";
    loadingMessage = "";
    cls = RateOfferResponse.class;
    params = new HashMap<>();
    params.put("rating", rating);
    sendRequest(null, POST, fillOfferId(url, offerId), tag, params, loadingMessage, cls, callback);
  }

  /**
   * Same shape as rateOffer, with reason as the POST field and a SuccessResponse model.
   */
  public void reportOffer(String offerId, String reason, ResultCallback callback) {
    String url;
    String tag;
    Class<?> cls;
    String loadingMessage;
    Map<String, String> params;
    url = "/offers/offer/[offer_id]/report";
    tag = "tag_report_native_offer";
    loadingMessage = "";
    cls = SuccessResponse.class;
    params = new HashMap<>();
    params.put("reason", reason);
    sendRequest(null, POST, fillOfferId(url, offerId), tag, params, loadingMessage, cls, callback);
  }

  /**
   * The loading text comes from context when one is given; a null context gives "" and no dialog,
   * and sendRequest then uses ContextHolder.
   */
  public void updatePaypalEmail(Context context, String email, ResultCallback callback) {
    String tag;
    String url;
    Map<String, String> params;
    String loadingMessage;
    Class<?> cls;
    url = "/user";
    tag = "tag_user_update";
    params = new HashMap<>();
    params.put("paypal_email", email);
    loadingMessage = context != null ? context.getString(R.string.updating) : "";
    cls = User.class;
    sendRequest(context, PUT, url, tag, params, loadingMessage, cls, callback);
  }

  /**
   * isResend is sent as its decimal string, e.g. 1 gives is_resend=1.
   */
  public void sendVerificationCode(int isResend, SuccessCallback successCallback, ErrorCallback errorCallback) {
    String url;
    String tag;
    Map<String, String> params;
    String loadingMessage;
    Class<?> cls;
    url = "/verification/send_sms_code";
    tag = "code_send";
    params = new HashMap<>();
    params.put("is_resend", String.valueOf(isResend));
    loadingMessage = "";
    cls = VerificationSendSMSCodeResponse.class;
    sendRequest(context, POST, url, tag, params, loadingMessage, cls, createCallback(successCallback, errorCallback));
  }

  /**
   * Callback for executeJsonRequest: raw JSON on success, display text on error.
   */
  public interface JsonCallback {

    void onSuccess(JSONObject data);

    void onError(String message);
  }

  /**
   * Callback for model requests; sendRequest delivers the object ModelRequest parsed into the
   * requested class.
   */
  public interface ResultCallback<T> {

    void onResponse(T data);

    void onError(String message);
  }

}
