/*
 * Holds paired display names and key values for six analytics app keys; ConfigurationImpl
 * implements this interface and turns each _NAME/_KEY pair into one AnalyticsAppKey.
 */
package com.jalsalin.appintegration;

/**
 * Fields of an interface are public, static and final even without modifiers, so implementing
 * classes read them unqualified.
 */
public interface AnalyticsAppKeyConstants {

    public static final String APP_KEY_TEST_1_NAME = "Tester 1";
    public static final String APP_KEY_TEST_1_KEY = "YOUR_ANALYTICS_APP_KEY_TEST_1";
    public static final String APP_KEY_TEST_2_NAME = "Tester 2";
    public static final String APP_KEY_TEST_2_KEY = "YOUR_ANALYTICS_APP_KEY_TEST_2";
    public static final String APP_KEY_DEV_DEFAULT_NAME = "Dev Default";
    public static final String APP_KEY_DEV_DEFAULT_KEY = "YOUR_ANALYTICS_APP_KEY_DEV_DEFAULT";
    public static final String APP_KEY_RC_DEFAULT_NAME = "RC Default";
    public static final String APP_KEY_RC_DEFAULT_KEY = "YOUR_ANALYTICS_APP_KEY_RC_DEFAULT";
    /**
     * The warning is part of the name text itself, so it travels into any key list built from this
     * pair.
     */
    public static final String APP_KEY_SUBMISSION_NAME = "Submission - Warning This is Google Play Store Key!";
    public static final String APP_KEY_SUBMISSION_KEY = "YOUR_ANALYTICS_APP_KEY_SUBMISSION";
    public static final String APP_KEY_GM_NAME = "GM";
    public static final String APP_KEY_GM_KEY = "YOUR_ANALYTICS_APP_KEY_GM";
}
