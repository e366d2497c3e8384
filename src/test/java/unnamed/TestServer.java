/*
 * Support shared by the Robolectric tests. start() launches a stub server on a free port and
 * writes its URLs into the default shared preferences. It then clears the ConfigManager and
 * ApiClient singletons and reruns the application's onCreate. stop() undoes that and destroys the
 * activities opened through open(). The static call helpers pass a callback to an ApiClient
 * request and idle the main looper until the callback fires, so tests can use the asynchronous API
 * in a straight line.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.DeviceInfo;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.AuthResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Test helper: the server stand-in on a free port, with the app pointed at it the way the app
 * persists its config (api_url, safety_net_verify_url) and started again to load it; sign-in; and
 * calls that wait for their callback while the main looper runs.
 */
public final class TestServer {

    /**
     * Public so that tests can read baseUrl() and records() or stop the server on its own.
     */
    public final StubServer server;
    /**
     * Static because open() is static. Controllers gather here from every test until some
     * instance's stop() destroys and clears them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestServer(StubServer server) {
        this.server = server;
    }

    public static TestServer start() throws IOException {
        // Port 0 lets the OS pick a free port, and baseUrl() then carries the chosen one.
        StubServer server = StubServer.start(0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so onCreate below reads the new URLs.
        prefs.edit().putString("api_url", server.baseUrl())
                .putString("safety_net_verify_url", server.baseUrl() + "androidcheck/v1/attestations/verify").commit();
        // Clearing the singletons makes them get built again, so they cannot keep a previous
        // server's URL.
        ConfigManager.instance = null;
        ApiClient.instance = null;
        // Android creates the manifest's content providers before the application; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The provider must be set up before onCreate, which runs here a second time against the
        // new preferences.
        RuntimeEnvironment.getApplication().onCreate();
        return new TestServer(server);
    }

    /** Stops the server, ends the activities opened, and drops the app's config, client and device info, which outlive a test. */
    public void stop() {
        server.stop();
        opened.forEach(ActivityController::destroy);
        opened.clear();
        ConfigManager.instance = null;
        ApiClient.instance = null;
        ReflectionHelpers.setStaticField(DeviceInfo.class, "instance", null);
    }

    /** Signs in through ApiClient with a Google token and keeps the session, as sign-in does. */
    public User signIn(String token) {
        // The given string is sent as the Google token, and the server's AuthResponse supplies the
        // session token and user.
        AuthResponse auth = (AuthResponse) ok(cb -> ApiClient.getInstance().authorize("google", token, cb::onResponse, cb::onError));
        // The stored token is the one item() appends as auth_token.
        SharedPreferenceManager.setAuthToken(auth.getAuthToken());
        return auth.getUser();
    }

    /** Starts the activity as the app does, to be ended by stop() (the event bus outlives a test). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Idling lets work posted during setup run before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Item index of the "data" list that the server answers GET path with for the session, read as the app's model. */
    public <T> T item(String path, int index, Class<T> type) throws IOException {
        // The session goes in the query string, so this reads the data as the signed-in user.
        URL url = new URL(server.baseUrl() + path + "?auth_token=" + SharedPreferenceManager.getAuthToken());
        try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data").get(index), type);
        }
    }

    /** Runs the main looper until done is true, for at most 30 s. */
    public static void idleUntil(BooleanSupplier done) {
        // Polls every 10 ms and idles the main looper each turn, so callbacks posted from other
        // threads get run. It stops after 30 s of wall-clock time. The condition is checked once
        // more after the loop, so a timeout fails with the message.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }

    /** Starts a request with a callback and returns {answer, error message} once either arrives. */
    public static Object[] call(Consumer<ApiClient.ResultCallback<Object>> request) {
        // The callback is an anonymous class, so it writes its outcome into arrays that this
        // method can read back.
        Object[] result = new Object[2];
        boolean[] done = new boolean[1];
        request.accept(new ApiClient.ResultCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                result[1] = message;
                done[0] = true;
            }
        });
        // Returns on the first callback, whether it was an answer or an error.
        idleUntil(() -> done[0]);
        return result;
    }

    /**
     * Fails unless an answer arrived without an error message, and returns that answer.
     */
    public static Object ok(Consumer<ApiClient.ResultCallback<Object>> request) {
        Object[] result = call(request);
        assertNull("error", result[1]);
        assertNotNull(result[0]);
        return result[0];
    }

    /**
     * Fails if an answer arrived, and returns the error message.
     */
    public static String error(Consumer<ApiClient.ResultCallback<Object>> request) {
        Object[] result = call(request);
        assertNull("answer", result[0]);
        return (String) result[1];
    }
}
