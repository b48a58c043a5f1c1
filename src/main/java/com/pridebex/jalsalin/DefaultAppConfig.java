/*
 * Serves app settings parsed from a JSON asset bundled with the app, choosing a production file or
 * a QAC file. setToProd or setToQac parses the chosen asset into mBaseConfig, and nearly every
 * getter reads one top-level key from that object. If a getter runs before either setter, the
 * production file is loaded first. A missing key never throws to the caller: depending on the
 * getter it yields an empty string, null, a fixed default or false. A few values come from
 * resources, the application singleton or package-name checks instead of the JSON.
 */
package com.pridebex.jalsalin;

import android.content.Context;

import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.utils.PNameUtils;
import com.jalsalin.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAppConfig extends AppConfig {

    /**
     * Top-level key names in the base config JSON. If a key is renamed in the asset, it must be
     * renamed here too, or its getter silently returns its fallback.
     */
    private static final String ACTIVATION_CODE_SALT = "activation_code_salt";
    private static final String API_PATHS = "api.paths";

    private static final String IMEI_PROPERTY = "imei";
    private static final String DEVICE_NAME = "deviceName";
    private static final String PREDEFINED_APP_ID = "predefinedAppId";
    private static final String DEBUG_USE_EXCEPTION_STACK_TRACE_LOG = "useExceptionStackTraceLog";
    private static final String CCRD_BASE_URL = "ccrd_base_url";
    private static final String CCRD_APIKEY = "apikey";
    private static final String STREAM_LIST_VERSION = "stream_list_version";
    private static final String ANDO_TRACKING_URL = "ando_url";
    private static final String ANDO_TRACKING_SID = "ando_sid";
    private static final String ALLOWED_PHONES_PROPERTY = "allowedPhones";
    private static final String CLIENT_TYPE = "client_type";
    private static final String GOOGLE_TRACKING_ID = "google_tracking_id";
    private static final String HELP_URL = "help_url";
    private static final String ABOUT_URL = "about_url";
    private static final String LYRICS_URL = "lyrics_url";
    private static final String LYRICS_PATH = "lyrics_path";
    private static final String LYRICS_SALT = "lyrics_salt";
    private static final String BUILD_PRELOAD = "build_preload";
    private static final String DEMO_PNAME_NAME = "demo_pname_name";
    private static final String COMSCORE_CLIENT_ID = "comscore_client_id";
    private static final String COMSCORE_PUBLISHER_SECRET = "comscore_publisher_secret";
    private static final String STATSD_SERVER_URL = "statsd";
    private static final String BUILD_ID_STR = "build_id_str";
    private static final String ORIGINAL_IMGPROXY_URL = "original_imageproxy_url";
    private static final String BASE_IMAGE_URL_1 = "base_image_url_1";
    private static final String BASE_IMAGE_URL_2 = "base_image_url_2";

    /**
     * Fallbacks returned by deviceName and getClientType when the JSON lacks their key.
     */
    private static final String DEFAULT_CLIENT_TYPE = "Android";
    private static final String DEFAULT_DEVICE_NAME = "Android";

    /**
     * Asset file names, opened through the AssetManager of mContext.
     */
    private static final String BASE_CONFIG_FILE_NAME = "baseConfig.json";
    private static final String QAC_BASE_CONFIG_FILE_NAME = "qacBaseConfig.json";

    /**
     * Used only to reach the AssetManager when an asset is loaded.
     */
    private final Context mContext;

    /**
     * Parsed config root. It stays null until a setter runs or a getter loads the production file.
     * Calling a setter again replaces it, so later getters read the newly chosen file.
     */
    private JSONObject mBaseConfig;

    public DefaultAppConfig(Context context) {
        mContext = context;
    }

    public DefaultAppConfig() {
        // Relies on the application's onCreate having already run, because instance() returns the
        // static field assigned there.
        this(IHeartApplication.instance().getApplicationContext());
    }

    @Override
    public void setToProd() {
        mBaseConfig = createBaseConfig(BASE_CONFIG_FILE_NAME);
    }

    @Override
    public void setToQac() {
        mBaseConfig = createBaseConfig(QAC_BASE_CONFIG_FILE_NAME);
    }

    /**
     * A parse failure is rethrown unchecked, so a broken asset stops the caller instead of leaving
     * the getters with no config.
     */
    private JSONObject createBaseConfig(String configFileName) {
        try {
            return new JSONObject(assetAsString(configFileName));
        } catch (JSONException e) {
            throw new RuntimeException("Can't open application config", e);
        }
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes the bytes as UTF-8. An
     * IOException is logged to the crash reporter and yields null. The finally block closes the
     * stream on both paths and ignores a failing close.
     */
    private String assetAsString(String filename) {
        InputStream reader = null;
        try {
            reader = mContext.getResources().getAssets().open(filename);
            byte[] bytes = new byte[reader.available()];
            reader.read(bytes);
            return new String(bytes, StringUtils.utf8());
        } catch (IOException e) {
            IHeartApplication.crashlytics().logException(e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Lazily falls back to the production file, so getters work even if setToProd or setToQac was
     * never called.
     */
    private JSONObject getBaseConfigRoot() {
        if (mBaseConfig == null) {
            setToProd();
        }
        return mBaseConfig;
    }

    private JSONArray getKnownDevicesArray() throws JSONException {
        return getBaseConfigRoot().getJSONArray(ALLOWED_PHONES_PROPERTY);
    }

    /**
     * Copies every entry of the nested api.paths object into a new map and trims whitespace from
     * each value. For example, " /v1/x " is stored as "/v1/x". A missing api.paths object is
     * logged, and the method still returns a map, possibly empty. Entries added before a failure
     * are kept.
     */
    @Override
    public Map<String, String> getApiPaths() {
        Map<String, String> paths = new HashMap<String, String>();
        try {
            JSONObject pathsJson = getBaseConfigRoot().getJSONObject(API_PATHS);
            for (Iterator iter = pathsJson.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                paths.put(key, pathsJson.getString(key).trim());
            }
        } catch (JSONException e) {
            IHeartApplication.crashlytics().logException(e);
        }
        return paths;
    }

    /**
     * Unlike most getters here, this returns null rather than an empty string when the key is
     * absent.
     */
    @Override
    public String getGoogleTrackingId() {
        try {
            return getBaseConfigRoot().getString(GOOGLE_TRACKING_ID);
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Also returns null when the key is absent.
     */
    @Override
    public String getBuildIdStr() {
        try {
            return getBaseConfigRoot().getString(BUILD_ID_STR);
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Scans allowedPhones in order and compares each element's imei field with the argument using
     * equals. For example, with [{"imei":"A"},{"imei":"B"}] and "B", it returns true at index 1. A
     * null argument never matches. Any element that is not an object or lacks imei ends the whole
     * scan with false, even if a later element would match.
     */
    @Override
    public boolean isInKnownDevicesList(String imei) {
        try {
            final JSONArray array = getKnownDevicesArray();
            final int count = array.length();
            for (int i = 0; i < count; i++) {
                final JSONObject jsonObj = array.getJSONObject(i);
                final String imeiItem = jsonObj.getString(IMEI_PROPERTY);
                if (imeiItem != null) {
                    if (imeiItem.equals(imei)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            return false;
        }

        return false;
    }

    /**
     * An empty string means no predefined id is configured.
     */
    @Override
    public String predefinedAppId() {
        try {
            return getBaseConfigRoot().getString(PREDEFINED_APP_ID);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String deviceName() {
        try {
            return getBaseConfigRoot().getString(DEVICE_NAME);
        } catch (JSONException e) {
            return DEFAULT_DEVICE_NAME;
        }
    }

    @Override
    public String getClientType() {
        try {
            return getBaseConfigRoot().getString(CLIENT_TYPE);
        } catch (JSONException e) {
            return DEFAULT_CLIENT_TYPE;
        }
    }

    /**
     * Catching Throwable makes any failure, including a missing key, yield true.
     * Boolean.parseBoolean is case-insensitive, so "TRUE" gives true, while "yes" or "1" gives
     * false.
     */
    @Override
    public boolean useExceptionStackTraceLog() {
        try {
            return Boolean.parseBoolean(getBaseConfigRoot().getString(DEBUG_USE_EXCEPTION_STACK_TRACE_LOG));
        } catch (Throwable error) {
            return true;
        }
    }

    /**
     * Comes from a string resource rather than the JSON, read through the application singleton's
     * context rather than mContext.
     */
    @Override
    public String facebookAppId() {
        return IHeartApplication.instance().getApplicationContext().getString(R.string.facebook_app_id);
    }

    @Override
    public String getCcrdApikey() {
        try {
            return getBaseConfigRoot().getString(CCRD_APIKEY);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Still reached through the application class's getT3Url.
     */
    @Deprecated
    @Override
    public String getCcrdBaseUrl() {
        try {
            return getBaseConfigRoot().getString(CCRD_BASE_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @Override
    public String getStreamsListVersion() {
        try {
            return getBaseConfigRoot().getString(STREAM_LIST_VERSION);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getAndoTrackingUrl() {
        try {
            return getBaseConfigRoot().getString(ANDO_TRACKING_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getAndoTrackingSid() {
        try {
            return getBaseConfigRoot().getString(ANDO_TRACKING_SID);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getAboutUrl() {
        try {
            return getBaseConfigRoot().getString(ABOUT_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getHelpUrl() {
        try {
            return getBaseConfigRoot().getString(HELP_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getLyricsUrl() {
        try {
            return getBaseConfigRoot().getString(LYRICS_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getLyricsPath() {
        try {
            return getBaseConfigRoot().getString(LYRICS_PATH);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getLyricsSALT() {
        try {
            return getBaseConfigRoot().getString(LYRICS_SALT);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getBuildPreload() {
        try {
            return getBaseConfigRoot().getString(BUILD_PRELOAD);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getDemoPNameName() {
        try {
            return getBaseConfigRoot().getString(DEMO_PNAME_NAME);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Decided by a package-name check in PNameUtils, not by the JSON.
     */
    @Override
    public boolean doHideBuySong() {
        return PNameUtils.isBarnesAndNoble();
    }

    /**
     * Delegates to the application subclass, so the value does not depend on which config file is
     * loaded.
     */
    @Override
    public String getADEnv() {
        return IHeartApplication.instance().getAdEnv();
    }

    /**
     * Also decided by a PNameUtils package-name check rather than the JSON.
     */
    @Override
    public boolean doSuppressUpgradePrompt() {
        return PNameUtils.isKenwood();
    }

    @Override
    public String getComScoreClientId() {
        try {
            return getBaseConfigRoot().getString(COMSCORE_CLIENT_ID);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getComScorePublisherSecret() {
        try {
            return getBaseConfigRoot().getString(COMSCORE_PUBLISHER_SECRET);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getStatsdServerUrl() {
        try {
            return getBaseConfigRoot().getString(STATSD_SERVER_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getImageProxyUrl() {
        try {
            return getBaseConfigRoot().getString(ORIGINAL_IMGPROXY_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getActivationCodeSalt() {
        try {
            return getBaseConfigRoot().getString(ACTIVATION_CODE_SALT);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Only indexes 1 and 2 are mapped; index 1 reads base_image_url_1. Any other index, such as 0
     * or 3, gives "". optString returns "" for a missing key without throwing, so no try block is
     * needed.
     */
    @Override
    public String getBaseImageUrl(int index) {
        switch (index) {
            case 1:
                return getBaseConfigRoot().optString(BASE_IMAGE_URL_1, "");
            case 2:
                return getBaseConfigRoot().optString(BASE_IMAGE_URL_2, "");
            default:
                return "";
        }
    }
}
