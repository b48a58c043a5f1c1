/*
 * Loads the show image for the talk episode now playing and passes it on as PNG bytes.
 * changeTalkStationEpisodeImage reads the current episode from the PlayerManager singleton rather
 * than from the injected singletonManager, and it starts a request sized by the app profile.
 * loadImage cancels any earlier request that is still pending. On success the bitmap is compressed
 * and given to the public sendEpisodeImage, after which the app layer is told the id of the
 * current playable.
 */
package com.pridebex.jalsalin.connectapi.command.component.v2_0;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.connectapi.command.component.ImageLoadingLogUtil;
import com.pridebex.jalsalin.connectapi.command.component.TalkStationImagesLoaded;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import rx.Subscription;

public class TalkStationImage implements TalkStationImagesLoaded{

    private final SingletonManagerInterface singletonManager;
    private final IHeartCommonsFacadeInterface iheartFacade;
    private final AppLayerInterface appLayer;
    private final ImageLoadingLogUtil imageLoadingLogUtil;
    private Subscription mCurrentImageRequest;

    public TalkStationImage(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface iheartFacade, AppLayerInterface appLayer) {
        this(singletonManager, iheartFacade, appLayer, new ImageLoadingLogUtil());
    }

    public TalkStationImage(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface iheartFacade, AppLayerInterface appLayer, ImageLoadingLogUtil imageLoadingLogUtil) {
        this.singletonManager = singletonManager;
        this.iheartFacade = iheartFacade;
        this.appLayer = appLayer;
        this.imageLoadingLogUtil = imageLoadingLogUtil;
    }

    public void changeTalkStationEpisodeImage(){
        // With no current episode nothing is requested. The image comes from the show id, so all
        // episodes of one show get the same image.
        PlayerManager.instance().getState().currentEpisode().ifPresent(episode -> {
            loadImage(CatalogImageFactory.forShow(episode.getShowId()));
        });
    }

    private void loadImage(Image image) {

        // Cancel an unfinished earlier request so an old episode's image can't arrive after the
        // new one.
        if (mCurrentImageRequest != null && !mCurrentImageRequest.isUnsubscribed()) {
            imageLoadingLogUtil.markLoadingCancelled();
            mCurrentImageRequest.unsubscribe();
        }

        int width = appLayer.getProfile().getImageWidth();
        int height = appLayer.getProfile().getImageHeight();
        imageLoadingLogUtil.markLoadingStarted(image.key(), width, height);
        // An error becomes an empty Optional, so imageLoaded handles success and failure alike.
        mCurrentImageRequest = iheartFacade.requestImage(image, width, height)
                .subscribe(b -> imageLoaded(b),
                        t -> imageLoaded(Optional.empty()));
    }

    @Override
    public void sendEpisodeImage(byte[] episodeImageData, String mimeType) {
        // No-op by default.
    }

    private void imageLoaded(Optional<Bitmap> bitmapOptional) {
        if (bitmapOptional.isPresent()) {
            imageLoadingLogUtil.markLoadingCompleted();
            sendEpisodeImage(bitmapOptional.get());
        } else {
            imageLoadingLogUtil.markLoadingFailed();
            Log.e(appLayer.getLogTag(), "loading station image failed");
        }
    }

    /**
     * The image is sent before the app layer is notified. If no playable is present, only the
     * image is sent, and on a failed load neither step happens.
     */
    private void sendEpisodeImage(Bitmap bitmap) {
        byte[] imageData = new BitmapPNGCompressor(bitmap).compress();
        sendEpisodeImage(imageData, "image/png");
        PlayerManager.instance().getState().playbackSourcePlayable()
                .ifPresent(playable -> appLayer.handleTalkPlayerEvents(playable.getId()));
    }
}
