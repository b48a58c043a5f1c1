/*
 * Loads one artwork bitmap at a time and hands it to the receiver given at construction.
 * Subclasses choose which catalog image to request and then call loadImage. Each new load cancels
 * the previous subscription, so only the newest request can deliver. The nested Factory builds
 * each subclass kind for a single Context.
 */
package com.pridebex.jalsalin.connect.remotecontrol.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import rx.Subscription;

public abstract class AVRCPImage {

    private final static String TAG = AVRCPImage.class.getSimpleName();
    /**
     * Called once per successful load; it receives null when the loader resolves to an empty
     * result.
     */
    private final Receiver<Bitmap> mOnImage;

    private final ImageSizeRegistry mSizeRegistry;

    /**
     * Subscription of the most recent load. It is empty until the first loadImage call and is
     * replaced on every call.
     */
    private Optional<Subscription> mCurrentRequest = Optional.empty();

    public AVRCPImage(final Context context, final Receiver<Bitmap> onImage) {
        mSizeRegistry = new ImageSizeRegistry(context);
        mOnImage = onImage;
    }

    /**
     * Each getter returns a new instance, with its own size registry and its own pending request.
     * All instances share this Context.
     */
    public static class Factory {

        private final Context mContext;

        public Factory(final Context context) {
            mContext = context;
        }

        public LiveStationAVRCPImage getLiveImage(final Receiver<Bitmap> receiver) {
            return new LiveStationAVRCPImage(mContext, receiver);
        }

        public CustomStationAVRCPImage getCustomImage(final Receiver<Bitmap> receiver) {
            return new CustomStationAVRCPImage(mContext, receiver);
        }

        public TalkStationAVRCPImage getTalkImage(final Receiver<Bitmap> receiver) {
            return new TalkStationAVRCPImage(mContext, receiver);
        }

        public CustomAdAVRCPImage getAdImage(final Receiver<Bitmap> receiver) {
            return new CustomAdAVRCPImage(mContext, receiver);
        }
    }

    public void loadImage(final Image image) {
        Validate.isMainThread();
        Validate.argNotNull(image, "resource");
        // Cancelling the earlier load stops an older, slower request from delivering its bitmap
        // after a newer one.
        mCurrentRequest.ifPresent(Subscription::unsubscribe);

        // The size registry may adjust the requested image, and its result is what gets resolved.
        final Image imageRequest = mSizeRegistry.fullscreenIfScreenOnAndGoodNetwork(image);

        // A failure is only logged and the receiver is not called, so the receiver keeps the
        // bitmap it last got.
        mCurrentRequest = Optional.of(ImageLoader.instance().resolve(imageRequest).subscribe(
                result -> mOnImage.receive(result.orElse(null)),
                throwable -> Log.e(TAG, "Failed load image")));
    }

    public String tag() {
        return getClass().getSimpleName();
    }

}
