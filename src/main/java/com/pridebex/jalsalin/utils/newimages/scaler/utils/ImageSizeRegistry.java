/*
 * Works out target sizes for images from the screen and device state: a fixed small square from a
 * dimension resource, a large square from the screen size, and choices between the two. The screen
 * size and screen-on state are read through getters that the constructor picks once by API level.
 * Network quality comes from a getter that asks ConnectionState on each call.
 * fullscreenIfScreenOnAndGoodNetwork checks the network first and then defers to
 * fullscreenIfScreenOn, which checks the screen, so the large size needs both a good network and
 * the screen on.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ResizedImage;
import com.jalsalin.functional.Getter;

/**
 * Registry for providing standard image sizes to various details views
 * and finer-graded details, such as current screen size, network quality
 * and screen state
 *
 */
public class ImageSizeRegistry {

    /**
     * Upper bound in pixels for the side of the large square.
     */
    public static final int IMAGE_MAX_WIDTH = 1080;

    /**
     * Side in pixels of the small square, read once from resources when the registry is built.
     */
    private final int mSmallSquareSize;
    /**
     * These getters are package-visible and not final, so code in the same package can replace
     * them after construction.
     */
    Getter<Boolean> mScreenOnGetter;
    Getter<Boolean> mGoodNetworkGetter;
    Getter<Point> mScreenSizeGetter;

    public ImageSizeRegistry(Context context) {
        mSmallSquareSize = context.getResources().getDimensionPixelSize(R.dimen.image_common_size_small);
        // Each getter checks the API level again and throws if used on the wrong one, so this
        // choice must match their checks.
        mScreenOnGetter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new LollipopScreenStateGetter() : new PreLollipopScreenStateGetter();
        mScreenSizeGetter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ? new HoneycombSizeGetter() : new PreHoneycombSizeGetter();
        // Evaluated on every call, so changes in the connection are seen at once.
        mGoodNetworkGetter = () -> ConnectionState.instance().isConnectedWith3GOrBetter();
    }

    /**
     * Returns the getter's cached Point, so every call hands out the same instance and changes
     * made to it show up in later calls.
     */
    public Point fullScreenBitmapSize(){
        return mScreenSizeGetter.get();
    }

    public Image smallSquareSize(Image image){
        return new ResizedImage(image, mSmallSquareSize, mSmallSquareSize);
    }

    /**
     * Resizes the image to a square whose side is the longer screen
     * dimension, capped at IMAGE_MAX_WIDTH
     * @return the resized image
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public Image largeSquareSize(Image image){
        // Example: a 720x1280 screen gives 1280, which is capped to 1080. A 480x800 screen gives
        // 800, so the image is 800x800.
        final int maxDim =  Math.min(Math.max(mScreenSizeGetter.get().x,mScreenSizeGetter.get().y), IMAGE_MAX_WIDTH);
        return new ResizedImage(image, maxDim, maxDim);
    }

    public Image fullscreenIfScreenOn(Image image){
        if(mScreenOnGetter.get()){
            return largeSquareSize(image);
        }
        return smallSquareSize(image);
    }

    public Image fullscreenIfScreenOnAndGoodNetwork(Image image){
        if(mGoodNetworkGetter.get()){
            return fullscreenIfScreenOn(image);
        }
        return smallSquareSize(image);
    }

    private class PreHoneycombSizeGetter implements Getter< Point> {

        private Point mDisplaySize;

        @Override
        public Point get() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
                throw new IllegalStateException("This class is not supposed to be used after Honeycomb!");
            }

            final WindowManager wm = (WindowManager) IHeartApplication.instance().getSystemService(Context.WINDOW_SERVICE);

            // The size is read only on the first call and then cached, so later display changes
            // are not picked up.
            if(mDisplaySize == null){
                mDisplaySize = new Point();
                mDisplaySize.set(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
            }

            return mDisplaySize;
        }
    }

    private class HoneycombSizeGetter implements Getter< Point> {

        private Point mDisplaySize;

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
        public Point get() {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
                throw new IllegalStateException("This class is not supposed to be used before Honeycomb!");
            }

            final WindowManager wm = (WindowManager) IHeartApplication.instance().getSystemService(Context.WINDOW_SERVICE);

            // Cached the same way as in the pre-Honeycomb getter, but filled by Display.getSize.
            if(mDisplaySize == null){
                mDisplaySize = new Point();
                wm.getDefaultDisplay().getSize(mDisplaySize);
            }

            return mDisplaySize;
        }
    }

    private class PreLollipopScreenStateGetter implements Getter< Boolean> {

        @Override
        public Boolean get() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                throw new IllegalStateException("This class is not supposed to be used on Lollipop!");
            }
            return ((PowerManager)IHeartApplication.instance().getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
    }

    private class LollipopScreenStateGetter implements Getter< Boolean> {

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        public Boolean get() {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                throw new IllegalStateException("This class is not supposed to be used before Lollipop!");
            }
            // Lollipop and later use isInteractive, while the older getter uses isScreenOn.
            return ((PowerManager)IHeartApplication.instance().getSystemService(Context.POWER_SERVICE)).isInteractive();
        }
    }
}
