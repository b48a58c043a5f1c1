package com.pridebex.jalsalin.bmw.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;

import javax.inject.Inject;

/**
 * For entities that require user to be logged in, provide Bitmap with lock overlay
 */
class LockOverlay {

    private final DefaultImageProvider mDefaultImageProvider;
    private final UserProvider mUserProvider;

    @Inject
    public LockOverlay(@NonNull DefaultImageProvider defaultImageProvider,
                       @NonNull UserProvider userProvider) {
        mDefaultImageProvider = defaultImageProvider;
        mUserProvider = userProvider;
    }

    /**
     *
     * @param withImageUrl The entity to check before applying overlay.
     * @param bitmap bitmap to apply overlay to.
     * @param size size of the resulting bitmap and of the lock image.
     * @return Bitmap or Bitmap with the lock overlay.
     */
    public Bitmap applyIfRequired(Object withImageUrl, Bitmap bitmap, ImageSize size) {
        // Null is rejected before the criteria check. A null entity would otherwise match no
        // instanceof test, fall through to the last branch of isUserLoggedIn, and count as needing
        // a lock.
        checkArguments(withImageUrl);

        // A new bitmap is made only when the criteria hold. Otherwise the same bitmap instance is
        // returned unchanged, so callers must not assume they get a copy.
        if (meetsCriteria(withImageUrl)) {
            return apply(bitmap, size);
        } else {
            return bitmap;
        }
    }

    /**
     * Draw lock overlay on top of target bitmap into a new bitmap
     */
    public Bitmap apply(Bitmap target, ImageSize targetSize) {
        if (target == null || targetSize == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        Bitmap bitmap;

        // The new bitmap reuses the source bitmap's config.
        Bitmap.Config bitmapConfig = target.getConfig();
        bitmap = Bitmap.createBitmap(targetSize.getWidth(),
                targetSize.getHeight(), bitmapConfig);

        Canvas canvas = new Canvas(bitmap);
        // Draw order matters: the target goes first and the lock image on top. Both are drawn at
        // the origin with an identity matrix, so neither is scaled here.
        canvas.drawBitmap(target, new Matrix(), null);
        canvas.drawBitmap(getScaledLockBitmap(targetSize), new Matrix(), null);
        return bitmap;
    }

    private Bitmap getScaledLockBitmap(ImageSize targetSize) {
        // Sizing the lock image to targetSize is left to getLockImage.
        return mDefaultImageProvider.getLockImage(targetSize);
    }



    /**
     *
     * @param withImageUrl Must not be null
     */
    private void checkArguments(Object withImageUrl) {
        if (withImageUrl == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }
    }

    /**
     *
     * @param withImageUrl The entity to check.
     * @return false if the user is logged in, or the entity is a live station, a live
     * recommendation or MetaData; true otherwise.
     */
    private boolean meetsCriteria(Object withImageUrl) {
        // True only when no user is logged in and the entity is not a live station, a live
        // recommendation or MetaData.
        return !isLoggedIn() && isUserLoggedIn(withImageUrl);
    }

    private boolean isUserLoggedIn(Object withImageUrl){
        // Live stations never get the lock.
        if (withImageUrl instanceof LiveStation) {
            return false;
        } else if (withImageUrl instanceof RecommendationItem) {
            final RecommendationItem item = (RecommendationItem) withImageUrl;
            return item.getSubtype() != RecommendationConstants.ContentSubType.LIVE;
        } else {
            return !(withImageUrl instanceof MetaData);
        }
    }

    private boolean isLoggedIn(){
        return mUserProvider.isLoggedIn();
    }
}
