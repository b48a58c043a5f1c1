/*
 * Writes player state onto the car's PlayerScreen widgets: three text lines, two time labels, a
 * progress bar and a cover image. Each update method compares its input with the last value it
 * drew and returns early when nothing changed. It caches the new value only after drawing it. The
 * image size and the progress scale are read once from resources in the constructor.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.player.PlayerScreen;
import com.sysalio.connected.car.widget.IconLabel;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.progress.Progress;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.utils.Formatter;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

import java.util.concurrent.TimeUnit;

public class PlayerScreenAdapter {

    private final String TAG = PlayerScreenAdapter.class.getSimpleName();

    private final PlayerScreen mPlayerScreen;
    private final Formatter mFormatter;
    private final ImageUtils mImageUtils;
    private final ResourceUtil mResourceUtil;

    /**
     * The last values drawn, used only to skip redundant redraws; they start null, so the first
     * update always draws.
     */
    private DisplayMetadata mDisplayMetadata;
    /**
     * Upper end of the progress bar scale, used by convertToPercentage in place of 100.
     */
    private final int mPlayerProgressMaxValue;
    private final ImageSize mImageSize;
    private Progress mProgress;
    private Bitmap mImage;

    public PlayerScreenAdapter(@NonNull PlayerScreen playerScreen,
                               @NonNull Formatter formatter,
                               @NonNull ImageUtils imageUtils,
                               @NonNull ResourceUtil resourceUtil) {

        mPlayerScreen = playerScreen;
        mFormatter = formatter;
        mImageUtils = imageUtils;
        mResourceUtil = resourceUtil;
        mPlayerProgressMaxValue = mResourceUtil.getInteger(R.integer.bmw_player_progress_max_value);
        mImageSize = new ImageSize(mResourceUtil.getInteger(R.integer.bmw_player_image_width),
                mResourceUtil.getInteger(R.integer.bmw_player_image_height));
    }

    /**
     * Adapter method to update the player meta data with adaptation for the BMW screen layout
     * @param metadata
     */
    public void updateMetadata(DisplayMetadata metadata) {

        // metadata must be non-null. On the first call mDisplayMetadata is null, so equals returns
        // false and the lines are drawn.
        if (metadata.equals(mDisplayMetadata)) {
            Log.d(TAG, "updateMetadata(): skip - no change");
            return;
        }

        // line_1, line_2 and line_3 go to the artist, album and title labels through getLine1 to
        // getLine3.
        final String line1 = metadata.get("line_1");
        final String line2 = metadata.get("line_2");
        final String line3 = metadata.get("line_3");

        Log.d(TAG, "updateMetadata(): " +
                "\nLine1: " + line1 +
                "\nLine2 : " + line2 +
                "\nLine3 : " + line3);

        // A missing line becomes an empty string, so the label is cleared instead of keeping old
        // text.
        getLine1().setText(line1==null?"":line1);
        getLine2().setText(line2==null?"":line2);
        getLine3().setText(line3==null?"":line3);

        mDisplayMetadata = metadata;
    }

    /**
     * Adapter method to update the track position
     * @param progress
     */
    public void updateTrackPosition(Progress progress) {

        if (progress.equals(mProgress)) {
            Log.d(TAG, "updateTrackPosition(): skip - no change");
            return;
        }

        // Millisecond values are truncated to whole seconds. For example, 90500 ms becomes 90 s
        // and 240000 ms becomes 240 s, leaving 150 s remaining.
        long trackPositionInSeconds = TimeUnit.MILLISECONDS.toSeconds(progress.getTrackPositionInMillis());
        long trackLengthInSeconds = TimeUnit.MILLISECONDS.toSeconds(progress.getTrackLengthInMillis());
        long trackPositionRemainingInSecond = trackLengthInSeconds - trackPositionInSeconds;

        Log.d(TAG, "updateTrackPosition(): " + trackPositionInSeconds);

        // This also covers tracks shorter than one second, whose length truncates to 0. It keeps
        // convertToPercentage from dividing by zero.
        if (!progress.hasDuration() || trackLengthInSeconds<=0) {
            mPlayerScreen.getProgressLabelLeft().setText("");
            mPlayerScreen.getProgressLabelRight().setText("");
            mPlayerScreen.getProgress().setVisible(false);
        } else {
            mPlayerScreen.getProgress().setVisible(true);

            String trackPositionLabel = mFormatter.secondsToHhMmSsWithZeroHourTruncated(trackPositionInSeconds);
            // The right label shows the time remaining, not the track length: 150 s in the example
            // above.
            String trackLengthlLabel = mFormatter.secondsToHhMmSsWithZeroHourTruncated(trackPositionRemainingInSecond);

            mPlayerScreen.getProgressLabelLeft().setText(trackPositionLabel);
            mPlayerScreen.getProgressLabelRight().setText(trackLengthlLabel);
            mPlayerScreen.getProgress().setPosition(convertToPercentage(trackPositionInSeconds, trackLengthInSeconds));
        }

        // Cached on both branches, so a repeated hidden-progress value is skipped too.
        mProgress = progress;
    }

    /**
     * Adapter method to update track image
     * @param bitmap
     */
    public void updateImage(Bitmap bitmap) {

        // Compares by reference, so a different Bitmap with the same pixels is still sent to the
        // screen.
        if (bitmap==mImage) {
            Log.d(TAG, "updateImage(): skip - no change");
            return;
        }

        // A null image leaves both the shown cover and mImage unchanged.
        if (bitmap == null) {
            Log.d(TAG, "updateImage(): skip - cannot update null image");
            return;
        }

        // The screen takes encoded bytes rather than a Bitmap, so every real change costs one
        // conversion.
        byte[] pngCoverImage = mImageUtils.convertBitmapToByteArray(bitmap);
        mPlayerScreen.getCover().setImage(pngCoverImage);

        mImage = bitmap;
    }

    public ImageSize getmImageSize() {
        return mImageSize;
    }

    private IconLabel getLine1() {
        return mPlayerScreen.getArtist();
    }
    private IconLabel getLine2() {
        return mPlayerScreen.getAlbum();
    }
    private IconLabel getLine3() {
        return mPlayerScreen.getTitle();
    }

    /**
     * The result is truncated toward zero. For example, 90 of 240 seconds with a max value of 1000
     * gives 375.
     */
    private int convertToPercentage(long part, long total) {
        return (int) ((part / (double) total) * mPlayerProgressMaxValue);
    }
}
