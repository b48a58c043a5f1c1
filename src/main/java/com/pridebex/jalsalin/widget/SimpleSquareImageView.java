/*
 * Makes the view square by letting ImageView measure normally and then copying one measured side
 * onto the other. mSize is read from the first attribute of the SquareImageView styleable.
 * SIZE_MATCH_WIDTH, the default, copies the width; any other value copies the height.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pridebex.jalsalin.commons.R;

/**
 * Resizes a {@link ImageView} so the width is same as the height.
 */
public class SimpleSquareImageView extends ImageView {

    public static final int SIZE_MATCH_WIDTH = -2;

    private int mSize = SIZE_MATCH_WIDTH;

    @SuppressWarnings("unused")
    public SimpleSquareImageView(Context context) {
        super(context);
    }

    public SimpleSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSquareImageView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SquareImageView, defStyleAttr, 0);
        // Index 0 is the first attribute of the styleable, and if that attribute is absent the
        // width is used.
        mSize = a.getInt(0, SIZE_MATCH_WIDTH);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first so that getMeasuredWidth and getMeasuredHeight hold values to copy.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int dimension;
        if (mSize == SIZE_MATCH_WIDTH) {
            dimension = getMeasuredWidth();
        } else {
            dimension = getMeasuredHeight();
        }
        setMeasuredDimension(dimension, dimension);
    }

}
