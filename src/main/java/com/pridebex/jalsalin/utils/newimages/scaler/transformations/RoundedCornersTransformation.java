package com.pridebex.jalsalin.utils.newimages.scaler.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.newimages.scaler.description.RoundedCornersImage;

/**
 * Rounds the corners of the bitmap with the given radius in pixels: all four in Normal mode, the
 * top two in TopOnly mode. The bitmap keeps its size; the cut corners are transparent.
 */
public final class RoundedCornersTransformation implements Function<Bitmap, Bitmap> {

    private final int mRadius;
    private final RoundedCornersImage.Mode mMode;

    public RoundedCornersTransformation(int radius, RoundedCornersImage.Mode mode) {
        mRadius = radius;
        mMode = mode;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        if (mMode == RoundedCornersImage.Mode.TopOnly) {
            // Square off the bottom corners again.
            canvas.drawRect(0, Math.max(0, height - mRadius), width, height, paint);
        }
        return output;
    }
}
