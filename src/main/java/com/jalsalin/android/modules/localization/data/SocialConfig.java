/*
 * Holds the facebook, instagram and twitter entries of a JSON social block; each getter returns
 * null when its key is absent, otherwise a SocialMedium.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class SocialConfig {
    @SerializedName("facebook")
    private SocialMedium mFacebook = null;

    @SerializedName("instagram")
    private SocialMedium mInstagram = null;

    @SerializedName("twitter")
    private SocialMedium mTwitter = null;

    public SocialMedium getFacebook() {
        return mFacebook;
    }

    public SocialMedium getInstagram() {
        return mInstagram;
    }

    public SocialMedium getTwitter() {
        return mTwitter;
    }
}
