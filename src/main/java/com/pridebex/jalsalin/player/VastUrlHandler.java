/*
 * Turns an ad URL template into a request URL by filling curly-brace placeholders. create first
 * refills the placeholder map from constants and from the version, ad environment and locale held
 * by the instance. It then inserts env, locale and version placeholders into the cust_params
 * value, and finally substitutes each map value for its placeholder. The map is instance state
 * filled by init, so that order matters: without init the map is empty on first use and nothing
 * gets substituted.
 */
package com.pridebex.jalsalin.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.player.legacy.media.ads.AdUtils;
import com.jalsalin.error.Validate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class VastUrlHandler {
    private static final String AMP_CCRCONTENT1 = "null";
    private static final String AMP_CCRCONTENT1_TAG = "{AMP_CCRCONTENT1}";
    private static final String AMP_CCRCONTENT2 = "null";
    private static final String AMP_CCRCONTENT2_TAG = "{AMP_CCRCONTENT2}";
    private static final String AMP_CCRCONTENT3 = "null";
    private static final String AMP_CCRCONTENT3_TAG = "{AMP_CCRCONTENT3}";
    private static final String AMP_CIU_SZS_TAG = "{AMP_CIU_SZS}";
    private final static String AMP_CIU_SZS = "400x24%2C267x16%2C640x30%2C320x15";
    private final static String AMP_SOURCE = "null";
    private static final String AMP_SOURCE_TAG = "{AMP_SOURCE}";
    /**
     * Substituting {AMP_SZ} also appends the m_ast=vast parameter, since the value carries its own
     * ampersand.
     */
    private final static String AMP_SZ = "640x480&m_ast=vast";
    private static final String AMP_SZ_TAG = "{AMP_SZ}";
    private static final String AMP_UI_TAG = "{AMP_IU}";
    private static final String APP_ENV_TAG = "{APP_ENV}";
    private static final String APP_LOCALE_TAG = "{APP_LOCALE_TAG}";
    private static final String APP_VERSION_TAG = "{APP_VERSION_TAG}";

    /**
     * Placeholder-to-replacement table, filled by init and read by replaceHoldersInUrl; repeated
     * init calls overwrite the same keys.
     */
    private HashMap<String, String> mVastTag = new HashMap<String, String>();
    private static final String CUST_PARAMS = "cust_params=";



    private final String mVersion;
    private final String mAdEnv;
    private final String mLocale;
    private final IHeartApplication mIheartApplication;


    public VastUrlHandler(@NonNull String versionInfo, @NonNull String adEnv,
                          @NonNull String locale, @NonNull IHeartApplication iHeartApplication) {
        Validate.argNotNull(versionInfo, "versionInfo");
        Validate.argNotNull(adEnv, "adEnv");
        Validate.argNotNull(locale, "locale");
        Validate.argNotNull(iHeartApplication, "iHeartApplication");

        mVersion = versionInfo;
        mAdEnv = adEnv;
        mLocale = locale;
        mIheartApplication = iHeartApplication;
    }

    /**
     * Pulls all four values from application singletons, so those must be set up before this
     * constructor runs.
     */
    public VastUrlHandler() {
        this(AdUtils.getOSAndAppVersion(ApplicationManager.instance()),
             AppConfig.instance().getADEnv(),
             AdUtils.getDeviceLocaleString(),
             IHeartApplication.instance()
        );
    }


    private void init() {
        mVastTag.put(AMP_SZ_TAG, AMP_SZ);
        // The value is already percent-encoded, because replaceHoldersInUrl inserts values as they
        // are, without encoding.
        mVastTag.put(AMP_UI_TAG, "%2F" + mIheartApplication.dfpInstanceId() + "%2Fccr.ihr%2Fihrm");
        mVastTag.put(AMP_CIU_SZS_TAG, AMP_CIU_SZS);
        mVastTag.put(AMP_SOURCE_TAG, AMP_SOURCE);
        mVastTag.put(AMP_CCRCONTENT1_TAG, AMP_CCRCONTENT1);
        mVastTag.put(AMP_CCRCONTENT2_TAG, AMP_CCRCONTENT2);
        mVastTag.put(AMP_CCRCONTENT3_TAG, AMP_CCRCONTENT3);
        mVastTag.put(APP_VERSION_TAG, mVersion);
        mVastTag.put(APP_ENV_TAG, mAdEnv);
        mVastTag.put(APP_LOCALE_TAG, mLocale);
    }

    public String create(String originalUrl) {
        init();
        String urlWithCust = handleCustomString(originalUrl);
        return replaceHoldersInUrl(urlWithCust);
    }

    protected String handleCustomString(String originalUrl) {
        // Adds env, locale and version placeholders to the cust_params param in the ad string
        if (originalUrl.indexOf(CUST_PARAMS) > 0) {
            // Runs only when cust_params= occurs past index 0, so a URL that begins with it is
            // left alone. Every occurrence is rewritten so its value starts with
            // env%3D{APP_ENV}%26locale%3D{APP_LOCALE_TAG}%26vers%3D{APP_VERSION_TAG}%26 ahead of
            // the original value; e.g. ...&cust_params=a%3Db becomes
            // ...&cust_params=env%3D{APP_ENV}%26...%26a%3Db. The separators are encoded because
            // they sit inside that one parameter's value.
            try {
                originalUrl = originalUrl.replace(CUST_PARAMS,
                                                  CUST_PARAMS
                                                  + URLEncoder.encode("env=", "UTF-8") + APP_ENV_TAG
                                                  + URLEncoder.encode("&locale=", "UTF-8") + APP_LOCALE_TAG
                                                  + URLEncoder.encode("&vers=", "UTF-8") + APP_VERSION_TAG
                                                  + URLEncoder.encode("&", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
               //no logging since it can't get here
               e.printStackTrace();
            }
        }
        // Returns the input unchanged when there is no cust_params= past the start.
        return originalUrl;
    }

    protected String replaceHoldersInUrl(String url) {
        StringBuilder vastTag = new StringBuilder(url);
        for (Map.Entry<String, String> tag : mVastTag.entrySet()) {
            String holdersInUrl = tag.getKey().toString();
            // Only the last occurrence of each placeholder is replaced, so if {AMP_SZ} appears
            // twice in the URL, the first copy stays literal.
            int holdersAt = vastTag.lastIndexOf(holdersInUrl);
            if (holdersAt >= 0) {
                vastTag.replace(holdersAt, holdersAt + holdersInUrl.length(),
                                tag.getValue().toString());
            }
        }
        return vastTag.toString();
    }
}
