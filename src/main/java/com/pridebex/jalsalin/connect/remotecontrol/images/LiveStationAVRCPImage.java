/*
 * Drives the artwork for a live station. It shows the station logo when the station changes. After
 * the logo has shown for up to five seconds, it shows the image of the playing song or artist.
 * changeLiveStationImage stamps the time of the logo request, and changeLiveStationSongImage uses
 * that stamp to delay a one-shot timer; at most one timer is pending at a time. When the metadata
 * has neither a song id nor an artist id, the logo is loaded again.
 */
package com.pridebex.jalsalin.connect.remotecontrol.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.Date;

public class LiveStationAVRCPImage extends AVRCPImage {

    private static final long STATION_LOGO_DISPLAY_TIME_MILLIS = 5000;

    /**
     * Pending song-image timer, or null when none is scheduled. A station change or a newer song
     * change cancels it.
     */
    private MainThreadTimer mImageDelayTimer;
    private LiveStation mCurrentLiveStation;
    /**
     * Time of the last logo request in epoch milliseconds. It is zero until a logo is first
     * requested, which makes the first song delay zero.
     */
    private long mStationUpdateTime;

    public LiveStationAVRCPImage(final Context context, final Receiver<Bitmap> onImage) {
        super(context, onImage);
    }

    private void cancelImageTimer() {
        if (mImageDelayTimer != null) {
            mImageDelayTimer.cancel();
            mImageDelayTimer = null;
        }
    }

    public void changeLiveStationImage() {
        final LiveStation station = PlayerManager.instance().getState().currentLiveStation();
        // Repeating the same station neither reloads the logo nor restarts the five-second window.
        if (station != null && !station.equals(mCurrentLiveStation)) {
            cancelImageTimer();
            Log.d(tag(), "changeLiveStationImage imageUrl: " + station.getLogoUrl());
            loadImage(CatalogImageFactory.logoFor(station));

            mStationUpdateTime = new Date().getTime();
        } else {
            Log.d(tag(), "station is null in changeLiveStation()");
        }
        // Recorded even when null, so switching back to a station after a null one reloads its
        // logo.
        mCurrentLiveStation = station;
    }

    /**
     * Used when the song's metadata has no usable ids. Unlike changeLiveStationImage, it reloads
     * the logo even for the same station and restarts the display window.
     */
    private void fallbackLiveStationImage() {
        final LiveStation station = PlayerManager.instance().getState().currentLiveStation();
        if (station != null) {
            Log.d(tag(), "fallbackLiveStationImage imageUrl: " + station.getLogoUrl());
            loadImage(CatalogImageFactory.logoFor(station));
            mStationUpdateTime = new Date().getTime();
        } else {
            Log.d(tag(), "station is null in fallbackLiveStation()");
        }
        mCurrentLiveStation = station;
    }

    public void changeLiveStationSongImage() {
        final PlayerState state = PlayerManager.instance().getState();
        if (state.currentLiveStation() != null) {
            final long delayTime = getDelayTime();
            // Only the latest song change counts: an earlier timer that has not fired yet is
            // dropped.
            cancelImageTimer();
            mImageDelayTimer = new MainThreadTimer(new Runnable() {
                @Override
                public void run() {
                    // The metadata is read when the timer fires, not when it was scheduled, so the
                    // image matches what plays after the delay. With no metadata, nothing changes.
                    final MetaData metaData = state.currentMetaData();
                    if (metaData != null) {
                        // A song id above zero takes priority over the artist id; ids of zero or
                        // below count as absent.
                        if (metaData.getSongId() > 0) {
                            onSpecificImage(String.valueOf(metaData.getSongId()),
                                    CatalogImageFactory.forTrack(metaData.getSongId()));
                        } else if (metaData.getArtistId() > 0) {
                            onSpecificImage(String.valueOf(metaData.getArtistId()),
                                    CatalogImageFactory.forArtistNonCircle(metaData.getArtistId()));
                        } else {
                            fallbackLiveStationImage();
                        }
                    }
                }
            });
            mImageDelayTimer.runAfter(delayTime);
        }
    }

    /**
     * imageID is only checked for null; the image that is loaded is imageResource.
     */
    private void onSpecificImage(final String imageID, final Image imageResource) {
        Validate.argNotNull(imageID, "id");
        Validate.argNotNull(imageResource, "imageResource");
        loadImage(imageResource);
        Log.d(tag(), "in changeLiveStationSongImage() processing imagedata image data.");
    }

    /**
     * Example: a logo requested 2000 ms ago gives 5000 - 2000 = 3000 ms of delay. After 7000 ms
     * the difference is negative and clamps to zero.
     */
    private long getDelayTime() {
        final long currentTimeMillis = new Date().getTime();
        final long timeSinceStationUpdate = currentTimeMillis - mStationUpdateTime;
        return Math.max(0, STATION_LOGO_DISPLAY_TIME_MILLIS - timeSinceStationUpdate);
    }
}
