/*
 * Loads artwork for a resource, scaled to suit the current connection, and hands it to subclasses
 * as PNG bytes through sendImage. loadImage cancels any request still held, then builds a Job with
 * a resize step and a quality step. It keeps the new request so the next call can cancel it.
 * resizeOperation picks the resize on each call: a 320 resize when there is neither Wi-Fi nor a
 * 3G-or-better mobile network, otherwise a screen-sized resize built once and shared by all
 * instances.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.WindowManager;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.PlatformInfo;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.images.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.Operation.UrlOperation;
import com.pridebex.jalsalin.utils.newimages.scaler.QualityOperation;
import com.pridebex.jalsalin.utils.newimages.scaler.ResizeOperation;
import com.pridebex.jalsalin.utils.newimages.scaler.ResourceLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.jalsalin.util.Cancellable;

import java.io.ByteArrayOutputStream;

public abstract class AVRCPImage {

	public static final String TAG = AVRCPImage.class.getSimpleName();
	private Cancellable mCurrentImageRequest;
    private static ResizeOperation sGoodQualityResize = null;
    private static ResizeOperation sLowQualityResize = new ResizeOperation(320);
    public static final int IMAGE_MAX_WIDTH = 1080;
    public static final int IMAGE_MAX_HEIGHT = 1080;

	public abstract void sendImage(byte[] image);

	public void loadImage(final BaseResource resId) {
		final Receiver<Bitmap> receiver = new Receiver<Bitmap>() {
			@Override
			public void receive(Bitmap bitmapOfCurrentSong) {
				if (bitmapOfCurrentSong != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmapOfCurrentSong.compress(Bitmap.CompressFormat.PNG, 0, stream);
					byte[] byteArray = stream.toByteArray();
					sendImage(byteArray);
				} else {
					// A null bitmap means the load failed; nothing is passed to sendImage and the
					// failure is only logged.
					Log.e(TAG, "loading image failed for: " + resId);
				}
			}
		};
		
		if (mCurrentImageRequest != null) {
			mCurrentImageRequest.cancel();
		}

        Job job = new Job(resId).operation(resizeOperation());
        job.operation(new QualityOperation(ImageUtils.getClientQuality()));

        mCurrentImageRequest = ResourceLoader.instance().resolve(job, receiver);
	}

    public static UrlOperation resizeOperation() {
    
        if (sGoodQualityResize == null) {
            
            WindowManager wm = (WindowManager) IHeartApplication.instance().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (PlatformInfo.instance().isHoneycombMr2OrGreater()) {
                wm.getDefaultDisplay().getSize(size);
            } else {
                size.set(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
            }

            // Each side is capped at 1080, so a 1440x2560 display gives 1080x1080 and a 720x1280
            // display gives 720x1080. The display size is read only the first time, so later
            // changes to it are not seen.
            sGoodQualityResize = new ResizeOperation(Math.min(size.x, IMAGE_MAX_WIDTH),
                                                     Math.min(size.y, IMAGE_MAX_HEIGHT));
        }

        // Connection state is checked on every call, so later loads can switch between the two
        // resizes as the network changes.
        return (!ConnectionState.instance().isConnectedWithWifi() && 
                !ConnectionState.instance().isConnectedWith3GOrBetter()) ? sLowQualityResize
                                                                         : sGoodQualityResize;
    }

}
