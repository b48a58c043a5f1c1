/*
 * Logs how long one image load took, keyed by a name the caller supplies. markLoadingStarted
 * stores the key and the start time. markLoadingCompleted or markLoadingFailed log the elapsed
 * milliseconds and reset the start time, while markLoadingCancelled resets it without timing
 * anything.
 */
package com.pridebex.jalsalin.connectapi.command.component;

import com.pridebex.jalsalin.logging.Log;

public class ImageLoadingLogUtil {

    private final static String TAG = "IHRCP_Image_Loading";
    
    private String mImageKey;

    /**
     * -1 means no load is being timed. A second start before the first one finishes overwrites
     * both the key and the start time.
     */
    private Long mImageLoadingStartTime = -1L;
    
    public ImageLoadingLogUtil() {
    }
    

    public void markLoadingStarted(String key, int width, int height) {
        mImageKey = key;
        mImageLoadingStartTime = System.currentTimeMillis();
        Log.d(TAG, "Started loading [" + width + "x" + height + "] size image for " + mImageKey); 
    }

    public void markLoadingCancelled() {
        mImageLoadingStartTime = -1L;
        Log.d(TAG, "Cancelling loading Image for " + mImageKey);
    }

    public void markLoadingCompleted() {
        // Without a preceding start, or after a cancel or an earlier completion, only a note is
        // logged and no duration is computed.
        if (mImageLoadingStartTime > -1L)  {
            Log.d(TAG, "Image for " + mImageKey + " was successfully loaded in "
                    + (System.currentTimeMillis() - mImageLoadingStartTime) + " msecs");
            mImageLoadingStartTime = -1L;
        } else {
            Log.d(TAG, "Image loading start time was not marked so can not calculate Image loading duration.");
        }
    }

    public void markLoadingFailed() {
        if (mImageLoadingStartTime > -1L)  {
            Log.d(TAG, "Image loading FAILED from " + mImageKey + "Time taken was : " 
                    + (System.currentTimeMillis() - mImageLoadingStartTime) + " msecs");
            mImageLoadingStartTime = -1L;
        } else {
            Log.d(TAG, "Image loading start time was not marked so can not calculate Image loading duration.");
        }
    }

}
