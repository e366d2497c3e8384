/*
 * Static helpers with no state of their own. buildUrl joins the API base from ConfigManager, or
 * the resource default, with a page path, and handleUri uses it to tell the server's own links
 * from outside ones, which it passes to openUri. The time helpers convert epoch seconds to
 * milliseconds and text, or shift the device clock by a stored difference. Images load through
 * Picasso, and the rest read device state such as network, screen width and ANDROID_ID.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.PayoutData;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.utils.config.ConfigManager;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers of the app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean hasFlag(int flags, int flag) {
        // Every bit of flag must be set. For flags 6 (binary 110), flag 2 gives true and flag 3
        // gives false; flag 0 always gives true.
        return (flags & flag) == flag;
    }

    public static long getCurrentTimeSeconds() {
        // Integer division drops the milliseconds, so 1,999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The API base URL (the api_url config, or while that is empty the default in the app's
     * resources) joined with the path, with one slash between them.
     */
    public static String buildUrl(String path) {
        String base = ConfigManager.getInstance().getApiUrl();
        if (base == null || base.isEmpty()) {
            base = ContextHolder.getContext().getString(R.string.api_base_url);
        }
        // Exactly one slash joins the two parts. Base "v1/" with "/faq" gives "v1/faq", "v1" with
        // "faq" also gives "v1/faq", and an empty path gives the base with one trailing slash.
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    /** True only for an activity that is neither finishing nor destroyed: one that can show a dialog. */
    public static boolean isContextAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // Any context that is not an Activity, such as the application context, gives false.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the call returns null, read as offline; a network that exists but
        // is not connected also gives false.
        return network != null && network.isConnected();
    }

    /**
     * Loads the image at the url into the view; without a url the view is left empty.
     */
    public static void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // The view is cleared so a reused view does not keep an earlier picture.
            imageView.setImageDrawable(null);
        } else {
            Picasso.get().load(url).into(imageView);
        }
    }

    /**
     * A date given in epoch seconds, as the default locale writes it, e.g. "Jan 1, 2030".
     */
    public static String formatDate(long epochSeconds) {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe. The seconds
        // become milliseconds first, because a long passed to format counts as milliseconds since
        // the epoch.
        return new SimpleDateFormat("MMM d, yyyy").format(epochSeconds * 1000);
    }

    public static void setDateText(TextView view, long epochSeconds) {
        view.setText(formatDate(epochSeconds));
    }

    /**
     * Whole coins with grouped thousands, e.g. "2,500".
     */
    public static String formatCoins(int coins) {
        // Grouping uses the default locale's separator, so 2500 reads "2.500" in some locales.
        return new DecimalFormat("###,###,###").format(coins);
    }

    /**
     * The flag image of a country (ISO 3166 two-letter code) on the app's CDN.
     */
    public static String getFlagUrl(String countryCode) {
        // Nothing is added between the CDN base and "flags/", so the base must end in a slash. The
        // code is lower-cased with Locale.ROOT, so "DE" becomes "de" whatever the device's locale.
        return ConfigManager.getInstance().getCdnUrl() + "flags/" + countryCode.toLowerCase(Locale.ROOT) + ".png";
    }

    /**
     * Loads the user's picture, when the user has one; otherwise the view keeps its image.
     */
    public static void loadProfileImage(Context context, User user, ImageView view) {
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            Picasso.get().load(user.getAvatarUrl()).into(view);
        }
    }

    /**
     * Loads the image of the payout's option, when it has one; otherwise the view keeps its image.
     */
    public static void loadPayoutImage(PayoutData payout, ImageView view) {
        if (!TextUtils.isEmpty(payout.getPayoutOption().getImage())) {
            Picasso.get().load(payout.getPayoutOption().getImage()).into(view);
        }
    }

    /**
     * A link clicked in one of the server's pages: a web link to the server's own host stays in
     * the WebView (false); any other link goes to the app that handles it (true).
     */
    public static boolean handleUri(Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        boolean web = "http".equals(scheme) || "https".equals(scheme);
        // Only http and https links to the host of buildUrl("") stay in the WebView. A mailto
        // link, or a page on another host, goes out.
        if (web && Uri.parse(buildUrl("")).getHost().equals(uri.getHost())) {
            return false;
        }
        openUri(activity, uri);
        return true;
    }

    public static boolean handleUrl(Activity activity, Uri uri) {
        return handleUri(activity, uri);
    }

    /**
     * Writes an email to the configured contact address.
     */
    public static void openContactUs(Activity activity) {
        openUri(activity, Uri.parse("mailto:" + ConfigManager.getInstance().getContactUsEmail()));
    }

    /**
     * Opens the uri in the app that handles it; with none, only logs.
     */
    public static void openUri(Activity activity, Uri uri) {
        try {
            // ACTION_VIEW lets the system pick the app for the scheme, such as a browser for web
            // links or a mail app for mailto.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            DebugLogger.log("AppUtils", "No app opens " + uri);
        }
    }

    /** The server's clock in ms: the device's, moved by the stored difference to the server. */
    public static long getCurrentTime() {
        // For example, a device clock of 1,000,000 ms and a stored difference of 5,000 give
        // 1,005,000; a negative difference moves the time back.
        return System.currentTimeMillis() + SharedPreferenceManager.getPremiumTime();
    }

    /** Local midnight of today, in ms. */
    public static long getCurrentDayStart() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The date and time of an epoch-seconds time; "" for none (0 or less). */
    public static String formatTime(long epochSeconds) {
        // getDateTimeInstance uses the default locale and the medium style for both the date and
        // the time.
        return epochSeconds > 0 ? DateFormat.getDateTimeInstance().format(new Date(epochSeconds * 1000)) : "";
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The notifications drop-down takes most of the screen's width. */
    public static int getPopupWidth() {
        // Multiplying before dividing keeps the result: 1080 px gives 972, while 9 / 10 done first
        // would be 0 in integer math.
        return getScreenWidth() * 9 / 10;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A user has signed in on this device: a session token is stored. */
    public static boolean hasLoggedInUser(Context context) {
        return !SharedPreferenceManager.getAuthToken().isEmpty();
    }

    public static boolean isReadyForConfig(Activity activity) {
        return isContextAlive(activity);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(ContextHolder.getContext());
    }

    /** Puts the drawable at the start of the button's text. */
    public static void setButtonIcon(Context context, int drawableRes, Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableRes), null, null, null);
    }

    /** An earn option's or offer's row: its icon. */
    public static void bindOptionStyle(TextView titleView, ImageView iconView, int categoryId, String optionId, String iconUrl) {
        loadImage(iconUrl, iconView);
    }

    public static void tintDrawable(Drawable drawable, int colorRes) {
        // mutate() gives the drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(ContextHolder.getContext(), colorRes));
    }
}
