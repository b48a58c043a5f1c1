/*
 * Holds the app's configured URLs, either parsed by Gson from JSON keys such as "about" and
 * "apiUrl" or assembled in code through the Builder. The about, help, privacy and tos entries are
 * LocalizedUrl objects, the rest plain strings. Builder(UrlConfig) copies an existing instance
 * field by field, setters replace selected values, and build() creates a new UrlConfig, so code
 * can derive a variant without touching the original. Getters return fields as stored, null when
 * unset, except getHolidayHat, which wraps its value in Optional.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.android.modules.localization.data.Url.LocalizedUrl;

@SuppressWarnings("unused")
public class UrlConfig {
    @SerializedName("about")
    private LocalizedUrl mAboutUrl = null;

    @SerializedName("autoDownload")
    private String mAutoDownloadUrl = null;

    @SerializedName("help")
    private LocalizedUrl mHelpUrl = null;

    @SerializedName("privacy")
    private LocalizedUrl mPrivacyUrl = null;

    @SerializedName("tos")
    private LocalizedUrl mTosUrl = null;

    @SerializedName("apiUrl")
    private String mApiUrl = null;

    @SerializedName("imgUrl")
    private String mImageUrl = null;

    @SerializedName("radioEditUrl")
    private String mRadioEditUrl = null;

    @SerializedName("holidayHat")
    private String mHolidayHat;

    @SerializedName("iglooUrl")
    private String mIglooUrl;

    /**
     * Gson uses this no-argument constructor when parsing, so keys missing from the JSON leave
     * their fields null.
     */
    public UrlConfig() {}

    /**
     * Parameters are positional and six of the ten are Strings, with holidayHat placed between
     * tosUrl and apiUrl; swapping two String arguments still compiles and silently stores a URL
     * under the wrong field.
     */
    public UrlConfig(LocalizedUrl aboutUrl,
                     String autoDownloadUrl,
                     LocalizedUrl helpUrl,
                     LocalizedUrl privacyUrl,
                     LocalizedUrl tosUrl,
                     String holidayHat,
                     String apiUrl,
                     String imageUrl,
                     String radioEditUrl,
                     String iglooUrl) {
        mAboutUrl = aboutUrl;
        mAutoDownloadUrl = autoDownloadUrl;
        mHelpUrl = helpUrl;
        mPrivacyUrl = privacyUrl;
        mTosUrl = tosUrl;
        mHolidayHat = holidayHat;
        mApiUrl = apiUrl;
        mImageUrl = imageUrl;
        mRadioEditUrl = radioEditUrl;
        mIglooUrl = iglooUrl;
    }

    public LocalizedUrl getAboutUrl() {
        return mAboutUrl;
    }

    public String getAutoDownloadUrl() {
        return mAutoDownloadUrl;
    }

    public LocalizedUrl getHelpUrl() {
        return mHelpUrl;
    }

    public LocalizedUrl getPrivacyUrl() {
        return mPrivacyUrl;
    }

    public LocalizedUrl getTosUrl() {
        return mTosUrl;
    }

    /**
     * Only the holiday hat is wrapped in Optional; the other getters return null directly when
     * their key was missing.
     */
    public Optional<String> getHolidayHat() {
        return Optional.ofNullable(mHolidayHat);
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getRadioEditUrl() {
        return mRadioEditUrl;
    }

    public String getIglooUrl() {
        return mIglooUrl;
    }

    /**
     * Builder for UrlConfig. All setters in this class return the Builder so that
     * calls can be chained.
     */

    public static class Builder {
        private LocalizedUrl mAboutUrl = null;

        private String mAutoDownloadUrl = null;

        private LocalizedUrl mHelpUrl = null;

        private LocalizedUrl mPrivacyUrl = null;

        private LocalizedUrl mTosUrl = null;

        private String mApiUrl = null;

        private String mImageUrl = null;

        private String mRadioEditUrl = null;

        private String mHolidayHat;

        private String mIglooUrl;

        public Builder() {}

        /**
         * Copies references, not contents, so LocalizedUrl objects are shared with the source;
         * passing null throws NullPointerException on the first field read, and any field added to
         * UrlConfig must be copied here or derived configs will drop it.
         */
        public Builder(UrlConfig urlConfig) {
            mAboutUrl =  urlConfig.mAboutUrl;
            mAutoDownloadUrl = urlConfig.mAutoDownloadUrl;
            mHelpUrl = urlConfig.mHelpUrl;
            mPrivacyUrl = urlConfig.mPrivacyUrl;
            mTosUrl = urlConfig.mTosUrl;
            mHolidayHat = urlConfig.mHolidayHat;
            mApiUrl = urlConfig.mApiUrl;
            mImageUrl = urlConfig.mImageUrl;
            mRadioEditUrl = urlConfig.mRadioEditUrl;
            mIglooUrl = urlConfig.mIglooUrl;
        }

        /**
         * Setters store any value, null included, without checks; setting null clears a value
         * copied from an existing config.
         */
        public Builder setAboutUrl(LocalizedUrl aboutUrl) {
            mAboutUrl = aboutUrl;
            return this;
        }

        public Builder setAutoDownloadUrl(String autoDownloadUrl) {
            mAutoDownloadUrl = autoDownloadUrl;
            return this;
        }

        public Builder setHelpUrl(LocalizedUrl helpUrl) {
            mHelpUrl = helpUrl;
            return this;
        }

        public Builder setPrivacyUrl(LocalizedUrl privacyUrl) {
            mPrivacyUrl = privacyUrl;
            return this;
        }

        public Builder setTosUrl(LocalizedUrl tosUrl) {
            mTosUrl = tosUrl;
            return this;
        }

        public Builder setHolidayHat(String holidayHat) {
            mHolidayHat = holidayHat;
            return this;
        }

        public Builder setApiUrl(String apiUrl) {
            mApiUrl = apiUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder setRadioEditUrl(String radioEditUrl) {
            mRadioEditUrl = radioEditUrl;
            return this;
        }

        public Builder setIglooUrl(String iglooUrl) {
            mIglooUrl = iglooUrl;
            return this;
        }

        /**
         * Arguments follow the constructor's order, holidayHat before apiUrl; each call yields a
         * new UrlConfig, so one Builder can produce several configs and later setter calls do not
         * alter ones already built.
         */
        public UrlConfig build() {
            return new UrlConfig(mAboutUrl,
                    mAutoDownloadUrl,
                    mHelpUrl,
                    mPrivacyUrl,
                    mTosUrl,
                    mHolidayHat,
                    mApiUrl,
                    mImageUrl,
                    mRadioEditUrl,
                    mIglooUrl);
        }
    }
}
