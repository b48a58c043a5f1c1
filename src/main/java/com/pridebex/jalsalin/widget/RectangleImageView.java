/*
 * Lazy-loading image view that reshapes its measured size. It becomes a square of the measured
 * width (the default), a square of the measured height, or keeps the measured size with a bottom
 * padding taken off the height.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.newimages.widget.LazyLoadImageView;

public class RectangleImageView extends LazyLoadImageView
{
	public final static int SIZE_MATCH_WIDTH = -2;
	public final static int SIZE_MATCH_HEIGHT = -1;
	public final static int SIZE_MATCH_BOTH = -3;
	public final static int BOTTOM_PADDING = 0;
	
	/**
	 * Only the two- and three-argument constructors read these from XML attributes; the
	 * one-argument constructor keeps these defaults.
	 */
	private int mSize = SIZE_MATCH_WIDTH;
	private int mBottomPadding = 0;

	public RectangleImageView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectangleImageView, defStyle, 0);
		mSize = a.getInt(R.styleable.RectangleImageView_RECT_size, SIZE_MATCH_WIDTH);
		mBottomPadding = a.getDimensionPixelSize(R.styleable.RectangleImageView_RECT_bottom_padding, BOTTOM_PADDING);
		a.recycle();
	}

	public RectangleImageView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);		
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// With a measured size of 200 × 300 and 20 px bottom padding, MATCH_WIDTH gives 200 × 200
		// and MATCH_HEIGHT gives 300 × 300. Any other value, SIZE_MATCH_BOTH included, gives 200 ×
		// 280, since only the default branch keeps this padded height.
		int height = getMeasuredHeight() - mBottomPadding;
		switch (mSize)
		{
			case SIZE_MATCH_WIDTH:
				width = getMeasuredWidth();
				height = getMeasuredWidth();
				break;
			case SIZE_MATCH_HEIGHT:
				width = getMeasuredHeight();
				height = getMeasuredHeight();
				break;
			default:
				break;
		}
		setMeasuredDimension(width, height);
	}

	public RectangleImageView(final Context context)
	{
		super(context);
	}

	public void setSize(final int size)
	{
		// Takes effect at the next measure pass.
		mSize = size;
	}
}
