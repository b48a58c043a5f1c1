/*
 * Decides what a lazily loading image view shows, as a state machine driven on the main thread by
 * activity, content size, the requested image and the default resource. Inactive controllers sit
 * in Initial or Deactivated and ignore size and image changes. On activation the target is
 * computed: no target leads to NoImage, otherwise Loading requests a bitmap. Loading moves to
 * Displaying on a bitmap, or to FailedImage on an error or empty result. While active, each input
 * change recomputes the target and restarts loading unless its key is unchanged. NoImage, Loading
 * and FailedImage show the default resource or clear.
 */
package com.pridebex.jalsalin.utils.newimages.widget;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.statemachine.StateMachine;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import rx.Single;
import rx.Subscriber;

public final class LazyLoadImageViewController {

    /**
     * Static totals across all controllers, used only in the stats log line. They are plain
     * fields; every public entry point calls Validate.isMainThread before reaching them.
     */
    private static long mActiveViews;
    private static long mRequestsInProgress;
    private static long mTotallyRetained;

    private abstract class State implements com.pridebex.jalsalin.utils.statemachine.State {

        /**
         * Default behaviour for active states without a bitmap. Initial and Displaying override it
         * to do nothing.
         */
        public void setNewDefault() {
            applyDefaultImage();
        }

        /**
         * Activating an already active state does nothing. Deactivating counts the view down once
         * and moves to Deactivated, which clears the drawable.
         */
        public void setActive(boolean active) {
            if (active) {
                // nothing
            } else {
                mActiveViews--;
                dumpState();
                mState.switchTo(new Deactivated());
            }
        }

        public abstract void checkNewTarget();

    }

    private class Initial extends State {

        @Override
        public void initState() {
            // nothing
        }

        @Override
        public void deinitState() {
            // nothing
        }

        @Override
        public void setNewDefault() {
            // nothing
        }

        /**
         * Ignores false, so repeated deactivation never decrements the counter twice. True counts
         * the view up and starts with the current target.
         */
        @Override
        public void setActive(boolean active) {
            if (active) {
                mActiveViews++;
                dumpState();
                switchToLoading(targetImage());
            }
        }

        @Override
        public void checkNewTarget() {
            // nothing
        }

    }

    /**
     * Reuses Initial's behaviour, so reactivation computes a fresh target; entering it clears
     * whatever was shown.
     */
    private final class Deactivated extends Initial {

        @Override
        public void initState() {
            mImageDestination.clear();
        }

    }

    private abstract class WithTarget extends State {
        private final Image mTarget;

        public WithTarget(Image target) {
            Validate.argNotNull(target, "target");
            mTarget = target;
        }

        protected Image target() {
            return mTarget;
        }

        /**
         * Keeps the current state when the new target has the same key, e.g. a relayout at the
         * same size. Any other target, or none, restarts through switchToLoading, which picks
         * NoImage when empty.
         */
        @Override
        public void checkNewTarget() {
            final Optional<Image> target = targetImage();

            if (target.isPresent() && sameImage(mTarget, target.get())) {
                // same image is already targeted
                return;
            }

            switchToLoading(target);
        }
    }

    final class NoImage extends State {

        @Override
        public void initState() {
            applyDefaultImage();
        }

        @Override
        public void deinitState() {
            // nothing
        }

        @Override
        public void checkNewTarget() {
            // Stays in NoImage until both a requested image and a positive size exist.
            targetImage().ifPresent(image -> mState.switchTo(new Loading(image)));
        }

    }

    private final class FailedImage extends WithTarget {

        public FailedImage(Image target) {
            super(target);
        }

        @Override
        public void initState() {
            applyDefaultImage();
        }

        @Override
        public void deinitState() {
            // nothing
        }

    }

    /**
     * Adds the bitmap's pixel count on entry and removes it on exit; a 1080x1920 bitmap accounts
     * for 2,073,600 pixels.
     */
    private final class Displaying extends WithTarget {
        private final Bitmap mBitmap;

        public Displaying(Image target, Bitmap bitmap) {
            super(target);

            Validate.argNotNull(bitmap, "bitmap");
            mBitmap = bitmap;
        }

        @Override
        public void initState() {
            mTotallyRetained += size(mBitmap);
            dumpState();
            mImageDestination.setBitmap(mBitmap);
        }

        @Override
        public void deinitState() {
            mTotallyRetained -= size(mBitmap);
            dumpState();
        }

        /**
         * Keeps the loaded bitmap on screen instead of replacing it with the new default.
         */
        @Override
        public void setNewDefault() {
            // nothing
        }
    }

    private void dumpState() {
        mLog.accept("stats: " + mActiveViews + " active views, " + mTotallyRetained + " pixels retained, " + mRequestsInProgress + " requests in progress");
    }

    /**
     * mWentOut records that deinitState already ran, which can happen during the subscribe call
     * itself.
     */
    private final class Loading extends WithTarget {
        private Subscriber<Optional<Bitmap>> mLoading;
        private boolean mWentOut;

        public Loading(Image target) {
            super(target);
        }

