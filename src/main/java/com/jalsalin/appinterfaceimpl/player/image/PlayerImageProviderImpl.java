/*
 * Supplies resized player artwork for whatever is playing: a live station's logo or its current
 * track or artist, a custom-radio track, or an episode's show. getCurrentImageDescription picks
 * the image from the player state, and refreshCurrentImageCache keeps a single
 * CurrentPlayerImageCache bound to that image. The inner cache holds loaded bitmaps and running
 * ImageRequests per size. A size that is not cached yet starts a load and gets the default image
 * meanwhile; when the load finishes, mOnImageChanged runs so listeners can ask again. Player
 * events rebuild the cache whenever the current image's key changes.
 */
package com.jalsalin.appinterfaceimpl.player.image;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides images for the play back. The images are resized versions of the original image,
 * cached per requested size for the currently playing item (station logo, track, artist or show image).
 * Until a requested size is loaded, the default image is returned.
 */
@Singleton
public class PlayerImageProviderImpl implements PlayerImageProvider {
    private static final String TAG = PlayerImageProviderImpl.class.getSimpleName();
    /**
     * Every playback change event leads to the same refresh, so any change of item releases the
     * previous image's cache; held in a field, the observer stays reachable as long as this
     * provider does.
     */
    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onTrackChanged() {
            PlayerImageProviderImpl.this.onPlayableChanged();
        }

        @Override
        public void onLiveRadioChanged() {
            PlayerImageProviderImpl.this.onPlayableChanged();
        }

        @Override
        public void onMetaDataChanged(MetaData metaData) {
            PlayerImageProviderImpl.this.onPlayableChanged();
        }

        @Override
        public void onCustomRadioChanged() {
            PlayerImageProviderImpl.this.onPlayableChanged();
        }

