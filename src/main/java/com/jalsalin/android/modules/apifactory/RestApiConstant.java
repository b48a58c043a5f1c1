/*
 * Header names for the profile and session IDs sent with requests.
 */
package com.jalsalin.android.modules.apifactory;

public class RestApiConstant {
    public static final String POWER_AMP_PROFILE_ID = "X-IHR-Profile-ID";
    public static final String POWER_AMP_SESSION_ID = "X-IHR-Session-ID";
}