        @Override
        public void initState() {
            mLoading = new Subscriber<Optional<Bitmap>>() {

                @Override
                public void onCompleted() {
                    Validate.isMainThread();

                    // nothing
                }

                @Override
                public void onError(Throwable e) {
                    Validate.isMainThread();

                    // Reports the error, shows the default through FailedImage, then tells the
                    // observer that no bitmap arrived.
                    mOnError.accept(e);
                    onFailed();
                    dispatchToObserver(Optional.empty());
                }

                @Override
                public void onNext(Optional<Bitmap> bitmap) {
                    Validate.isMainThread();

                    if (bitmap.isPresent()) {
                        // Switching leaves this state and unsubscribes, but the observer is still
                        // notified because this call is already running.
                        mState.switchTo(new Displaying(target(), bitmap.get()));
                    } else {
                        onFailed();
                    }

                    dispatchToObserver(bitmap);
                }

                private void onFailed() {
                    mState.switchTo(new FailedImage(target()));
                }

            };
            mRequestsInProgress++;
            dumpState();
            // If the Single emits during subscribe, the state has already switched and deinitState
            // has set mWentOut.
            mRequestImage.apply(target()).subscribe(mLoading);

            if (mWentOut) {
                // this state was already left while subscribing
                return;
            }

            // Shows the default as a placeholder while the request is pending.
            applyDefaultImage();
        }

        @Override
        public void deinitState() {
            mRequestsInProgress--;
            dumpState();
            // Unsubscribing drops a late result from a superseded request, so it cannot switch the
            // state.
            mLoading.unsubscribe();

            mWentOut = true;
        }

    }

    private final StateMachine<State> mState;
    private final Consumer<String> mLog;
    private final ImageDestination mImageDestination;
    private final Function<Image, Single<Optional<Bitmap>>> mRequestImage;
    private final Consumer<Throwable> mOnError;
    private Receiver<Optional<Bitmap>> mBitmapLoadObserver;
    private int mHeight;
    private int mWidth;
    private Optional<LazyLoadImageView.ResizeableImage> mImageSetByUser = Optional.empty();
    private Optional<Integer> mDefaultImageId = Optional.empty();

    public LazyLoadImageViewController(
            Consumer<String> log,
            ImageDestination imageDestination,
            Function<Image, Single<Optional<Bitmap>>> requestImage,
            Consumer<Throwable> onError) {
        mState = new StateMachine<>(new Initial());

        Validate.argNotNull(log, "log");
        mLog = log;

        Validate.argNotNull(imageDestination, "imageDestination");
        mImageDestination = imageDestination;

        Validate.argNotNull(requestImage, "requestImage");
        mRequestImage = requestImage;

        Validate.argNotNull(onError, "onError");
        mOnError = onError;
    }

    private static boolean sameImage(Image left, Image right) {
        // Targets are treated as the same image when their keys are equal, regardless of object
        // identity.
        return left.key().equals(right.key());
    }

    public void setImageByUser(Optional<LazyLoadImageView.ResizeableImage> imageByUser) {
        Validate.isMainThread();

        Validate.argNotNull(imageByUser, "imageByUser");
        mImageSetByUser = imageByUser;
        checkNewTarget();
    }

    public void setDefaultImageId(Optional<Integer> defaultImageId) {
        Validate.isMainThread();

        Validate.argNotNull(defaultImageId, "defaultImageId");
        mDefaultImageId = defaultImageId;
        // The current state decides whether the new default becomes visible right away.
        mState.current().setNewDefault();
    }

    public void onNewTargetImageSize(int width, int height) {
        Validate.isMainThread();

        mWidth = width;
        mHeight = height;
        checkNewTarget();
    }

    private void checkNewTarget() {
        mState.current().checkNewTarget();
    }

    public void setActive(boolean isActive) {
        Validate.isMainThread();

        mState.current().setActive(isActive);
    }

    private static long size(Bitmap bitmap) {
        // Pixel count, not byte size; it feeds only the retained-pixels statistic.
        return bitmap.getWidth() * bitmap.getHeight();
    }

    private void switchToLoading(Optional<Image> target) {
        if (target.isPresent()) {
            mState.switchTo(new Loading(target.get()));
        } else {
            mState.switchTo(new NoImage());
        }
    }

    private void applyDefaultImage() {
        if (mDefaultImageId.isPresent()) {
            mImageDestination.setResource(mDefaultImageId.get());
        } else {
            mImageDestination.clear();
        }
    }

    /**
     * Empty unless an image is requested and both dimensions are positive. For example, 184x84
     * yields image.targetImage(184, 84), while 0x84 yields empty.
     */
    private Optional<Image> targetImage() {
        return mImageSetByUser
                .flatMap(image -> {
                    if (mWidth > 0 && mHeight > 0) {
                        return Optional.of(image.targetImage(mWidth, mHeight));
                    } else {
                        return Optional.empty();
                    }
                });
    }

    public interface ImageDestination {

        void setBitmap(Bitmap bitmap);

        void setResource(int resourceId);

        void clear();

    }

    /**
     * Passing null stops notifications, because dispatchToObserver skips a null observer.
     */
    public void setBitmapLoadObserver(Receiver<Optional<Bitmap>> observer) {
        Validate.isMainThread();

        mBitmapLoadObserver = observer;
    }

    private void dispatchToObserver(Optional<Bitmap> result) {
        if (mBitmapLoadObserver == null) {
            return;
        }

        mBitmapLoadObserver.receive(result);
    }

}
