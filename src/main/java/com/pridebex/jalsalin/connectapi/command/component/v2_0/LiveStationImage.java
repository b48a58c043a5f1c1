/*
 * Chooses and loads the image for a live station: first the station logo, then, after a delay, art
 * for the song or artist now playing, falling back to the logo. changeLiveStationImage requests
 * the logo when the current station differs from the last one seen, and it stamps
 * stationUpdateTime. changeLiveStationSongImage schedules a timer so that the logo stays up for at
 * least five seconds from that stamp before the song or artist art is requested. Every request
 * goes through loadImage, which keeps one request pending. A loaded bitmap is compressed to PNG
 * and passed to stationLoaded for the logo, or to songLoaded otherwise.
 */
package com.pridebex.jalsalin.connectapi.command.component.v2_0;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.command.component.ImageLoadingLogUtil;
import com.pridebex.jalsalin.connectapi.command.component.LiveStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import java.util.Date;

import rx.Subscription;

public class LiveStationImage implements LiveStationImagesLoaded {

    /**
     * This is the minimum time the logo is shown before song art replaces it. getDelayTime
     * subtracts the time already spent.
     */
    private static final long STATION_LOGO_DISPLAY_TIME_MILLIS = 5000;

    /**
     * Holds the pending song-image timer. At most one is kept, because a new schedule or a station
     * change cancels the old one.
     */
    private MainThreadTimer imageDelayTimer;
    /**
     * Time of the last logo request, in milliseconds since the epoch. It is zero before any
     * request, which makes the first song-image delay zero.
     */
    private long stationUpdateTime = 0;
    /**
     * Last station seen. A repeat call for the same station therefore doesn't reload the logo.
     */
    private LiveStation currentLiveStation;
    private String stationId;
    private String stationType;
    private String stationSubType;
    private final SingletonManagerInterface singletonManager;
    private final IHeartCommonsFacadeInterface iheartFacade;
    private final AppLayerInterface appLayer;
    private final ImageLoadingLogUtil imageLoadingLogUtil;
    private Subscription mCurrentImageRequest;

    public LiveStationImage(SingletonManagerInterface singletonManager,
            IHeartCommonsFacadeInterface iheartFacade, AppLayerInterface appLayer,
            ImageLoadingLogUtil imageLoadingLogUtil) {
        this.singletonManager = singletonManager;
        this.iheartFacade = iheartFacade;
        this.appLayer = appLayer;
        this.imageLoadingLogUtil = imageLoadingLogUtil;
    }

    public LiveStationImage(SingletonManagerInterface singletonManager,
            IHeartCommonsFacadeInterface iheartFacade, AppLayerInterface appLayer) {
        this(singletonManager, iheartFacade, appLayer, new ImageLoadingLogUtil());
    }

    private void cancelImageTimer() {
        if (imageDelayTimer != null) {
            imageDelayTimer.cancel();
            imageDelayTimer = null;
        }
    }

    public void changeLiveStationImage() {
        LiveStation station = singletonManager.getPlayerStateProvider().currentLiveStation();
        // A change of station cancels any pending song-image timer, so art for the old station's
        // song can't replace the new logo.
        if (station != null && !station.equals(currentLiveStation)) {
            cancelImageTimer();
            Log.d(appLayer.getLogTag(), "changeLiveStationImage imageUrl: " + station.getLogoUrl());
            stationId = String.valueOf(station.getId());
            stationType = "live";
            stationSubType = "live";
            displayCoverImage(CatalogImageFactory.logoFor(station), true);
            stationUpdateTime = new Date().getTime();
        } else {
            Log.d(appLayer.getLogTag(), "station is null in changeLiveStation()");
        }
        // This is stored even when null, so the next non-null station after a null one counts as a
        // change.
        currentLiveStation = station;
    }

    /**
     * Reloads the logo for the current station even when it hasn't changed, and restarts the
     * five-second window. The timer task calls it when the metadata gives neither a song id nor an
     * artist id.
     */
    private void fallbackLiveStationImage() {
        LiveStation station = singletonManager.getPlayerStateProvider().currentLiveStation();
        if (station != null) {
            Log.d(appLayer.getLogTag(), "fallbackLiveStationImage imageUrl: " + station.getLogoUrl());
            stationId = String.valueOf(station.getId());
            stationType = "live";
            stationSubType = "live";
            displayCoverImage(CatalogImageFactory.logoFor(station), true);
            stationUpdateTime = new Date().getTime();
        } else {
            Log.d(appLayer.getLogTag(), "station is null in fallbackLiveStation()");
        }
        currentLiveStation = station;
    }

