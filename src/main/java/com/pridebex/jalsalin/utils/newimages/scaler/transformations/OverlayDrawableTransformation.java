/*
 * Builds a new square bitmap of a fixed size, centres the source bitmap in it, then draws a
 * drawable resource on top at a corner or edge chosen by gravity flags. The apply step does the
 * drawing, and the two private helpers turn the gravity into the drawable's top and left offsets.
 * The source bitmap is left untouched here, and a fresh bitmap is always returned.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.Gravity;

import com.annimon.stream.function.Function;

public final class OverlayDrawableTransformation implements Function<Bitmap, Bitmap> {

    private final Context mContext;
    private final int mDrawableId;
    private final int mSize;
    private final int mGravity;

    public OverlayDrawableTransformation(Context context,
                                         @DrawableRes int id,
                                         int size,
                                         int gravity) {
        mContext = context;
        mDrawableId = id;
        mSize = size;
        mGravity = gravity;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        final Drawable drawable = mContext.getResources().getDrawable(mDrawableId);

        // The canvas is mSize by mSize whatever the source size, and it uses the source's pixel
        // config.
        final Bitmap overlay = Bitmap.createBitmap(
                mSize,
                mSize,
                bitmap.getConfig()
        );

        final Canvas canvas = new Canvas(overlay);

        // Centring offsets: with mSize 100 and a 60-wide source, left is 20; a source larger than
        // mSize gives a negative offset, so its edges are cut off.
        final int left = (mSize - bitmap.getWidth()) / 2;
        final int top = (mSize - bitmap.getHeight()) / 2;

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(bitmap, left, top, paint);
        // The drawable keeps its intrinsic size and is only positioned, never scaled.
        final int drawableTop = top(overlay.getHeight(), drawable.getIntrinsicHeight());
        final int drawableLeft = left(overlay.getWidth(), drawable.getIntrinsicWidth());
        drawable.setBounds(
                drawableLeft,
                drawableTop,
                drawableLeft + drawable.getIntrinsicWidth(),
                drawableTop + drawable.getIntrinsicHeight()
        );
        drawable.draw(canvas);
        return overlay;
    }

    /**
     * TOP is tested before BOTTOM, so if both are set the drawable sits at the top; any gravity
     * with neither, such as a vertical centre, also gives 0. With height 100 and a 24-high
     * drawable, BOTTOM gives 76.
     */
    private int top(int height, int drawableHeight) {
        if ((mGravity & Gravity.TOP) == Gravity.TOP) {
            return 0;
        } else if ((mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            return height - drawableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Same rule on the horizontal axis: LEFT beats RIGHT, and anything else falls back to the left
     * edge.
     */
    private int left(int width, int drawableWidth) {
        if ((mGravity & Gravity.LEFT) == Gravity.LEFT) {
            return 0;
        } else if ((mGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return width - drawableWidth;
        } else {
            return 0;
        }
    }
}
