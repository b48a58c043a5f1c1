/*
 * Turns an image description into the path of a PNG file on disk for a widget, keeping up to
 * MAXIMUM_IMAGE_COUNT recent results in a ring of files named image0.png to image9.png inside the
 * "widget" disk cache directory. getImage first searches the in-memory index and hands the path to
 * the receiver at once on a hit. On a miss it asks ResourceLoader for a resized bitmap, writes it
 * as PNG on a single background thread, then posts through CTHandler to record the slot and
 * deliver the path. Each cancellation raises mRequestId, so a superseded result is still indexed
 * but not delivered. stop() cancels work and shuts the executor down; a later call creates a new
 * one lazily.
 */
package com.pridebex.jalsalin.hkmc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.controls.PlayerArtController;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.images.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.ResizeOperation;
import com.pridebex.jalsalin.utils.newimages.scaler.ResourceLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.jalsalin.util.Cancellable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class WidgetImageRetriever {

    private static final String TAG = WidgetImageRetriever.class.getSimpleName();

    public static final int MAXIMUM_IMAGE_COUNT = 10;

    public static final int DEFAULT_IMAGE_RES = R.drawable.kia_widget_default_image;
    public static final String DEFAULT_IMAGE_NAME = "default.png";
    public static final String IMAGE_FILE_NAME_PREFIX = "image";
    public static final String IMAGE_DIR = "widget";

    /**
     * Slot i names the description whose image is stored in image{i}.png; a null slot is empty or
     * its write failed.
     */
    private BaseResource[] mCacheIndex = new BaseResource[MAXIMUM_IMAGE_COUNT];
    /**
     * Incremented before use, so the first request writes slot 1; slot 0 is reached only on
     * wrap-around, e.g. (9 + 1) % 10 = 0.
     */
    private int mCurrentIndex = 0;

    private File mCacheDir;

    private Receiver<String> mImageFilePathReceiver;
    private BaseResource mImageDescription;
    private ExecutorService mExecutor;
    /**
     * Stays false if the directory cannot be made or getDiskCacheDir throws, and getImage then
     * returns without ever calling the receiver.
     */
    private boolean mCacheDirCreated;
    /**
     * True from the start of a retrieval until the path is delivered or the write fails; lets a
     * repeated request for the same description join the one in flight.
     */
    private boolean mIsWorking = false;
    private Cancellable mImageRequest;
    private FutureTask<String> mImageResponse;
    /**
     * Generation counter compared inside the posted callback to drop results of requests cancelled
     * after their write finished.
     */
    private int mRequestId;

    public WidgetImageRetriever() {
        initImageDir();
        initDefaultImage();
    }

    private void initImageDir() {
        try {
            mCacheDir = ImageUtils.getDiskCacheDir(ConnectApplication.instance()
                    .getApplicationContext(), IMAGE_DIR);

            // An existing directory is accepted as is; otherwise mkdirs creates it with any
            // missing parents.
            mCacheDirCreated = mCacheDir.isDirectory() || mCacheDir.mkdirs();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initDefaultImage() {

        // Runs on the same single-thread executor as the cache writes, so any write submitted
        // later queues behind this one.
        getExecutor().execute(new Runnable() {
            public void run() {
                File imageFile = new File(getDefaultImage());
                Bitmap image = BitmapFactory.decodeResource(ConnectApplication.instance()
                        .getApplicationContext().getResources(), DEFAULT_IMAGE_RES);
                writeImage(image, imageFile);
            }
        });
    }

    public String getDefaultImage() {
        return mCacheDir + File.separator + DEFAULT_IMAGE_NAME;
    }

    /**
     * Retrieves the image described by imageDescription and passes its file path to the receiver.
     *
     * @param imageDescription
     * @param imageFilePathReceiver
     */
    public void getImage(final BaseResource imageDescription, Receiver<String> imageFilePathReceiver) {

        // The previous receiver is replaced and will not be called; imageDescription must be
        // non-null because equals is called on it.
        if (imageDescription.equals(mImageDescription) && mIsWorking) {
            // The same image is already being retrieved;
            // the result will be sent to the new receiver once it's ready.
            mImageFilePathReceiver = imageFilePathReceiver;
            return;
        }

        cancelPendingRequest();

        mImageDescription = imageDescription;
        mImageFilePathReceiver = imageFilePathReceiver;

        getImage();
    }


    private void getImage() {
        if (!mCacheDirCreated) {
            return;
        }

        mIsWorking = true;

        // A hit delivers synchronously inside this call, and mIsWorking is cleared again before
        // getImage returns.
        final String imageFilePath = getImageFilePathFromCache(mImageDescription);
        if (imageFilePath != null) {
            sendImageFilePath(imageFilePath);
        } else {
            requestImage();
        }
    }


    private void requestImage() {
        // round-robin cache of MAXIMUM_IMAGE_COUNT images for the widget
        mCurrentIndex = (mCurrentIndex + 1) % MAXIMUM_IMAGE_COUNT;

        // Falls back to 200 when the cover width is not positive; the resize is always square.
        final int imageSize = (PlayerArtController.COVER_IMAGE_WIDTH > 0) ? PlayerArtController.COVER_IMAGE_WIDTH : 200;

        Job job = new Job(mImageDescription)
                .operation(new ResizeOperation(imageSize, imageSize));

        // Kept so cancelPendingRequest can stop the load before the bitmap arrives.
        mImageRequest = ResourceLoader.instance().resolve(job, new Receiver<Bitmap>() {
            @Override
            public void receive(Bitmap arg) {
                receiveBitmap(arg);
            }
        });
    }

    private void sendImageFilePath(String imageFilePath) {
        mImageFilePathReceiver.receive(imageFilePath);
        // Cleared only after the receiver has run.
        mIsWorking = false;
    }

    private void receiveBitmap(final Bitmap bitmap) {
        // Captured now so the posted callback uses this request's slot, description and generation
        // even if the fields change before it runs.
        final int index = mCurrentIndex;
        final BaseResource imageDescription = mImageDescription;
        final int requestId = mRequestId;

        // Overwrites whatever image last occupied this ring slot.
        final File imageFile = new File(mCacheDir, getImageFileName(mCurrentIndex));

        mImageResponse = new FutureTask<String>(new Callable<String>() {
            public String call() throws Exception {
                writeImage(bitmap, imageFile);
                // Existence signals success because writeImage deletes the file on any failure.
                final boolean written = imageFile.exists();
                CTHandler.post(new Runnable() {
                    public void run() {
                        // Runs even for a stale request; storing null on failure stops an older
                        // description from still mapping to the overwritten or deleted file.
                        putInCache(index, written ? imageDescription : null);
                        if (requestId != mRequestId) {
                            return;
                        }
                        if (written) {
                            sendImageFilePath(imageFile.getAbsolutePath());
                        } else {
                            mIsWorking = false;
                        }
                    }
                });
                return null;
            }
        });

        getExecutor().execute(mImageResponse);
    }

    private Executor getExecutor() {
        if (mExecutor == null) {
            // One thread keeps the PNG writes in submission order.
            mExecutor = Executors.newSingleThreadExecutor(
                    BackgroundThreadFactory.instance("Widget Image"));
        }
        return mExecutor;
    }

    public void stop() {
        cancelPendingRequest();

        if (mExecutor != null) {
            // shutdown lets already queued writes finish; the nulled field makes getExecutor build
            // a fresh executor if the retriever is used again.
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    private void cancelPendingRequest() {
        mRequestId++;

        if (mImageRequest != null) {
            mImageRequest.cancel();
            mImageRequest = null;
        }

        // Only unfinished writes are cancelled. A finished one may already have posted its result,
        // which the raised mRequestId then keeps from reaching the new receiver.
        if (mImageResponse != null && !mImageResponse.isDone()) {
            // Interrupts a write that is still running; a finished task is left alone.
            mImageResponse.cancel(true);
            mImageResponse = null;
        }
    }

    private void putInCache(int currentIndex, BaseResource image) {
        // cache newly retrieved image
        mCacheIndex[currentIndex] = image;
    }

    /**
     * Linear scan where the first matching slot wins; returns null when the description is not
     * indexed.
     */
    public String getImageFilePathFromCache(BaseResource image) {

        int indexOfImage = -1;

        for (int i = 0; i < mCacheIndex.length; i++) {

            BaseResource matchCandidate = mCacheIndex[i];

            if (image.equals(matchCandidate)) {

                indexOfImage = i;
                break;
            }
        }

        if (indexOfImage >= 0) {
            return mCacheDir.getAbsolutePath() + File.separator + getImageFileName(indexOfImage);

        } else {
            //no such image
            return null;
        }
    }

    /**
     * For example, 3 gives "image3.png".
     */
    private static String getImageFileName(int num) {
        return IMAGE_FILE_NAME_PREFIX + num + ".png";
    }

    private void writeImage(Bitmap bitmap, File imageFile) {
        try {
            OutputStream outputStream = new FileOutputStream(imageFile);
            // For PNG, Android ignores the quality value because the format is lossless.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.close();
            // Removing a partial file keeps the exists() check in receiveBitmap a reliable success
            // test.
            if (!compressed) {
                imageFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageFile.delete();
        }
    }
}
