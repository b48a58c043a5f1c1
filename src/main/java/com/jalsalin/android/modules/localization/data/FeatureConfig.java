/*
 * Feature switches read from JSON by Gson. Every flag defaults to false, so a feature stays off
 * unless its key is present and true. Each getter returns its field unchanged. Field names do not
 * always match the JSON keys, so trace a flag by its key string.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class FeatureConfig {

    /**
     * Read from the "customRadio" key, although the field and getter leave out the word radio.
     */
    @SerializedName("customRadio")
    private boolean mCustomEnabled = false;

    @SerializedName("extrasNav")
    private boolean mExtrasEnabled = false;

    @SerializedName("forYou")
    private boolean mForYouEnabled = false;

    /**
     * Set only by "liveRadio"; "liveRadioCountryNav" below is a separate flag with its own getter.
     */
    @SerializedName("liveRadio")
    private boolean mLiveEnabled = false;

    @SerializedName("liveRadioCountryNav")
    private boolean mLiveCountryEnabled = false;

    @SerializedName("perfectFor")
    private boolean mPerfectForEnabled = false;

    @SerializedName("podcasts")
    private boolean mPodcastEnabled = false;

    /**
     * The field name lacks the Enabled suffix, but isQRCodeEnabled reads it.
     */
    @SerializedName("qrCode")
    private boolean mQRCode = false;

    /**
     * Read by isPlaylistRadioEnabled, which comes after isScanEnabled in the getter order.
     */
    @SerializedName("playlistRadio")
    private boolean mPlaylistRadio = false;

    @SerializedName("scan")
    private boolean mScanEnabled = false;

    @SerializedName("forYouGenreCarousel")
    private boolean mForYouGenreCarousel = false;

    @SerializedName("exoLivePlayer")
    private boolean mExoLivePlayerEnabled = false;

    public boolean isCustomEnabled() {
        return mCustomEnabled;
    }

    public boolean isExtrasEnabled() {
        return mExtrasEnabled;
    }

    public boolean isForYouEnabled() {
        return mForYouEnabled;
    }

    public boolean isLiveEnabled() {
        return mLiveEnabled;
    }

    public boolean isLiveCountryEnabled() {
        return mLiveCountryEnabled;
    }

    public boolean isPerfectForEnabled() {
        return mPerfectForEnabled;
    }

    public boolean isPodcastEnabled() {
        return mPodcastEnabled;
    }

    public boolean isQRCodeEnabled() {
        return mQRCode;
    }

    public boolean isScanEnabled() {
        return mScanEnabled;
    }

    public boolean isPlaylistRadioEnabled() {
        return mPlaylistRadio;
    }

    public boolean isForYouGenreCarouselEnabled() {
        return mForYouGenreCarousel;
    }

    public boolean isExoLivePlayerEnabled() {
        return mExoLivePlayerEnabled;
    }

}
