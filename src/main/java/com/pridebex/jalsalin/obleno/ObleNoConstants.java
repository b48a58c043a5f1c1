/*
 * Holds the string constants shared by the ObleNo request code: preference and URL-context keys,
 * the ad-request base URL, query parameter names, keys packed inside the two combined parameters,
 * and fixed wire values.
 */
package com.pridebex.jalsalin.obleno;

/**
 * Request keys, parameter names and wire values for ObleNo ad and stream URLs. VALUE_DEFAULT is
 * the literal text "null", sent whenever a value is unknown.
 */
public final class ObleNoConstants {

    private ObleNoConstants(){}

    /**
     * parseContext looks for this key first and falls back to KEY_DECORATED_URL_CONTEXT only when
     * it is absent.
     */
    public static final String KEY_CONTEXT = "oblenoContext";
    public static final String KEY_DECORATED_URL_CONTEXT = "adwData";
    /**
     * Used as the SharedPreferences key under which the generated listener id is stored.
     */
    public static final String KEY_LISTENER_ID = "KEY_LISTENER_ID";

    public static final String AD_REQUEST_BASE_URL = "http://deliveryengine.clearchannel.obleno.com/www/delivery/afr.php";

    public static final String PARAM_ZONE_ID = "zoneId";
    public static final String PARAM_CONTEXT = "context";
    public static final String PARAM_LATITUDE = "lat";
    public static final String PARAM_LONGITUDE = "lon";
    public static final String PARAM_LISTENER_ID = "listenerId";
    public static final String PARAM_CACHE_BUSTER = "cb";

    /**
     * Each of these two parameters carries several pairs packed into one value, AMS_KEY_* under
     * amsparams and AW_KEY_* under awparams.
     */
    public static final String PARAM_AMS = "amsparams";
    public static final String PARAM_AW = "awparams";

    public static final String AMS_KEY_SECURITY_KEY = "skey";
    public static final String AMS_KEY_PLAYER_ID = "playerid";
    public static final String AMS_VALUE_PLAYER_ID = "jalsaLinAndroidApp";

    public static final String AW_KEY_AGE = "n";
    public static final String AW_KEY_GENDER = "g";
    public static final String AW_KEY_COMPANION_ADS = "companionAds";
    public static final String AW_KEY_CROWD_CONTROL = "ccaud";

    /**
     * Any gender other than male or female has no code and is sent as VALUE_DEFAULT.
     */
    public static final String GENDER_VALUE_MALE = "1";
    public static final String GENDER_VALUE_FEMALE = "2";

    public static final String VALUE_TRUE = "true";
    public static final String VALUE_DEFAULT = "null";

}
