package com.pridebex.jalsalin.player.legacy.media.ads;

import android.os.Build;

/**
 * Bundle keys and fixed values for banner ad requests, such as targeting keys, device id and
 * banner size. Interface fields are implicitly public static final.
 */
public interface BannerAdConstant extends AdConstant {
    String FORMAT_KEY = "format";
    String PAGE_POSITION_KEY = "ccrpos";
    String PAGE_POSITION_VALUE = "8004";
    String ACTIVITY = "activity";
    String UDID = "Udid";
    String UDID_TYPE = "UdidType";
    String UDID_TYPE_VALUE = "3";
    /**
     * This is the literal text "null", not a null reference.
     */
    String NO_VALUE = "null";
    static final String LATITUDE_KEY = "Latitude";
    static final String LONGITUDE_KEY = "Longitude";
    static final String AGE_KEY = "a";
    static final String GENDER_KEY = "g";
    static final String ACCOUNT_TYPE_KEY = "at";
    static final String REGISTERED_ZIP_CODE_KEY = "rzip";
    static final String SEED_KEY = "seed";
    /**
     * -1 marks that no seed is present.
     */
    public static final long INVALID_SEED_KEY = -1;
    /**
     * The banner ad is 320 by 50.
     */
    public static final int BANNER_AD_WIDTH = 320;
    public static final int BANNER_AD_HEIGHT = 50;
    /**
     * Built once when the interface is initialised, from the device's OS release string.
     */
    public static final String OS_INFO = "Android_" + Build.VERSION.RELEASE;
}
