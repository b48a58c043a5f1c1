package com.pridebex.jalsalin.utils.newimages.scaler;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.jalsalin.util.Cancellable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One image request: the resource, the URL operations that the image server applies, the bitmap
 * operations applied after download, and the receiver of the result. Cancelling it cancels the
 * worker's request and drops any later delivery.
 */
public class Job implements Cancellable {

    private final BaseResource mResource;
    private final List<Operation.UrlOperation> mUrlOperations = new ArrayList<>();
    private final List<Operation.BitmapOperation> mBitmapOperations = new ArrayList<>();
    private Receiver<Bitmap> mTarget;
    private Cancellable mWorkerTarget;
    private Uri mUrl;
    private boolean mCancelled;

    public Job(BaseResource resource) {
        mResource = resource;
    }

    public BaseResource resource() {
        return mResource;
    }

    public Job operation(Operation.UrlOperation operation) {
        mUrlOperations.add(operation);
        return this;
    }

    public Job operation(Operation.BitmapOperation operation) {
        mBitmapOperations.add(operation);
        return this;
    }

    public List<Operation.BitmapOperation> bitmapOperations() {
        return Collections.unmodifiableList(mBitmapOperations);
    }

    /**
     * The URL of the source for this resource, with the URL operations applied in order.
     */
    public void resolveUrl(BaseSource source) {
        final Uri.Builder builder = source.resolve(this).buildUpon();
        for (Operation.UrlOperation operation : mUrlOperations) {
            operation.apply(builder);
        }
        mUrl = builder.build();
    }

    public Uri url() {
        return mUrl;
    }

    public void target(Receiver<Bitmap> target) {
        mTarget = target;
    }

    public Receiver<Bitmap> target() {
        return mTarget;
    }

    public void workerTarget(Cancellable workerTarget) {
        mWorkerTarget = workerTarget;
    }

    /**
     * Hands the bitmap (null when loading failed) to the target unless cancelled.
     */
    public void deliver(Bitmap bitmap) {
        if (!mCancelled && mTarget != null) {
            mTarget.receive(bitmap);
        }
    }

    @Override
    public void cancel() {
        mCancelled = true;
        if (mWorkerTarget != null) {
            mWorkerTarget.cancel();
        }
    }

    @Override
    public String toString() {
        return "Job{" + mResource + ", url=" + mUrl + '}';
    }
}
