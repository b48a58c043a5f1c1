/*
 * Shows an image that loads only while the view is attached to a window and that window is
 * visible, sized to the view's content area. The view owns a LazyLoadImageViewController and feeds
 * it three kinds of input. Activity comes from the attach, detach and window-visibility callbacks.
 * Content size comes from size changes and changed layouts, minus padding. The requested image and
 * the default resource come from callers. The controller decides what to show and writes back
 * through an ImageDestination adapter that maps to setImageBitmap, setImageResource and a null
 * drawable.
 */
package com.pridebex.jalsalin.utils.newimages.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ResizedImage;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.ToStringBuilder;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Single;

public class LazyLoadImageView extends ImageView {

    private static final String TAG = "LazyLoadImageView";

    /**
     * Shared by all instances, so each view gets a distinct number, starting at 1, for log lines
     * and toString.
     */
    private static final AtomicInteger sInstanceCounter = new AtomicInteger();

    private final int mInstance = sInstanceCounter.incrementAndGet();

    private boolean mAttached;

    private Optional<ResizeableImage> mImageSetByUser;

    private LazyLoadImageViewController mController;

    /**
     * Identity post-resize step used when no transformation is given, so the resized description
     * itself is requested.
     */
    private static final Function<ResizedImage, Image> NO_TRANSFORMATION = image -> image;

    public LazyLoadImageView(Context context) {
        super(context);

        init();
    }

    public LazyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LazyLoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Gives a factory that wraps any Image in a ResizeableImage whose every resized description
     * passes through postresize before loading.
     */
    public static Function<Image, ResizeableImage> transformPostResize(Function<ResizedImage, Image> postresize) {
        return image -> new ResizeableImage(image, postresize);
    }

    /**
     * Called from every constructor. It wires the controller to this view's drawing methods, the
     * shared ImageLoader and the application error handler.
     */
    private void init() {
        // The prefix uses toString, so each log line names the instance and its current request.
        final Consumer<String> log = s -> Log.d(TAG, "instance " + this + s);
        final LazyLoadImageViewController.ImageDestination imageDestination = new LazyLoadImageViewController.ImageDestination() {

            @Override
            public void setBitmap(Bitmap bitmap) {
                LazyLoadImageView.this.setImageBitmap(bitmap);
            }

            @Override
            public void setResource(int resourceId) {
                LazyLoadImageView.this.setImageResource(resourceId);
            }

            @Override
            public void clear() {
                LazyLoadImageView.this.setImageDrawable(null);
            }

        };
        final ImageLoader imageLoader = ImageLoader.instance();
        // The controller's subscriber calls Validate.isMainThread, so the Single from resolve is
        // expected to emit on the main thread.
        final Function<Image, Single<Optional<Bitmap>>> requestImage = imageLoader::resolve;
        final Consumer<Throwable> onError = IHeartApplication::onException;

        mController = new LazyLoadImageViewController(log, imageDestination, requestImage, onError);
        // At construction mAttached is false, so this reports inactive, which the controller's
        // initial state ignores; loading first starts from onAttachedToWindow.
        setActive();
    }

    private void setActive() {
        // Both conditions must hold. For example, an attached view whose window is not VISIBLE
        // reports inactive, and the controller drops to its deactivated state and clears the
        // drawable.
        final boolean visible = (getWindowVisibility() == VISIBLE);
        final boolean active = mAttached && visible;

        mController.setActive(active);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        onResize(w, h);
    }

    public void setRequestedImage(ResizeableImage requestedImage) {
        Validate.argNotNull(requestedImage, "requestedImage");

        setRequestedImage(Optional.of(requestedImage));
    }

    public void setRequestedImage(Optional<ResizeableImage> requestedImage) {
        Validate.argNotNull(requestedImage, "requestedImage");

        // Kept here only for toString; the controller holds its own copy and acts on it.
        mImageSetByUser = requestedImage;
        mController.setImageByUser(mImageSetByUser);
    }

    public void setRequestedImage(Image image) {
        // A null image maps to an empty request, which the controller treats as no target.
        setRequestedImage(Optional.ofNullable(image).map(i -> new ResizeableImage(i)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Unchanged layouts are skipped. A repeated size is harmless anyway, because the
        // controller keeps a target whose key is unchanged.
        if (!changed) {
            return;
        }

        onResize(right - left, bottom - top);
    }

    private void onResize(int w, int h) {
        // Reports the content size. For example, 200x100 with 8 padding on each side gives 184x84.
        // A zero or negative result keeps the controller from requesting anything.
        mController.onNewTargetImageSize(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
    }

    public void setRequestObserver(Receiver<Optional<Bitmap>> requestObserver) {
        mController.setBitmapLoadObserver(requestObserver);
    }

    public void setDefault(int defaultResId) {
        // Resource id 0 is treated as no default, so the controller clears the drawable instead of
        // setting resource 0.
        mController.setDefaultImageId(Optional.of(defaultResId).filter(id -> id != 0));
    }

    public void reset() {
        // Empties only the controller's request; while active, the controller then shows the
        // default or clears.
        mController.setImageByUser(Optional.empty());
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        setActive();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "instance " + this + " attached");

        mAttached = true;
        setActive();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mAttached = false;
        setActive();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mInstance", mInstance)
                .field("mImageSetByUser", mImageSetByUser)
                .toString();
    }

    /**
     * Pairs a requested Image with the step that turns its resized description into the Image
     * actually loaded once the content size is known.
     */
    public static final class ResizeableImage {
        private final Image mImage;
        private final Function<ResizedImage, Image> mPostresize;

        public ResizeableImage(Image image, Function<ResizedImage, Image> postresize) {
            Validate.argNotNull(image, "image");
            Validate.argNotNull(postresize, "postresize");

            mImage = image;
            mPostresize = postresize;
        }

        /**
         * An empty function falls back to the identity step.
         */
        public ResizeableImage(Image image, Optional<Function<ResizedImage, Image>> postresize) {
            this(image, postresize.orElse(NO_TRANSFORMATION));
        }

        public ResizeableImage(Image image) {
            this(image, NO_TRANSFORMATION);
        }

        /**
         * Wraps the image and the given size in a ResizedImage and applies the post-resize step. A
         * null result is rejected rather than passed on to loading.
         */
        public Image targetImage(int width, int height) {
            final Image result = mPostresize.apply(new ResizedImage(mImage, width, height));

            Validate.argNotNull(result, "result");
            return result;
        }

    }

}
