/*
 * Keeps an image for the currently playing live station up to date and hands it PNG-encoded to a
 * subclass through sendStationImage or sendSongImage. A station change loads the station logo and
 * records when it was requested. A song change waits until that logo has been up for five seconds
 * and then loads artwork for the current track or artist, falling back to the logo when the
 * metadata has neither. Every load goes through ResourceLoader with an AVRCPImage resize
 * operation, and each caller first cancels the outstanding request held in currentImageRequest.
 * The id, type and subtype fields describe the image last requested and are exposed through the
 * getters.
 */
package com.pridebex.jalsalin.utils;

import android.graphics.Bitmap;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.ResourceLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.VoidResource;
import com.pridebex.jalsalin.utils.newimages.sources.download.IHeartApplicationUrlResolver;
import com.jalsalin.util.Cancellable;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public abstract class LiveStationAVRCPImage {
    /**
     * Minimum time the station logo stays up before song artwork may replace it; getDelayTime
     * counts down from this value.
     */
    private final static long STATION_LOGO_DISPLAY_TIME_MILLIS = 5000;

    private static String TAG = LiveStationAVRCPImage.class.getSimpleName();
    private static String PNG_MIME_TYPE = "image/png";

    private String stationId;
    private String stationType;
    private String stationSubType;
    private Cancellable currentImageRequest;
    /**
     * Wall-clock milliseconds when the logo was last requested. It is zero before any request,
     * which makes the first song delay zero.
     */
    private long stationUpdateTime = 0;
    /**
     * Pending delayed song-image load. It is cancelled and replaced on each song change, so only
     * the latest one fires.
     */
    private MainThreadTimer imageDelayTimer;
    /**
     * Station seen on the previous call, used to skip reloading the logo when the station has not
     * changed.
     */
    private LiveStation currentLiveStation;

    /**
     * The subclass delivers the encoded bytes here. Calls are made while holding a lock on this
     * object, so two deliveries never run at once.
     */
    public abstract void sendSongImage(byte[] jpegImageData, String mimeType);
    public abstract void sendStationImage(byte[] jpegImageData, String mimeType);

    private void cancelImageTimer() {
        if (imageDelayTimer != null) {
            imageDelayTimer.cancel();
            imageDelayTimer = null;
        }
    }

    public void changeLiveStationImage() {
        final LiveStation station = PlayerManager.instance().getState().currentLiveStation();
        // Only a non-null station that differs from the last one triggers a logo load; the else
        // branch also covers the same station being reported again. currentLiveStation is updated
        // either way, so a null station clears it and the next non-null station counts as new.
        if ((station != null) && (!station.equals(currentLiveStation))) {
            Log.d(TAG, "changeLiveStationImage imageUrl: " + station.getLogoUrl());

            stationId = String.valueOf(station.getId());
            stationType = "live";
            stationSubType = "live";

            displayCoverImage(IHeartApplicationUrlResolver.logoFor(station), true);
            // Set when the load starts, so the song-image delay is measured from this moment.
            stationUpdateTime = new Date().getTime();
        } else {
            Log.d(TAG, "station is null in changeLiveStation()");
        }
        currentLiveStation = station;
    }

    /**
     * Unlike changeLiveStationImage, this reloads the logo even for the same station. It also
     * resets stationUpdateTime, which restarts the five-second window for the next song image.
     */
    private void fallbackLiveStationImage() {
        final LiveStation station = PlayerManager.instance().getState().currentLiveStation();
        if (station != null){
            Log.d(TAG, "fallbackLiveStationImage imageUrl: " + station.getLogoUrl());

            stationId = String.valueOf(station.getId());
            stationType = "live";
            stationSubType = "live";
            displayCoverImage(IHeartApplicationUrlResolver.logoFor(station), true);
            stationUpdateTime = new Date().getTime();
        } else {
            Log.d(TAG, "station is null in fallbackLiveStation()");
        }
        currentLiveStation = station;
    }

    public void changeLiveStationSongImage() {
        final PlayerState state = PlayerManager.instance().getState();
        final LiveStation station = state.currentLiveStation();
        if (station != null) {
            // The delay is computed and the previous timer cancelled before the new one is
            // scheduled, so rapid song changes leave only the last one pending.
            long delayTime = getDelayTime();
            cancelImageTimer();
            imageDelayTimer = new MainThreadTimer(new Runnable() {
                @Override
                public void run() {
                    // Metadata is read when the timer fires, not when it was scheduled, so it
                    // reflects the song playing after the delay. Null metadata leaves the current
                    // image unchanged.
                    MetaData metaData = state.currentMetaData();
                    String id = null;
                    String subType = null;
                    BaseResource resource = VoidResource.INSTANCE;
                    if (metaData != null) {
                        // A positive song id wins over the artist id, and ids of zero or less
                        // count as missing.
                        if (metaData.getSongId() > 0) {
                            id = String.valueOf(metaData.getSongId());
                            subType = "track";
                            resource = new CatalogResource.Track(metaData.getSongId());
                        } else if (metaData.getArtistId() > 0) {
                            id = String.valueOf(metaData.getArtistId());
                            subType = "artist";
                            resource = new CatalogResource.Artist(metaData.getArtistId());
                        }
                        if ((id != null) && (subType != null)) {
                            if (currentImageRequest != null) {
                                currentImageRequest.cancel();
                            }
                            stationId = id;
                            stationType = "custom";
                            stationSubType = subType;

                            updateImage(resource, false);
                            Log.d(TAG, "in changeLiveStationSongImage() processing imagedata image data.");
                        } else {
                            fallbackLiveStationImage();
                        }
                    }
                }
            });
            imageDelayTimer.runAfter(delayTime);
        }
    }

    /**
     * Time left in the logo window, clamped at zero. A logo requested 2000 ms ago gives 5000 -
     * 2000 = 3000 ms, and one requested 7000 ms ago gives 0.
     */
    private long getDelayTime() {
        long nowTime = new Date().getTime();
        long diffTime = nowTime - stationUpdateTime;
        long interval = STATION_LOGO_DISPLAY_TIME_MILLIS - diffTime;
        if (interval <= 0) {
            interval = 0;
        }
        return interval;
    }

    private void displayCoverImage(BaseResource description, boolean isStationImage) {
        if (currentImageRequest != null) {
            currentImageRequest.cancel();
        }
        updateImage(description, isStationImage);
        Log.d(TAG, "in displayCoverImage() processing imagedata image data.");
    }

    private void updateImage(BaseResource description, boolean isStationImage) {
        loadImage(description, isStationImage);
    }

    private void loadImage(BaseResource description, final boolean isStationImage) {
        final Receiver<Bitmap> receiver = new Receiver<Bitmap>() {
            @Override
            public void receive(Bitmap bitmap) {
                // A null bitmap is only logged, and nothing is sent.
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Encodes as PNG to match the image/png type passed along with the bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0/*ignored for PNG*/, baos);
                    byte[] jpegImageData = baos.toByteArray();

                    synchronized (LiveStationAVRCPImage.this) {
                        if (isStationImage) {
                            sendStationImage(jpegImageData, PNG_MIME_TYPE);
                        } else {
                            sendSongImage(jpegImageData, PNG_MIME_TYPE);
                        }
                    }
                } else {
                    Log.e(TAG, "loading station image failed");
                }
            }
        };
        // The handle is kept so the next logo or song load can cancel this request before starting
        // its own.
        currentImageRequest = ResourceLoader.instance().resolve(new Job(description).operation(AVRCPImage.resizeOperation()), receiver);
    }

    public String getStationType() {
        return stationType;
    }

    public String getStationSubType() {
        return stationSubType;
    }

    public String getStationId() {
        return stationId;
    }
}
