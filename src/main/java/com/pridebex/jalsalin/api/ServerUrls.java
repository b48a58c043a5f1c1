/*
 * Resolves server addresses for API calls by looking keys up in the API path map that AppConfig
 * supplies. The AMP host is kept in memory and also saved to the localization preferences. When no
 * host has been set, it falls back to one of two defaults, picked by whether the base URL contains
 * "qa". One shared instance is created lazily by instance(), and a content URL getter can be
 * plugged in from outside.
 */
package com.pridebex.jalsalin.api;

import android.net.Uri;
import android.text.TextUtils;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.crashlytics.IhrCrashlytics;
import com.jalsalin.functional.Getter;

import java.util.Map;

public class ServerUrls {

    private static final String AMP_LOCAL_HOST = "amp.local.host";

    private final static String DEFAULT_US_AMP_API_URL = "https://prod-service.example";
    private final static String DEFAULT_US_QA_AMP_API_URL = "https://qa-service.example";

    private final static String API_BASE = "api.base";
    private final static String API_BASE_SECURE = "api.base.secure";
    private final static String API_PROGRAMMABLE_PIVOT_GET = "api.programmable.pivot.get";

    /**
     * Created on the first instance() call and returned by every later call.
     */
    private static ServerUrls sInstance;

    private final AppConfig mAppConfig;
    /**
     * Empty until setApiHost stores a host or getApiHost loads one from preferences.
     */
    private String mLocalHost;
    private Getter<String> mPerfectForUrlGetter;

    private ServerUrls() {
        mAppConfig = AppConfig.instance();
    }

    public static ServerUrls instance() {
        if (sInstance == null) {
            sInstance = new ServerUrls();
        }
        return sInstance;
    }

    public String urlBase() {
        return pathMap().get(API_BASE);
    }

    public Uri.Builder urlBaseHost() {
        final Uri baseUri = Uri.parse(urlBase());
        return new Uri.Builder().scheme(baseUri.getScheme()).authority(baseUri.getAuthority());
    }

    public String urlBaseSecure() {
        return pathMap().get(API_BASE_SECURE);
    }

    private String urlBaseAccountUrl() {
        return urlBaseSecure() + "account/";
    }

    public String getPerfectForContentUrl() {
        // Null when no getter has been set; otherwise the getter is asked again on each call.
        return mPerfectForUrlGetter == null ? null : mPerfectForUrlGetter.get();
    }

    public void setPerfectForUrlGetter(Getter<String> perfectForUrlGetter) {
        this.mPerfectForUrlGetter = perfectForUrlGetter;
    }

    public String programmablePivotUrl() {
        return pathMap().get(API_PROGRAMMABLE_PIVOT_GET);
    }

    public void setApiHost(String host) {
        // A null or empty host is logged and ignored, so the previous host stays in place.
        if (TextUtils.isEmpty(host)) {
            IhrCrashlytics.newInstance().log(
                    "Amp local host should not be either null or empty!");
        } else {
            mLocalHost = host;
            PreferencesUtils.instance().putString(PreferencesUtils.PreferencesName.LOCALIZATION, AMP_LOCAL_HOST,
                    host);
        }
    }

    public String getApiHost() {
        // The stored preference wins over the default, and the result is cached so later calls
        // skip preferences. The default is still computed whenever the cache is empty.
        if (TextUtils.isEmpty(mLocalHost)) {
            mLocalHost = PreferencesUtils.instance()
                    .getString(PreferencesUtils.PreferencesName.LOCALIZATION, AMP_LOCAL_HOST,
                            getDefaultAmpApiUrl());
        }
        return mLocalHost;
    }

    private String getDefaultAmpApiUrl() {
        final String baseUrl = urlBase();
        return baseUrl.contains("qa") ? DEFAULT_US_QA_AMP_API_URL : DEFAULT_US_AMP_API_URL;
    }

    private Map<String, String> pathMap() {
        // The map is fetched from the config on every lookup instead of being held in this class.
        return mAppConfig.getApiPaths();
    }
}
