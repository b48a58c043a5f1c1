/*
 * Image view that draws its content rotated about its centre by a settable angle in degrees.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
    private float mRotateDegrees = 0.0f;

    public RotateImageView(Context context) {
        super(context);
    }

    public void setRotateDegrees(float degrees) {
        mRotateDegrees = degrees;
        // Invalidating makes the new angle show on the next draw.
        this.invalidate();
    } // setRotateDegrees()

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Saving and restoring the canvas confines the rotation to this view's own drawing.
        canvas.rotate(mRotateDegrees, getWidth()/2.0f, getHeight()/2.0f);
        super.onDraw(canvas);
        canvas.restore();
    } // onDraw

}; // class RotateImageView
