/*
 * Recolours every visible pixel of a bitmap with one colour taken from a colour resource, keeping
 * the bitmap's shape and transparency.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.annimon.stream.function.Function;

public final class TintTransformation implements Function<Bitmap, Bitmap> {

    private final @ColorInt int mColor;

    public TintTransformation(Context context, @ColorRes int colorRes) {
        // The colour resource is resolved once, when the transformation is built, not on every
        // apply call.
        mColor = context.getResources().getColor(colorRes);
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        final Paint paint = new Paint();
        // SRC_ATOP paints the colour only where the source has pixels and keeps their alpha, so
        // transparent areas stay transparent and the rest becomes a solid silhouette.
        paint.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP));
        // The result is always a new ARGB_8888 bitmap of the source's size, whatever the source
        // config was.
        final Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }
}
