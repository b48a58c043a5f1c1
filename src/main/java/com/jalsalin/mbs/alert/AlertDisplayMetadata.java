/*
 * DisplayMetadata that shows an alert's two message lines under keys taken from the media browser
 * configuration. get maps the configured line-1 key to the alert's first message line and the
 * line-2 key to its second; every other key yields null. Every station-type flag reports false,
 * and equality depends only on the alert and the config factory.
 */
package com.jalsalin.mbs.alert;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;

public class AlertDisplayMetadata implements DisplayMetadata {

    private final Alert mAlert;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;

    public AlertDisplayMetadata(@NonNull Alert alert,
                                @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory) {
        mAlert = alert;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
    }

    @Override
    public String get(String key) {
        if(mMediaBrowserConfigFactory.get().alertLine1ToDisplayMetadataLineKey.equals(key)) {
            return mAlert.getMessageLine1();
        } else if(mMediaBrowserConfigFactory.get().alertLine2ToDisplayMetadataLineKey.equals(key)) {
            return mAlert.getMessageLine2();
        } else {
            return null;
        }
    }

    @Override
    public boolean isCustomStation() {
        return false;
    }

    @Override
    public boolean isLiveStation() {
        return false;
    }

    @Override
    public boolean isTalkThemeStation() {
        return false;
    }

    @Override
    public boolean isTalkStation() {
        return false;
    }

    @Override
    public boolean isProbableLiveSongSpot() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        AlertDisplayMetadata that = (AlertDisplayMetadata) o;

        // Two wrappers are equal when their alerts and their factories are equal under those
        // objects' own equals, so wrapping the same alert twice with the same factory gives equal
        // values.
        if(mAlert != null ? !mAlert.equals(that.mAlert) : that.mAlert != null) return false;
        return mMediaBrowserConfigFactory != null ? mMediaBrowserConfigFactory.equals(that.mMediaBrowserConfigFactory) : that.mMediaBrowserConfigFactory == null;

    }

    @Override
    public int hashCode() {
        // Combines both fields with the 31 multiplier, consistent with equals; for example, an
        // alert hash of 2 and a factory hash of 5 give 31 * 2 + 5 = 67.
        int result = mAlert != null ? mAlert.hashCode() : 0;
        result = 31 * result + (mMediaBrowserConfigFactory != null ? mMediaBrowserConfigFactory.hashCode() : 0);
        return result;
    }
}
