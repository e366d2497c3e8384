/*
 * Gathers device, locale, app and identifier data into one cached instance and sends it to callers
 * as JSON via Gson, using the SerializedName keys. getDeviceInfo builds that instance on first use
 * and then waits for two async values, the FCM token and the advertising id, before replying;
 * later calls reply at once from the cache. Both async values are taken from preferences when
 * saved there. A saved advertising id is answered at once and then refreshed in the background.
 * updateSafetyNetData refreshes two integrity fields on the cached instance.
 */
package com.melrolor.rewardscore.models;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppsFlyerInfo;
import unnamed.ContextHolder;
import unnamed.ErrorReporter;
import unnamed.InstallationIdProvider;

/**
 * Model class to hold AndroidDeviceInformation.
 */
public class DeviceInfo {

    // static
    @SuppressWarnings("WeakerAccess")
    protected static final String TAG = DeviceInfo.class.getSimpleName();
    /**
     * Built by the first getDeviceInfo call and reused afterwards. Most fields keep their first
     * values, except those changed by the async callbacks and by updateSafetyNetData.
     */
    private static DeviceInfo instance;
    /**
     * Each SerializedName key becomes the key of that field in the JSON produced by getDeviceInfo.
     */
    @SerializedName("advertising_id")
    private String advertisingId;
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("af_id")
    private String appsFlyerId;
    @SerializedName("safetynet_basic_integrity")
    private int basicIntegrity;
    @SerializedName("safetynet_cts_profile_match")
    private int ctsProfileMatch;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("fcm_token")
    private String fcmToken;
    @SerializedName("imei")
    private String imei;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("installation_id")
    private String installationId;
    @Deprecated
    @SerializedName("ip_address")
    private String ipAddress;
    @SerializedName("locale")
    private String locale;
    @SerializedName("locale_country")
    private String localeCountry;
    @SerializedName("locale_currency")
    private String localeCurrency;
    @SerializedName("locale_language")
    private String localeLanguage;
    /**
     * Hours as a double, so that half-hour offsets fit; for example, UTC+05:30 is stored as 5.5.
     */
    @SerializedName("locale_time_zone")
    private double localeTimeZone;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("platform")
    private String platform;

    /**
     * Fetches the Android Advertising Id in the background and stores it.
     */
    public static synchronized void fetchAdvertisingId(GetResultCallback<String> listener) {
        // doInBackground runs the blocking advertising id lookup on a worker thread, and
        // onPostExecute handles the result back on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // Any exception leaves adInfo null, so the task yields null and does not
                    // crash.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ContextHolder.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return adInfo == null ? null : adInfo.getId();
            }

