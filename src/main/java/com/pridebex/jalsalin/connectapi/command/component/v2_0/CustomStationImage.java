/*
 * Loads cover art for the song playing on a custom radio and hands it on as PNG bytes.
 * changeCustomStationSongImage reads the current radio and track from the player state, records
 * the id, type and subtype that the getters report, and starts an asynchronous image request sized
 * by the app profile. The result, or a failure, reaches imageLoaded, which compresses a bitmap and
 * passes it to songLoaded. Only one request is kept pending, because a new one cancels the last.
 */
package com.pridebex.jalsalin.connectapi.command.component.v2_0;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.connectapi.command.component.CustomStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.command.component.ImageLoadingLogUtil;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import rx.Subscription;

public class CustomStationImage implements CustomStationImagesLoaded{

    /**
     * Describe the last image requested. They stay null until a song is found, and they keep their
     * values even if that image then fails to load.
     */
    private String stationId;
    private String stationType;
    private String stationSubType;
    private final SingletonManagerInterface singletonManager;
    private final IHeartCommonsFacadeInterface iheartFacade;
    private final AppLayerInterface appLayer;
    private final ImageLoadingLogUtil imageLoadingLogUtil;
    private Subscription mCurrentImageRequest;

    public CustomStationImage(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface iheartFacade, AppLayerInterface appLayer) {
        this(singletonManager, iheartFacade, appLayer, new ImageLoadingLogUtil());
    }

    public CustomStationImage(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface iheartFacade, AppLayerInterface appLayer, ImageLoadingLogUtil imageLoadingLogUtil) {
        this.singletonManager = singletonManager;
        this.iheartFacade = iheartFacade;
        this.appLayer = appLayer;
        this.imageLoadingLogUtil = imageLoadingLogUtil;
    }

    public void changeCustomStationSongImage(){
        // Nothing happens unless a radio is current and its track carries a song. A song with id
        // 42 gives station id "42", type "custom" and subtype "track".
        if (singletonManager.getPlayerStateProvider().currentRadio() != null) {
            Track track = singletonManager.getPlayerStateProvider().currentTrack();
            if (track != null && track.getSong().isPresent()) {
                Song song = track.getSong().get();
                stationId = String.valueOf(song.getId());
                stationType = "custom";
                stationSubType = "track";
                loadImage(CatalogImageFactory.forTrack(song.getId()));
            }
        }
    }

    private void loadImage(Image image) {

        // Cancel an unfinished earlier request so that a slow image for an old song can't arrive
        // after the newer one and overwrite it.
        if (mCurrentImageRequest != null && !mCurrentImageRequest.isUnsubscribed()) {
            imageLoadingLogUtil.markLoadingCancelled();
            mCurrentImageRequest.unsubscribe();
        }

        int width = appLayer.getProfile().getImageWidth();
        int height = appLayer.getProfile().getImageHeight();
        imageLoadingLogUtil.markLoadingStarted(image.key(), width, height);
        // An error becomes an empty Optional, so success and failure both go through imageLoaded.
        mCurrentImageRequest = iheartFacade.requestImage(image, width, height)
                .subscribe(b -> imageLoaded(b),
                        t -> imageLoaded(Optional.empty()));
    }

    @Override
    public void songLoaded(byte[] songImageData, String mimeType) {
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

    private void imageLoaded(Optional<Bitmap> bitmapOptional) {
        if (bitmapOptional.isPresent()) {
            imageLoadingLogUtil.markLoadingCompleted();
            sendSongImage(bitmapOptional.get());
        } else {
            imageLoadingLogUtil.markLoadingFailed();
            Log.e(appLayer.getLogTag(), "loading station image failed");
        }
    }

    /**
     * The bitmap is compressed to PNG first, so the receiver always gets one format.
     */
    private void sendSongImage(Bitmap bitmap) {
        byte[] imageData = new BitmapPNGCompressor(bitmap).compress();
        songLoaded(imageData, "image/png");
    }
}
