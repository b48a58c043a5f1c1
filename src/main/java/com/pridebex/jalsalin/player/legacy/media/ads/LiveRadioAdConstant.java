package com.pridebex.jalsalin.player.legacy.media.ads;

/**
 * Query parameter names and fixed values for building a live-radio video pre-roll ad request and
 * its custom parameters.
 */
public interface LiveRadioAdConstant extends AdConstant {

    static String AD_VIDEO_PRE_ROLL_URL = "https://pubads.g.doubleclick.net/gampad/ads";
    /**
     * The companion ad is 600 by 500 on tablets and 300 by 250 otherwise.
     */
    static int COMPANION_AD_TABLET_SIZE_WIDTH = 600;
    static int COMPANION_AD_TABLET_SIZE_HEIGHT = 500;
    static int COMPANION_AD_SIZE_WIDTH = 300;
    static int COMPANION_AD_SIZE_HEIGHT = 250;
    static String VIDEO_AD_CORRELATOR = "correlator";
    /**
     * The keys named VIDEO_AD_CUST_PARAMS_* are sub-keys that go inside the cust_params value, not
     * top-level query parameters.
     */
    static String VIDEO_AD_CUST_PARAMS = "cust_params";
    static String VIDEO_AD_IU = "iu";
    static String VIDEO_AD_OUTPUT = "output";
    static String VIDEO_AD_OUTPUT_VALUE = "vast";
    static String VIDEO_AD_UNVIEWED_POSITION_START = "unviewed_position_start";
    static String VIDEO_AD_UNVIEWED_POSITION_START_VALUE = "1";
    static String VIDEO_AD_SIZE = "sz";
    static String CART_NUMBER_KEY = "cartnumber";
    static String VIDEO_AD_SIZE_VALUE = "640x480";
    static String VIDEO_AD_M_AST = "m_ast";
    static String VIDEO_AD_M_AST_VALUE = "vast";
    static String VIDEO_AD_URL = "url";
    static String VIDEO_AD_GDFP_REQ = "gdfp_req";
    static String VIDEO_AD_GDFP_REQ_VALUE = "1";
    static String VIDEO_AD_IMPL = "impl";
    static String VIDEO_AD_IMPL_VALUE = "s";
    static String VIDEO_AD_CUST_PARAMS_TIMESTAMP = "ts";
    /**
     * These three keys are numbered content slots within the custom parameters.
     */
    static String VIDEO_AD_CUST_PARAMS_CCRCONTENT1 = "ccrcontent1";
    static String VIDEO_AD_CUST_PARAMS_CCRCONTENT2 = "ccrcontent2";
    static String VIDEO_AD_CUST_PARAMS_CCRCONTENT3 = "ccrcontent3";
    static String VIDEO_AD_CUST_PARAMS_GENRE = "genre";
    static String VIDEO_AD_CUST_PARAMS_AGE = "a";
    static String VIDEO_AD_CUST_PARAMS_GRP  = "grp";
    static String VIDEO_AD_CUST_PARAMS_GENDER = "g";
    static String VIDEO_AD_CUST_PARAMS_ACCOUNT_TYPE = "at";
    static String VIDEO_AD_CUST_PARAMS_REGISTERD_ZIPCODE = "rzip";
    static String VIDEO_AD_CUST_PARAMS_USER_ID = "id";
    static String VIDEO_AD_CUST_PARAMS_PAGE_POSITION = "ccrpos";
    /**
     * This page position value differs from the banner's, which uses the same key.
     */
    static String VIDEO_AD_CUST_PARAMS_PAGE_POSITION_VALUE = "8000";
    static String VIDEO_AD_CIU_SZS = "ciu_szs";
    /**
     * The normal and large sets each list two companion sizes, separated by a comma.
     */
    static String VIDEO_AD_CIU_SZS_VALUE_NORMAL = "300x250,267x16";
    static String VIDEO_AD_CIU_SZS_VALUE_LARGE =  "640x480,400x24";
    /**
     * This reuses AdConstant.ENV, so the key text is "env".
     */
    static String VIDEO_AD_ENV = ENV;
    static String VIDEO_AD_ENV_VALUE = "vp";
    static String PAGE_POSITION_KEY = "ccrpos";
    static String PAGE_POSITION_VALUE = "8002";
    /**
     * The literal text "null", not a null reference.
     */
    static String DUMMY_VALUE = "null";
    static String SECOND_LEVEL_AD_SLOT = "liv";
}
