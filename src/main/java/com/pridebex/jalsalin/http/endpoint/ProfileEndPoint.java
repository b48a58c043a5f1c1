/*
 * Builds EndPoints under "profile" on the V1 secure base. Two GET calls fetch a full or public
 * profile for an owner profile id. Two POST calls save preferences or preset preferences at fixed
 * paths that take no arguments.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class ProfileEndPoint extends BaseEndPoint {

    private static final String API_PROFILE_PREFIX = "profile";

    /**
     * Both read templates carry {ownerProfileId}, the same token passed to expandParameter in
     * publicProfile and profile.
     */
    private static final String API_PROFILE_PROFILE = "/{ownerProfileId}/getProfile";
    private static final String API_PROFILE_PUBILC_PROFILE = "/{ownerProfileId}/getPublicProfile";
    /**
     * The save paths hold no tokens and are used exactly as written.
     */
    private static final String API_PROFILE_SAVE_PREFERENCES = "/savePreferences";
    private static final String API_PROFILE_SAVE_PRESET_PREFERENCES = "/savePresetPreferences";

    public EndPoint publicProfile(String ownerProfileId) {
        return new EndPoint(urlBaseProfile() + expandParameter(API_PROFILE_PUBILC_PROFILE, "{ownerProfileId}", ownerProfileId), Method.GET);
    }

    public EndPoint profile(String ownerProfileId) {
        return new EndPoint(urlBaseProfile() + expandParameter(API_PROFILE_PROFILE, "{ownerProfileId}", ownerProfileId), Method.GET);
    }

    public EndPoint profileSavePreferences() {
        return new EndPoint(urlBaseProfile() + API_PROFILE_SAVE_PREFERENCES, Method.POST);
    }

    public EndPoint profileSavePresetPreferences() {
        return new EndPoint(urlBaseProfile() + API_PROFILE_SAVE_PRESET_PREFERENCES, Method.POST);
    }

    /**
     * "profile" has no trailing slash; the leading "/" of each template supplies it, so the save
     * call yields "profile/savePreferences".
     */
    private String urlBaseProfile() {
        return urlBaseV1Secure() + API_PROFILE_PREFIX;
    }
}
