/*
 * Shows an image loaded through ImageLoader, fitted to the view's height inside its padding. Size
 * changes, padding changes, attaching and a newly requested image all lead to requestImage, which
 * cancels any pending load before starting a new one. Each result arrives in onBitmap, which shows
 * the bitmap, optionally transformed, or else the default drawable, and tells the RequestObserver.
 * Detaching cancels the load and clears the drawable unless reset on detach was turned off. The
 * requested image is kept, so reattaching loads it again.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.CenterInsideImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;
import com.jalsalin.util.ToStringBuilder;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

public class ConnectLogoImageView extends ImageView {

    /**
     * Passed as the width of every CenterInsideImage request; only the target height comes from
     * the view.
     */
    private static final int LOGO_IMAGE_WIDTH = 0;
    private Image _requestedImage;
    private int _width;
    private int _height;
    private RequestObserver _requestObserver;
    private int _defaultDrawableId;
    private boolean _attached;
    /**
     * When false, detaching leaves the pending load and the shown drawable in place.
     */
    private boolean resetWhenDetached = true;

    /**
     * Cancels the one pending load; null when nothing is loading.
     */
    private Cancellable _currentRequest;
    private TransformDrawable _transformDrawable;

    private static final String TAG = "ConnectLogoImageView";
    private static final AtomicInteger sInstanceCounter = new AtomicInteger();

    /**
     * Per-instance number from the shared counter, shown in the toString output of the view and of
     * its receiver.
     */
    private final int mInstance = sInstanceCounter.incrementAndGet();

    public ConnectLogoImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectLogoImageView(final Context context) {
        super(context);
    }

    public ConnectLogoImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fields start at 0, so the first non-zero layout size always counts as a change.
        boolean changed = _width != w || _height != h;
        if (changed) {
            _width = w;
            _height = h;
            requestImage();
        }
    }

    public void setRequestObserver(RequestObserver requestObserver) {
        _requestObserver = requestObserver;

    }

    public void setRequestedImage(Image image) {
        // True when exactly one of the old and new images is null; when both are non-null, equals
        // decides, and two nulls mean no change.
        boolean differentResource = (_requestedImage == null) != (image == null);
        if (!differentResource && _requestedImage != null) {
            differentResource = !_requestedImage.equals(image);
        }
        if (!differentResource) {
            Log.d(TAG, "Detected identical resource: \n"
                    + "\t\trequested: " + _requestedImage + "\n"
                    + "\t\tnew resource " + image);
            return;
        }
        _requestedImage = image;
        updateImage();
    }

    private void updateImage() {
        if (_requestedImage == null) {
            stopRequest();
            setDefaultImage();
        } else {
            requestImage();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding changes the target height, so the image is requested again.
        updateImage();
    }


    private void requestImage() {
        // Cancelling first keeps at most one load pending, so the result of an older request is no
        // longer delivered.
        stopRequest();
        if (_requestedImage != null) {
            // For example, a 100 px high view with 10 px top and bottom padding asks for an 80 px
            // high image.
            int targetWidth = _width - getPaddingLeft() - getPaddingRight();
            int targetHeight = _height - getPaddingTop() - getPaddingBottom();
            Log.d(TAG, "targetWidth: " + targetWidth + " ,targetHeight : " + targetHeight);
            // Before the first layout _height is 0, so nothing is requested until onSizeChanged
            // supplies a size and calls back here.
            if (targetHeight > 0) {
                CenterInsideImage image = new CenterInsideImage(_requestedImage, LOGO_IMAGE_WIDTH, targetHeight);
                Subscription subscription = ImageLoader.instance().resolve(image)
                        .subscribe(bitmap -> onBitmap.receive(bitmap.orElse(null)));
                // A memory-cache hit has already been shown; only a pending load is kept.
                if (!subscription.isUnsubscribed()) {
                    _currentRequest = subscription::unsubscribe;
                    // The default drawable stands in while the load is pending, and the observer
                    // hears requestStarted only in this case.
                    setDefaultImage();
                    if (_requestObserver != null) {
                        _requestObserver.requestStarted();
                    }
                }
            }
        }
    }

    private void stopRequest() {
        if (_currentRequest != null) {
            _currentRequest.cancel();
            _currentRequest = null;
        }
    }

    /**
     * Handles each delivered result, including a cache hit delivered during subscribe; a null
     * bitmap falls back to the default drawable.
     */
    private final Receiver<Bitmap> onBitmap = new Receiver<Bitmap>() {
        @Override
        public void receive(Bitmap bitmap) {
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                if (_transformDrawable != null) {
                    drawable = _transformDrawable.transform(drawable);
                }
                setImageDrawable(drawable);
            } else {
                setDefaultImage();
            }
            if (_requestObserver != null) {
                _requestObserver.requestEnded();
            }
            // Clearing the handle marks that no load is pending, so a later stopRequest has
            // nothing to cancel.
            _currentRequest = null;
        }

        @Override
        public String toString() {
            return "onBitmapRecevier for ConnectLogoImageView: " + mInstance;
        }
    };

    public interface RequestObserver {
        void requestStarted();

        void requestEnded();
    }

    public interface TransformDrawable {
        Drawable transform(Drawable drawable);
    }

    public void setDefault(int defaultDrawableId) {
        _defaultDrawableId = defaultDrawableId;
    }

    private void setDefaultImage() {
        // An id of 0 means no default was set, so the view is left empty.
        if (_defaultDrawableId != 0) {
            setImageResource(_defaultDrawableId);
        } else {
            setImageDrawable(null);
        }
    }

    public void reset() {
        setRequestedImage(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag keeps a repeated attach callback from requesting the image twice.
        if (!_attached) {
            _attached = true;
            updateImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_attached) {
            _attached = false;
            if (resetWhenDetached) {
                stopRequest();
                setImageDrawable(null);
            }
        }
    }

    public void setResetWhenDetached(boolean resetWhenDetached) {
        this.resetWhenDetached = resetWhenDetached;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mInstance", mInstance)
                .field("_requestedImage", _requestedImage)
                .field("_currentRequest", _currentRequest)
                .toString();
    }
}