    public void changeLiveStationSongImage() {
        if (singletonManager.getPlayerStateProvider().currentLiveStation() != null) {
            // The delay doesn't depend on the old timer. The new timer replaces any pending one.
            long delay = getDelayTime();
            cancelImageTimer();
            imageDelayTimer = new MainThreadTimer(new Runnable() {
                @Override
                public void run() {
                    MetaData metadata = singletonManager.getPlayerMetadataProvider().getMetadata();
                    Image image = null;
                    // A song id takes priority over an artist id, and ids of zero or below count
                    // as absent. If metadata is null the task does nothing; if both ids are absent
                    // it falls back to the logo.
                    if (metadata != null) {
                        String id = null;
                        String type = null;
                        if (metadata.getSongId() > 0) {
                            id = String.valueOf(metadata.getSongId());
                            type = "track";
                            image = CatalogImageFactory.forTrack(metadata.getSongId());
                        } else if (metadata.getArtistId() > 0) {
                            id = String.valueOf(metadata.getArtistId());
                            type = "artist";
                            image = CatalogImageFactory.forArtistNonCircle(metadata.getArtistId());
                        }
                        if (id != null && type != null) {
                            stationId = id;
                            stationType = "custom";
                            stationSubType = type;
                            // Passing false sends the result to songLoaded rather than
                            // stationLoaded, even when it is artist art.
                            if (image != null) {
                                updateImage(image, false);
                            }
                            Log.d(appLayer.getLogTag(), "in changeLiveStationSongImage() processing imagedata" + " image data.");
                            return;
                        }
                        fallbackLiveStationImage();
                    }
                }
            });
            imageDelayTimer.runAfter(delay);
        }
    }

    private long getDelayTime() {
        // For example, a logo requested 2000 ms ago gives 5000 - 2000 = 3000 ms. After 7000 ms the
        // result is -2000, which is clamped to 0, so the song image is requested at once.
        long spendTime = new Date().getTime() - stationUpdateTime;
        long delayTime = STATION_LOGO_DISPLAY_TIME_MILLIS - spendTime;
        return delayTime > 0 ? delayTime : 0;
    }

    private void displayCoverImage(Image image, boolean isStation) {
        updateImage(image, isStation);
        Log.d(appLayer.getLogTag(), "in displayCoverImage() processing imagedata image data.");
    }

    private void updateImage(Image image, boolean isStation) {
        loadImage(image, isStation);
    }

    @Override
    public void songLoaded(byte[] songImageData, String mimeType) {
        // No-op by default.
    }

    private void loadImage(Image image, boolean isStation) {

        // Cancelling the previous request means a late logo can't overwrite song art, and song art
        // can't overwrite a newer logo. isStation travels with each request so the result reaches
        // the right callback.
        if (mCurrentImageRequest != null && !mCurrentImageRequest.isUnsubscribed()) {
            imageLoadingLogUtil.markLoadingCancelled();
            mCurrentImageRequest.unsubscribe();
        }

        int width = appLayer.getProfile().getImageWidth();
        int height = appLayer.getProfile().getImageHeight();
        imageLoadingLogUtil.markLoadingStarted(image.key(), width, height);
        mCurrentImageRequest = iheartFacade.requestImage(image, width, height)
                .subscribe(b -> imageLoaded(b,isStation),
                        t -> imageLoaded(Optional.empty(), isStation));
    }

    @Override
    public void stationLoaded(byte[] stationImageData, String mimeType) {
        // No-op by default.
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

    private void imageLoaded(Optional<Bitmap> bitmapOptional, boolean isStation) {
        if (bitmapOptional.isPresent()) {
            imageLoadingLogUtil.markLoadingCompleted();
            sendImage(bitmapOptional.get(), isStation);
        } else {
            imageLoadingLogUtil.markLoadingFailed();
            Log.e(appLayer.getLogTag(), "loading station image failed");
        }
    }

    private void sendImage(Bitmap bitmap, boolean isStation) {
        byte[] imageData = new BitmapPNGCompressor(bitmap).compress();
        // Both callbacks run under this object's lock, so two results are never delivered through
        // them at the same time.
        synchronized (this) {
            if (isStation) {
                stationLoaded(imageData, "image/png");
            } else {
                songLoaded(imageData, "image/png");
            }
        }
    }
}