            @Override
            public void onPostExecute(String advertisingId) {
                // A null result is not saved, so any id stored earlier is kept; the listener still
                // gets the null.
                if (advertisingId != null) {
                    SharedPreferenceManager.setAdvertisingId(advertisingId);
                }
                if (listener != null) {
                    listener.onComplete(advertisingId);
                }
            }
        }.execute();
    }

    public static synchronized void getAdvertisingId(GetResultCallback<String> listener) {
        String prefsAdId = SharedPreferenceManager.getAdvertisingId();
        // When an id is already stored, the caller gets it at once. A listener-less refresh then
        // updates preferences only, for use by later calls.
        if (!TextUtils.isEmpty(prefsAdId)) {
            listener.onComplete(prefsAdId);
            fetchAdvertisingId(null);
        } else {
            // Nothing is stored yet, so the caller waits for the background fetch and may receive
            // null.
            fetchAdvertisingId(listener);
        }
    }

    /**
     * The Android Id from the ANDROID_ID system setting
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the currency code based on the device's locale, if any.
     *
     * @param locale the locale identifier
     * @return the currency code, or an empty string.
     */
    private static String getCurrencyCode(Locale locale) {
        // Stays empty when Currency.getInstance throws. The NullPointerException catch also covers
        // a region with no currency, where getInstance returns null and getCurrencyCode then
        // fails.
        String currencyCode = "";
        try {
            Currency currency = Currency.getInstance(locale);
            currencyCode = currency.getCurrencyCode();
        } catch (NullPointerException | IllegalArgumentException e) {
            ErrorReporter.report(e);
        }

        return currencyCode;
    }

    public static String getDeviceIPAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // Returns the first IPv4 address that is not loopback, in the order interfaces are
            // listed; if there is none, or a SocketException occurs, it returns an empty string.
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    /**
     * Returns the DeviceInfo in JSON String.
     *
     * @param listener {@link GetResultCallback}
     */
    public static synchronized void getDeviceInfo(GetResultCallback<String> listener) {
        // Only the first call collects the device data. Later calls skip to the else branch and
        // reuse what was gathered here.
        if (instance == null) {
            Locale defaultLocale = Locale.getDefault();
            instance = new DeviceInfo();
            instance.setPlatform("android");
            instance.setDeviceName(Build.MODEL);
            instance.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
            instance.setAppVersion(String.valueOf(ConfigManager.getInstance().getVersionCode()));

            instance.setInstallationId(InstallationIdProvider.getInstallationId());
            instance.setAndroidId(getAndroidId());
            // String.valueOf on a Locale gives its language and country joined by an underscore,
            // such as en_US.
            instance.setLocale(String.valueOf(defaultLocale));
            instance.setLocaleCountry(defaultLocale.getCountry());
            instance.setLocaleCurrency(getCurrencyCode(defaultLocale));
            instance.setLocaleLanguage(defaultLocale.getLanguage());
            instance.setLocaleTimeZone(getFormattedUTCTimeZoneOffset());
            // A first value taken from preferences; the getAdvertisingId callback below replaces
            // it when a non-null id arrives.
            instance.setAdvertisingId(SharedPreferenceManager.getAdvertisingId());
            instance.setCtsProfileMatch(SharedPreferenceManager.getSafetyNetCtsProfileStatus());
            instance.setBasicIntegrity(SharedPreferenceManager.getSafetyNetBasicIntegrityStatus());
            instance.setAppsFlyerId(AppsFlyerInfo.appsFlyerId);

            // IMEI and IMSI are always sent as empty strings. The FCM token is only a placeholder
            // until its callback runs.
            instance.setImei("");
            instance.setImsi("");
            instance.setFcmToken("");

            // Both the FCM token and the advertising id must arrive before the result is sent
            AtomicInteger finishersCount = new AtomicInteger(2);

            // Whichever callback brings the count to zero sends the JSON, so the order of arrival
            // does not matter. When both values are cached, both callbacks run at once and the
            // listener fires before this method returns.
            getFCMUpdatedToken(fcmToken -> {
                instance.setFcmToken(fcmToken);
                if (finishersCount.decrementAndGet() == 0) {
                    listener.onComplete(new Gson().toJson(instance));
                }
            });

            getAdvertisingId(advertisingId -> {
                if (advertisingId != null) {
                    instance.setAdvertisingId(advertisingId);
                }
                if (finishersCount.decrementAndGet() == 0) {
                    listener.onComplete(new Gson().toJson(instance));
                }
            });
        } else {
            // Reuses the cached instance. A call made while the first build is still waiting sends
            // whatever fields have arrived so far.
            listener.onComplete(new Gson().toJson(instance));
        }
    }

    /**
     * Gets the FCM Token.
     */
    private static void getFCMUpdatedToken(GetResultCallback<String> onCompleteListener) {
        String savedToken = SharedPreferenceManager.getFcmToken();

        // A saved token is used without a network call. A fetched token is passed on but not saved
        // here.
        if (!TextUtils.isEmpty(savedToken)) {
            onCompleteListener.onComplete(savedToken);
            return;
        }

        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(onCompleteListener::onComplete)
                .addOnFailureListener(e -> onCompleteListener.onComplete(""))
                .addOnCanceledListener(() -> onCompleteListener.onComplete(""));
    }

    /*
     * Returns the UTC time zone offset in .00 format
     */
    private static double getFormattedUTCTimeZoneOffset() {
        // The Z pattern gives a signed hhmm offset, such as +0530 or -0800. Locale.US keeps the
        // digits in ASCII so that parseInt can read them.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.US);
        String formattedString = sdf.format(new Date());
        int offsetHhmm = Integer.parseInt(formattedString);
        // For +0530, parseInt gives 530, 530 % 100 = 30 gives 0.5, and the integer division 530 /
        // 100 gives 5, so the result is 5.5. For -0530, both parts keep the minus sign, since
        // Java's % follows the dividend, so the result is -5.5.
        int offsetInMinutes = offsetHhmm % 100;
        double minutesAsHours = offsetInMinutes / 60.0;
        return minutesAsHours + offsetHhmm / 100;
    }

    /**
     * Gets the MAC address of the device.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read; the other interfaces are skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A wlan0 interface with no hardware address gives an empty string, not the
                    // fixed fallback below.
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // toHexString does not pad, so a byte such as 0x0A is written as a rather than
                    // 0a.
                    mac.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (mac.length() > 0) {
                    // Removes the trailing colon left by the loop.
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
        }
        // Returned when no wlan0 interface exists or when any exception is thrown.
        return "02:00:00:00:00:00";
    }

    /**
     * Updates the CtS and basic integrity info from SharedPreferences.
     */
    public static void updateSafetyNetData() {
        // Does nothing before the first getDeviceInfo call, because that call reads these same
        // preference values when it builds the instance.
        if (instance != null) {
            instance.setCtsProfileMatch(SharedPreferenceManager.getSafetyNetCtsProfileStatus());
            instance.setBasicIntegrity(SharedPreferenceManager.getSafetyNetBasicIntegrityStatus());
        }
    }

    // getter

    /**
     * Returns the Android IP address.
     */
    @Deprecated
    public String getIpAddress() {
        // getDeviceInfo never sets this field, so it stays null unless setIpAddress is called, and
        // Gson leaves null fields out by default.
        return ipAddress;
    }

    // setter

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
    }

    public void setBasicIntegrity(int basicIntegrity) {
        this.basicIntegrity = basicIntegrity;
    }

    public void setCtsProfileMatch(int ctsProfileMatch) {
        this.ctsProfileMatch = ctsProfileMatch;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    /**
     * Android device IP address.
     */
    @Deprecated
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLocaleCountry(String localeCountry) {
        this.localeCountry = localeCountry;
    }

    public void setLocaleCurrency(String localeCurrency) {
        this.localeCurrency = localeCurrency;
    }

    public void setLocaleLanguage(String localeLanguage) {
        this.localeLanguage = localeLanguage;
    }

    public void setLocaleTimeZone(double localeTimeZone) {
        this.localeTimeZone = localeTimeZone;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Callback used by every async path in this class. Its result may be null for the advertising
     * id, or empty for the FCM token.
     */
    public interface GetResultCallback<T> {
        void onComplete(T result);
    }
}
