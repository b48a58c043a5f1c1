/*
 * Holds the broadcast actions and the extra key shared by the profile request and response
 * exchange between apps.
 */
package com.pridebex.jalsalin.intents;

public class IHRIntent {

    public static final String ACTION_PROFILE_REQUEST = "com.pridebex.jalsalin.intent.action.REQUEST_PROFILE";
    public static final String ACTION_PROFILE_RESPONSE = "com.pridebex.jalsalin.intent.action.RESPONSE_PROFILE";

    public static final String EXTRA_EMAIL = "email";

}
