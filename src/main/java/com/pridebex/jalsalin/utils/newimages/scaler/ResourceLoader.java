/*
 * Turns image Jobs into bitmaps: resolveUrl picks a URL source by the job's resource type and
 * builds the job's URL, then a Worker fetches that URL and delivers the bitmap to the Receiver.
 * The default worker is Picasso-backed and shares an LRU memory cache held here. A lazily created
 * shared loader is reachable through instance() and INSTANCE_GETTER. resolve must run on the main
 * thread, while peekAtCache returns a bitmap only off it.
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.utils.functional.Getter;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.newimages.scaler.iscale.CatalogIscaleSource;
import com.pridebex.jalsalin.utils.newimages.scaler.iscale.UrlIscaleSource;
import com.pridebex.jalsalin.utils.newimages.scaler.picasso.PicassoWorker;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.UrlResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.VoidResource;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Cancellable;
import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class ResourceLoader {

    private static ResourceLoader sInstance;
    private static final String TAG = ResourceLoader.class.getSimpleName();

    public static Getter<ResourceLoader> INSTANCE_GETTER = new Getter<ResourceLoader>() {

        @Override
        public ResourceLoader get() {
            return instance();
        }
    };

    /**
     * Creates the default Picasso-backed loader on the first call and returns that same object
     * afterwards.
     */
    public static ResourceLoader instance() {
        if (sInstance == null) {
            sInstance = new ResourceLoader();
        }
        return sInstance;
    }

    /**
     * @param worker Something other than {@link PicassoWorker}.
     */
    public ResourceLoader(Worker worker) {
        // With an injected worker mMemoryCache stays null, so onLowMemory has nothing to clear.
        mWorker = worker;
    }

    public ResourceLoader() {
        // The cache is kept in a field so onLowMemory can clear the same cache Picasso reads from.
        mMemoryCache = new LruCache(IHeartApplication.instance());
        Picasso picasso = new Picasso.Builder(IHeartApplication.instance())
                .memoryCache(mMemoryCache)
                .loggingEnabled(IHeartApplication.instance().isDebug())
                .build();

        mWorker = new PicassoWorker(picasso);
    }

    /**
     * Returns null for VoidResource jobs, where the target is never called; otherwise it returns
     * the worker's Cancellable for the started load.
     */
    public Cancellable resolve(Job job, Receiver<Bitmap> target) {
        Validate.isMainThread();

        Cancellable cancelller;

        if (job.resource().equals(VoidResource.INSTANCE)) {
            // Silently ignore VoidResource, return null, so that the caller knows
            // that the target will never be called.
            cancelller = null;
        } else {
            // Target and URL are set on the job before the worker runs, because the worker reads
            // job.url() to load the image.
            job.target(target);
            resolveUrl(job);
            cancelller = mWorker.resolve(job);
        }
        return cancelller;
    }

    /**
     * Lets a calling thread (not the main thread) obtain the bitmap synchronously.
     * Returns null when called on the main thread.
     */
    public Bitmap peekAtCache(Job job) {
        Bitmap bitmap;

        // In main thread we can't do this.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            bitmap = null;
        } else {
            // The URL must be resolved first because the cache is looked up by job.url().
            resolveUrl(job);
            bitmap = mWorker.peekAtCache(job.url());
        }
        return bitmap;
    }

    /**
     * Uses the same source selection as resolve, so the text matches the address the worker would
     * fetch.
     */
    public String url(Job job) {
        resolveUrl(job);
        return job.url().toString();
    }

    /**
     * CatalogResource uses the catalog source and UrlResource the URL source; VoidResource is left
     * unresolved, and any other type throws IllegalArgumentException.
     */
    private void resolveUrl(Job job) {
        BaseResource resource = job.resource();

        if (resource instanceof CatalogResource) {
            job.resolveUrl(mCatalogSource);
        } else if (resource instanceof UrlResource) {
            job.resolveUrl(mUrlSource);
        } else if (!(resource instanceof VoidResource)) {
            throw new IllegalArgumentException("No source for this resource type: " + resource);
        }
    }

    /**
     * Backend that fetches a job whose URL ResourceLoader has already resolved; pause and resume
     * act on its outstanding requests.
     */
    public interface Worker {

        public Cancellable resolve(Job job);

        public Bitmap peekAtCache(Uri uri);

        void resume();

        void pause();
    }

    /**
     * Clears the whole memory cache rather than trimming part of it.
     */
    public void onLowMemory() {
        Log.w(TAG, "onLowMemory in ResourceLoader, trim caches.");
        if (mMemoryCache != null) {
            mMemoryCache.clear();
        }
    }

    public void resume() {
        mWorker.resume();
    }

    public void pause() {
        mWorker.pause();
    }

    private Operation.UrlOperation mDefaultOperation;
    /**
     * Both sources use the same base URL and differ only in the path each appends.
     */
    private BaseSource mUrlSource = new UrlIscaleSource("http://images.example/");
    private BaseSource mCatalogSource = new CatalogIscaleSource("http://images.example/");
    private final Worker mWorker;
    private Cache mMemoryCache;
}
