package com.pridebex.jalsalin.utils.newimages.scaler.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.jalsalin.util.Cancellable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ties one Picasso request to a Job. It is the only place that delivers loaded bitmaps.
 */
class PicassoTarget implements Cancellable, Target {
    
    public PicassoTarget(Picasso picasso, Job job) {
        mPicasso = picasso;
        mInstance = sInstanceCounter.incrementAndGet();
        mJob = job;
    }

    /**
     * Marks the target as cancelled, so later load callbacks are ignored, then
     * cancels the outstanding Picasso request.
     */
    @Override
    public void cancel() {
        // Set the flag first, so a delivery that is already posted sees it and is dropped.
        mCancelled = true;
        mPicasso.cancelRequest(this);
        Log.d(TAG, "Cancelling: " + this.toString());
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // The cancelled check runs inside the posted Runnable, so a cancel after posting still
        // stops delivery.
        CTHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled) {
                    mJob.deliver(bitmap);
                }
            }
        });
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
            // Failure is passed to the job as a null bitmap.
            mJob.deliver(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // No action.
    }





    /**
     * Equality follows the job's target, so Picasso treats targets for the same
     * receiver as the same target.
     *
     * @param o another PicassoTarget whose job's target is compared to {@link Job#target()}
     *
     * @return booleans from the target parameters
     */
    @Override
    public boolean equals(Object o) {
        // Picasso tracks pending requests by target, so targets for the same receiver count as
        // one.
        if (!(o instanceof PicassoTarget)) {
            return false;
        }
        return mJob.target().equals(((PicassoTarget) o).mJob.target());
    }

    @Override
    public int hashCode() {
        return mJob.target().hashCode();
    }

    @Override
    public String toString() {
        return "PicassoTarget{" +
                "mCancelled=" + mCancelled +
                ", mInstance=" + mInstance +
                '}';
    }



    private boolean mCancelled = false;
    private final Picasso mPicasso;
    private final Job mJob;
    /**
     * Numbered from a shared counter only so log lines can tell instances apart.
     */
    private final int mInstance;
    private final static AtomicInteger sInstanceCounter = new AtomicInteger();
    private final static String TAG = PicassoTarget.class.getSimpleName();
}
