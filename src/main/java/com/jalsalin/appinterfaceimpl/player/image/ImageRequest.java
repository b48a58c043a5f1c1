/*
 * Resizes and loads one described image at a given width and height through the shared
 * ImageLoader, keeps the resulting bitmap and passes it to a caller-supplied receiver. loadImage
 * subscribes to the loader's result, resolveImage stores the bitmap and then notifies, and cancel
 * unsubscribes. Each instance can load only once, because its subscription field also guards
 * against a second load. Equality depends only on the image description and size, so two requests
 * for the same image and size compare equal whatever their load state.
 */
package com.jalsalin.appinterfaceimpl.player.image;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ResizedImage;
import com.jalsalin.functional.Receiver;

import rx.Subscription;

/**
 * Issues an image request and holds the image until it is loaded.
 */
class ImageRequest {

    private final Image mImageDescription;
    private final ImageSize mImageSize;
    /**
     * Stays null until the loader delivers a bitmap, and stays null when the loader delivers an
     * empty result.
     */
    private Bitmap mImage;
    private Subscription mCurrentRequest;

    public ImageRequest(Image imageDescription, ImageSize imageSize) {
        mImageDescription = imageDescription;
        mImageSize = imageSize;
    }

    /**
     * Loads the image. The loaded image can be retrieved using {@link ImageRequest#getImage()}
     */
    public void loadImage(Receiver<Bitmap> onImageLoaded) {
        // Also throws after cancel(), because cancel unsubscribes but never clears this field, so
        // a cancelled request cannot be restarted.
        if (mCurrentRequest != null) {
            throw new RuntimeException("loadImage() CANNOT be called more than once");
        }

        mCurrentRequest = ImageLoader.instance().resolve(new ResizedImage(mImageDescription, mImageSize.getWidth(), mImageSize.getHeight()))
                .subscribe(optionalBitmap -> resolveImage(optionalBitmap, onImageLoaded));
    }

    private void resolveImage(Optional<Bitmap> image, Receiver<Bitmap> onImageLoaded) {
        // An empty Optional becomes null, so the receiver is notified even when no bitmap was
        // produced and must handle null.
        mImage = image.orElse(null);
        onImageLoaded.receive(mImage);
    }

    public Image getImageDescription() {
        return mImageDescription;
    }

    public ImageSize getImageSize() {
        return mImageSize;
    }

    public Bitmap getImage() {
        return mImage;
    }

    /**
     * Cancels the current request.
     */
    public void cancel() {
        // Skipping an already unsubscribed subscription makes repeated cancel calls harmless;
        // before loadImage the field is null and nothing happens.
        if (mCurrentRequest != null && !mCurrentRequest.isUnsubscribed()) {
            mCurrentRequest.unsubscribe();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageRequest request = (ImageRequest) o;

        if (mImageDescription != null ? !mImageDescription.equals(request.mImageDescription) : request.mImageDescription != null)
            return false;
        if (mImageSize != null ? !mImageSize.equals(request.mImageSize) : request.mImageSize != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mImageDescription != null ? mImageDescription.hashCode() : 0;
        result = 31 * result + (mImageSize != null ? mImageSize.hashCode() : 0);
        return result;
    }
}
