/*
 * Draws text in a link color and, while the view has focus, switches to a highlight background and
 * text color, restoring both when focus is lost.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class LinkTextView extends TextView
{
	private static final int LINK_COLOR = Color.rgb(0x00, 0x68, 0xc9); 
	private static final int LINK_HOVER_COLOR = Color.rgb(0xff, 0xff, 0xff); 
	private static final int LINK_BACKGROUND = Color.rgb(0x00, 0x47, 0x89);

	public LinkTextView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public LinkTextView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public LinkTextView(final Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		setTextColor(LINK_COLOR);
		setFocusable(true); //Make sure the text view responds to DPAD
		setOnFocusChangeListener(null); //Install the focus highlight behavior
	}

	@Override
	public void setOnFocusChangeListener(final OnFocusChangeListener listener)
	{
		// A listener set later wraps the highlight instead of replacing it. The colors change
		// first and the caller's listener then gets the same event; passing null keeps only the
		// highlight.
		super.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(final View v, final boolean hasFocus)
			{
				v.setBackgroundColor(hasFocus ? LINK_BACKGROUND : Color.TRANSPARENT);
				((TextView) v).setTextColor(hasFocus ? LINK_HOVER_COLOR : LINK_COLOR);
				if (listener != null)
				{
					listener.onFocusChange(v, hasFocus);
				}
			}
		});
	}
}
