/*
 * Loads one station image at a time through an AVRCPImage.Factory and hands the caller a copy of
 * the bitmap. Each update method cancels the pending request before it starts a new one. The
 * caller's receiver gets the copy, or null when the source bitmap is null or copying runs out of
 * memory.
 */
package com.pridebex.jalsalin.connect.remotecontrol;

import android.graphics.Bitmap;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.bmw.utils.CancellableReceiver;
import com.pridebex.jalsalin.connect.remotecontrol.images.AVRCPImage;
import com.jalsalin.functional.Receiver;

public class StationIconLoader {

    private final AVRCPImage.Factory mImageFactory;
    /**
     * The request currently in flight, or null when none is pending or it was cancelled.
     */
    private CancellableReceiver<Bitmap> mOnImageLoaded;

    public StationIconLoader(final AVRCPImage.Factory imageFactory) {
        mImageFactory = imageFactory;
    }

    public void updateLiveStationImage(Receiver<Bitmap> onImageUpdated) {
        // Cancelling first and then replacing the field keeps at most one pending request at a
        // time.
        cancelLoadImageRequest();
        mOnImageLoaded = createLoadImageRequest(onImageUpdated);
        mImageFactory.getLiveImage(mOnImageLoaded).changeLiveStationImage();
    }

    public void updateCustomStationImage(Receiver<Bitmap> onImageUpdated) {
        cancelLoadImageRequest();
        mOnImageLoaded = createLoadImageRequest(onImageUpdated);
        mImageFactory.getCustomImage(mOnImageLoaded).changeCustomStationSongImage();
    }

    public void updateTalkStationImage(Receiver<Bitmap> onImageUpdated) {
        cancelLoadImageRequest();
        mOnImageLoaded = createLoadImageRequest(onImageUpdated);
        mImageFactory.getTalkImage(mOnImageLoaded).changeEpisodeImage();
    }

    /**
     * Wraps the caller's receiver so the copy is made before the caller sees the bitmap, and in a
     * CancellableReceiver so a later update can cancel it.
     */
    private CancellableReceiver<Bitmap> createLoadImageRequest(Receiver<Bitmap> receiver) {
        final Receiver<Bitmap> imageReceiver = bitmap ->
                attemptToCopyBitmap(bitmap, receiver::receive);

        return new CancellableReceiver<>(imageReceiver);
    }

    private void cancelLoadImageRequest() {
        if (mOnImageLoaded != null) {
            mOnImageLoaded.cancel();
            mOnImageLoaded = null;
        }
    }

    private void attemptToCopyBitmap(Bitmap bitmap, Receiver<Bitmap> onCompleted) {
        if (bitmap != null) {
            try {
                // Copies with the source's config as an immutable bitmap, so the caller holds its
                // own object apart from the loader's source.
                onCompleted.receive(bitmap.copy(bitmap.getConfig(), false));
                return;
            } catch (OutOfMemoryError error) {
                // An out-of-memory error is logged and then falls through to deliver null.
                IHeartApplication.crashlytics().logException(error);
            }
        }
        // Reached for a null source or a failed copy. Each delivered bitmap therefore produces
        // exactly one receive, either with a copy or with null.
        onCompleted.receive(null);
    }
}