        @Override
        public void onTalkRadioChanged() {
            PlayerImageProviderImpl.this.onPlayableChanged();
        }
    };
    /**
     * Runs after a requested size finishes loading; callers of onUpdateEvent subscribe here to
     * query getImage again.
     */
    private final RunnableSubscription mOnImageChanged = new RunnableSubscription();
    private final DefaultImageProvider mDefaultImageProvider;
    private final PlayerManager mPlayerManager;
    /**
     * Null while nothing with an image is playing; otherwise bound to exactly one image
     * description.
     */
    private CurrentPlayerImageCache mCurrentPlayerImageCache;


    @Inject
    public PlayerImageProviderImpl(@NonNull DefaultImageProvider defaultImageProvider,
                                   @NonNull PlayerManager playerManager) {
        mDefaultImageProvider = defaultImageProvider;
        mPlayerManager = playerManager;
        mPlayerManager.subscribeWeak(mPlayerObserver);
    }

    @Override
    public Bitmap getImage(ImageSize imageSize) {
        // A null size yields null rather than a default image.
        if (imageSize == null) {
            return null;
        }

        if (getCurrentImageDescription() == null) {
            return getDefaultImage(imageSize);
        }

        // Makes the cache match the current item before it is read, so bitmaps of a previous item
        // are not returned; with a non-null description the cache is non-null afterwards.
        refreshCurrentImageCache();

        Bitmap image = mCurrentPlayerImageCache.getImage(imageSize);

        if (image != null) {
           Log.d(TAG, "Using cached image for size : " + imageSize.toString() + " , for resource : " + mCurrentPlayerImageCache.getImageDescription());
            return image;
        }

       Log.d(TAG, "Load image for size : " + imageSize.toString() + " , for resource : " + mCurrentPlayerImageCache.getImageDescription());
        // The load is asynchronous: this call returns the default image now, and the update
        // subscription fires once the bitmap is stored, so a repeat call finds it cached.
        mCurrentPlayerImageCache.loadImage(imageSize, () -> mOnImageChanged.run());

        return getDefaultImage(imageSize);
    }


    @Override
    public Bitmap getFullScreenImage(ImageSizeRegistry sizeRegistry) {
        if (getCurrentImageDescription() == null) {
            return null;
        }

        // A null result here returns the default image at fullscreen size without touching the
        // cache.
        Image fullScreenImageDescription = sizeRegistry.fullscreenIfScreenOnAndGoodNetwork(getCurrentImageDescription());
        Point fullScreenBitmapSize = sizeRegistry.fullScreenBitmapSize();
        // The fullscreen size is stored as one more ImageSize key in the same per-image cache as
        // the normal sizes.
        ImageSize fullScreenImageSize = new ImageSize(fullScreenBitmapSize.x, fullScreenBitmapSize.y);

        if (fullScreenImageDescription == null) {
            return getDefaultImage(fullScreenImageSize);
        }

        refreshCurrentImageCache();


        Bitmap image = mCurrentPlayerImageCache.getImage(fullScreenImageSize);

        if (image != null) {
            Log.d(TAG, "Using cached image for size : " + fullScreenImageSize.toString() + " , for resource : " + mCurrentPlayerImageCache.getImageDescription());
            return image;
        }

        Log.d(TAG, "Load image for size : " + fullScreenImageSize.toString() + " , for resource : " + mCurrentPlayerImageCache.getImageDescription());
        mCurrentPlayerImageCache.loadImage(fullScreenImageSize, () -> mOnImageChanged.run());

        return getDefaultImage(fullScreenImageSize);
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnImageChanged;
    }

    public Image getCurrentImageDescription() {
        PlayerState state = mPlayerManager.getState();
        final Image image;

        // Live radio starts from the station logo, then prefers track art when the metadata has a
        // positive song id, else artist art when it has a positive artist id; for example song id
        // 0 and artist id 42 give the artist image.
        if (state.hasLiveStation()) {
            LiveStation station = state.currentLiveStation();
            MetaData metaData = state.currentMetaData();
            image = getIfSongId(station, metaData);
        } else if (state.hasCustomRadio()) {
            if (state.currentSong().isPresent()) {
                image = CatalogImageFactory.forTrack(state.currentSong().get().getId());
            } else {
                image = null;
            }
        } else {    //is episode
            if (state.currentEpisode().isPresent()) {
                image = CatalogImageFactory.forShow(state.currentEpisode().get().getShowId());
            } else {
                image = null;
            }
        }

        return image;
    }

    private Image getIfSongId(LiveStation station, MetaData metaData){
        Image image = CatalogImageFactory.logoFor(station);
        if (metaData != null) {
            if (metaData.getSongId() > 0) {
                image = CatalogImageFactory.forTrack(metaData.getSongId());
            } else if (metaData.getArtistId() > 0) {
                image = CatalogImageFactory.forArtistNonCircle(metaData.getArtistId());
            }
        }
        return image;
    }

    private Bitmap getDefaultImage(ImageSize imageSize) {
        return mDefaultImageProvider.getImage(imageSize);
    }

    private void onPlayableChanged() {
        refreshCurrentImageCache();
    }

    /**
     * Keeps the cache null when there is no current image and otherwise bound to the current one.
     */
    private void refreshCurrentImageCache() {
        Image currentImageDescription = getCurrentImageDescription();

        if (currentImageDescription == null) {
            if (mCurrentPlayerImageCache != null) {
                mCurrentPlayerImageCache.release();
            }
            mCurrentPlayerImageCache = null;

            return;
        }

        if (mCurrentPlayerImageCache == null) {
            mCurrentPlayerImageCache = new CurrentPlayerImageCache(currentImageDescription);
        }

        // Images are compared by key() rather than equals; when the key differs, pending loads are
        // cancelled and cached bitmaps dropped before a fresh cache replaces the old one.
        if (!mCurrentPlayerImageCache.getImageDescription().key().equals(currentImageDescription.key())) {
            mCurrentPlayerImageCache.release();
            mCurrentPlayerImageCache = new CurrentPlayerImageCache(currentImageDescription);
        }
    }

    /**
     * Per-image store keyed by ImageSize: mImages holds finished bitmaps and mPendingRequests the
     * loads still running, so each size has at most one request in flight.
     */
    private class CurrentPlayerImageCache {
        private final Image mImageDescription;
        private final Map<ImageSize, Bitmap> mImages = new HashMap<>();
        private final Map<ImageSize, ImageRequest> mPendingRequests = new HashMap<>();

        public CurrentPlayerImageCache(Image imageDescription) {
            Log.d(TAG, "Creating CurrentPlayerImageCache");
            mImageDescription = imageDescription;
        }

        public void put(ImageSize imageSize, Bitmap image) {
            mImages.put(imageSize, image);
        }

        public Image getImageDescription() {
            return mImageDescription;
        }

        public Bitmap getImage(ImageSize imageSize) {
            if (imageSize == null) {
                return null;
            }

            Bitmap image = mImages.get(imageSize);

            // A recycled bitmap can no longer be drawn, so it is evicted and reported as a miss,
            // which makes the caller start a reload.
            if (image != null && image.isRecycled()) {
                mImages.remove(imageSize);
                return null;
            }

            return image;
        }

        public void release() {
            Log.d(TAG, "Releasing CurrentImageCache");

            // Cancelling unsubscribes each request, so none of them calls back into this cache
            // after release.
            for (ImageRequest request : mPendingRequests.values()) {
                if (request != null) {
                    request.cancel();
                }
            }

            mPendingRequests.clear();
            mImages.clear();
        }

        public void loadImage(ImageSize imageSize, Runnable onImageLoaded) {
            // An already loaded size notifies at once; execution then continues to the pending
            // check and may still issue another request.
            if (mImages.get(imageSize) != null && onImageLoaded != null) {
                    onImageLoaded.run();
            }

            // Loads are deduplicated per size; this later caller's callback is dropped, and only
            // the first request's notification fires.
            if (mPendingRequests.get(imageSize) != null) {
               Log.d(TAG, "There is already a pending request : " + imageSize.toString() + " , for resource : " + mCurrentPlayerImageCache.getImageDescription());
                return;
            }

            ImageRequest imageRequest = new ImageRequest(mImageDescription, imageSize);
            mPendingRequests.put(imageSize, imageRequest);

            imageRequest.loadImage(bitmap -> onImageLoaded(bitmap, imageSize, onImageLoaded));
        }

        private void onImageLoaded(Bitmap image, ImageSize imageSize, Runnable onImageLoaded) {
            // Removed before the null check so a failed load leaves no pending entry and the next
            // request for this size tries again.
            mPendingRequests.remove(imageSize);

            // No bitmap means no notification, so callers keep showing the default image.
            if (image == null) {
                return;
            }

            mImages.put(imageSize, image);

            if (onImageLoaded != null) {
                onImageLoaded.run();
            }
        }
    }
}
