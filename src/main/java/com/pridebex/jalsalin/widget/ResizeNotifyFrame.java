package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * Notifies an observer on every size change of this frame,
 * so the observer can decide where to put some text/thing.
 */
public class ResizeNotifyFrame extends FrameLayout 
{
	
	public static interface SizeObserver
	{
		public void onEveryResize(int width, int height);
	}
	

	public ResizeNotifyFrame(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ResizeNotifyFrame(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ResizeNotifyFrame(final Context context)
	{
		super(context);
	}
	
	/**
	 * Holds one observer at a time. A new one replaces the old, and null stops notifications.
	 */
	public void setSizeObserver(SizeObserver observer)
	{
		_observer = observer;
	}
	

	private SizeObserver _observer;
	
	/**
	 * The framework calls this when the size differs from the last layout, including the first
	 * layout from 0x0. The observer only receives the new size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (_observer != null)
		{
			_observer.onEveryResize(w, h);
		}
	}
}
