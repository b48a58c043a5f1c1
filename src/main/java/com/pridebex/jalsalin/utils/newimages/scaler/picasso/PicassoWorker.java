/*
 * Picasso-backed Worker: each resolve loads the job's resolved URL under one shared tag and adds
 * the job's bitmap operations as Picasso transformations. The result goes to a PicassoTarget that
 * delivers to the job, and the job itself is returned as the Cancellable once the target is
 * attached. The shared tag lets pause and resume stop and restart all tagged requests together.
 * peekAtCache reads only cached bitmaps and never the network.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.Operation;
import com.pridebex.jalsalin.utils.newimages.scaler.ResourceLoader;
import com.jalsalin.util.Cancellable;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.List;

public class PicassoWorker implements ResourceLoader.Worker {

    /**
     * Tags the requests to the Picasso API, so they can be paused and resumed together.
     */
    public final static String TAG = PicassoWorker.class.getName();

    public PicassoWorker(Picasso picasso) {

        mPicasso = picasso;

        // Turns off debug indicators and logging here, overriding the debug-dependent logging
        // setting that ResourceLoader passes to the builder.
        mPicasso.setIndicatorsEnabled(false);

        mPicasso.setLoggingEnabled(false);
    }

    @Override
    public Cancellable resolve(Job job) {
        RequestCreator request = mPicasso.load(job.url()).tag(TAG);

        applyBitmapOperations(job.bitmapOperations(), request);

        // PicassoTarget equality follows the job's receiver, so Picasso sees requests for the same
        // receiver as the same target.
        PicassoTarget target = new PicassoTarget(mPicasso, job);

        request.into(target);
        job.workerTarget(target);
        return job;
    }

    @Override
    public Bitmap peekAtCache(Uri uri) {
        Bitmap bitmap;
        try {
            // Offline, get() reads only Picasso's memory and disk caches, and a miss returns null.
            bitmap = mPicasso.load(uri).networkPolicy(NetworkPolicy.OFFLINE).get();
        } catch (IOException e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Applies bitmap pixel manipulations to bitmap.
     */
    public void applyBitmapOperations(List<Operation.BitmapOperation> operations, RequestCreator targetRequest) {
        // Picasso applies transformations in the order they are added; an empty list leaves the
        // request unchanged.
        for (Operation.BitmapOperation op : operations) {
            targetRequest.transform(new BitmapTransformation(op));
        }
    }

    @Override
    public void pause() {
        // TAG is static, so this pauses loads from every PicassoWorker sharing this Picasso
        // instance, not just this one.
        mPicasso.pauseTag(TAG);
    }

    @Override
    public void resume() {
        mPicasso.resumeTag(TAG);
    }

    private final Picasso mPicasso;
}
