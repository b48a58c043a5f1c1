/*
 * Forces the view square after its parent class has measured it, using a side chosen once from the
 * squareSize attribute when the view is built with attributes.
 */
package com.pridebex.jalsalin.utils.newimages.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pridebex.jalsalin.connect.R;

/**
 * A lazily loading image kept square: its side is the measured width, or the measured height when
 * the squareSize attribute says so.
 */
public class SquareImageView extends LazyLoadImageView {

    /**
     * Any squareSize value other than this one makes the square follow the measured height.
     */
    public static final int SIZE_MATCH_WIDTH = -2;

    private int mSize = SIZE_MATCH_WIDTH;

    public SquareImageView(Context context) {
        // No attributes are read here, so this view always squares to its width.
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView, defStyle, 0);
        mSize = a.getInt(R.styleable.SquareImageView_squareSize, SIZE_MATCH_WIDTH);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first so the measured sizes are set; for example, 120x80
        // becomes 120x120 when matching width and 80x80 otherwise.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int side = mSize == SIZE_MATCH_WIDTH ? getMeasuredWidth() : getMeasuredHeight();
        setMeasuredDimension(side, side);
    }
}
