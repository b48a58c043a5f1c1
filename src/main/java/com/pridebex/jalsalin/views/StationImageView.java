/*
 * Image view that rounds the corners of bitmap drawables as they are set and, in the MATRIX scale
 * type, computes its own scale and horizontal offset. Setting an image, changing size or switching
 * to MATRIX increments mNeedsNewMatrix. While the counter is above zero, onDraw recomputes and
 * caches mScale and mDx; once it reaches zero, onDraw draws with the cached values. Other scale
 * types defer to ImageView and reset the counter.
 */
package com.pridebex.jalsalin.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StationImageView extends ImageView {

    public StationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        mNeedsNewMatrix++;
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        mNeedsNewMatrix++;
        super.setImageURI(uri);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mNeedsNewMatrix++;
        Bitmap sourceBitmap = null;
        // Only BitmapDrawables are copied and rounded; any other drawable, or null, is passed on
        // unchanged.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (sourceBitmap != null) {
            Bitmap output = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            final RectF rectF = new RectF(rect);
            // The radius is in pixels of the source bitmap, so larger bitmaps look relatively less
            // rounded.
            final float roundPx = 16;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // SRC_IN keeps source pixels only where the white rounded rectangle was painted, so
            // the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, rect, rect, paint);
            drawable = new BitmapDrawable(getResources(), output);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mNeedsNewMatrix++;
        super.setImageBitmap(bm);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            mNeedsNewMatrix++;
        } else {
            // Leaving MATRIX clears any custom matrix so that ImageView applies its own scaling.
            super.setImageMatrix(null);
        }
        super.setScaleType(scaleType);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size invalidates the cached scale and offset.
        mNeedsNewMatrix++;
    }

    int mDx;
    float mScale = 1f;

    /**
     * This is a counter rather than a flag because each pending change costs one recomputing draw,
     * and that draw calls invalidate() to schedule the next one until the counter reaches zero.
     */
    int mNeedsNewMatrix;

    @Override
    public void onDraw(Canvas canvas) {
        if (getScaleType() != ScaleType.MATRIX) {
            super.onDraw(canvas);
            mNeedsNewMatrix = 0;
        } else {
            if (getDrawable() == null) {
                // Nothing to scale yet
                super.onDraw(canvas);
                return;
            }
            int dwidth = getDrawable().getIntrinsicWidth();
            int dheight = getDrawable().getIntrinsicHeight();

            // Drawables without an intrinsic size, such as those reporting -1, cannot be scaled,
            // so ImageView draws them as is.
            if (dwidth <= 0 || dheight <= 0) {
                super.onDraw(canvas);
            } else {
                // Restoring to this count removes the padding translation and the concatenated
                // matrix before later drawing.
                int saveCount = canvas.getSaveCount();
                canvas.save();
                Matrix matrix = getImageMatrix();
                if (mNeedsNewMatrix == 0) {
                    matrix.setScale(mScale, mScale);
                    matrix.postTranslate(mDx, 0);
                    canvas.translate(getPaddingLeft(), getPaddingTop());
                    canvas.concat(matrix);
                    getDrawable().draw(canvas);
                } else {

                    int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

                    float scale;
                    float dx = 0;
                    // Cross-multiplying compares aspect ratios without division. For a 200x100
                    // drawable in a 100x100 view, 20000 > 10000, so the image fits the height with
                    // scale 1.0 and dx = (100 - 200) * 0.5 = -50, cropping both sides equally. A
                    // 100x200 drawable instead fits the width, with dx 0 and no vertical offset,
                    // so its bottom half falls outside the view.
                    if (dwidth * vheight > vwidth * dheight) {
                        scale = (float) vheight / (float) dheight;
                        dx = (vwidth - dwidth * scale) * 0.5f;
                    } else {
                        scale = (float) vwidth / (float) dwidth;
                    }
                    mScale = scale;
                    // Adding 0.5 before the int cast rounds positive offsets; for -50 it gives
                    // (int) -49.5 = -49, because the cast truncates toward zero.
                    mDx = (int) (dx + 0.5f);

                    matrix.setScale(scale, scale);
                    matrix.postTranslate(mDx, 0);
                    canvas.translate(getPaddingLeft(), getPaddingTop());
                    canvas.concat(matrix);
                    getDrawable().draw(canvas);
                    if (mNeedsNewMatrix > 0) {
                        mNeedsNewMatrix--;
                    }
                    // This forces another draw, which repeats the computation until the counter
                    // drains to zero and the cached branch takes over.
                    invalidate();
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
