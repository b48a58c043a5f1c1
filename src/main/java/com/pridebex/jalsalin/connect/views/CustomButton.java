/*
 * Button that draws a state-dependent overlay drawable over its normal content and applies a font
 * chosen by an XML attribute, followed by a font-size adjustment through ConnectionFacade. The
 * overlay follows the button's drawable state in drawableStateChanged, is sized to the view in
 * onSizeChanged, and is painted last in onDraw.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;

public class CustomButton extends Button
{	
	private ConnectionFacade mConnection;
	private Drawable mForegroundSelector;
	
	/**
	 * Built without attributes, so there is no font lookup; only the size adjustment runs.
	 */
	public CustomButton(Context context) {
		super(context);	
		mForegroundSelector = context.getResources().getDrawable(R.drawable.item_overlay_selector);
		mConnection = new ConnectionFacade();
		mConnection.MsApiAdjustFontSize(this);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mForegroundSelector = context.getResources().getDrawable(R.drawable.item_overlay_selector);
		mConnection = new ConnectionFacade();
		initCustomView(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mForegroundSelector = context.getResources().getDrawable(R.drawable.item_overlay_selector);
		mConnection = new ConnectionFacade();
		initCustomView(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
	    super.drawableStateChanged();
	    mForegroundSelector.setState(getDrawableState());
	    invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    // Until the first size change, the overlay keeps the drawable's default empty bounds.
	    mForegroundSelector.setBounds(0, 0, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    // Drawn after super so that it lies over the background and text.
	    mForegroundSelector.draw(canvas);
	}
	
	private void initCustomView(Context context, AttributeSet attrs) {
		
		// In the layout editor preview, the attribute lookup, typeface and font-size call are all
		// skipped.
		if (isInEditMode()) {
			return;
		}
				
		TypedArray a = 
				context.obtainStyledAttributes(
						attrs,
						R.styleable.CustomTextView);
		
		// Only "roboto-regular" and "roboto-light" are recognized; any other value, or none, keeps
		// the default typeface.
		String font = a.getString( R.styleable.CustomTextView_customFont );
		
	    a.recycle();
	    
	    if( font != null ) {	    	
	    	if( font.equals("roboto-regular") ) {
	    		setTypeface(ConnectApplication.sTypefaceRobotoRegular);	    		
	    	}
	    	else if( font.equals("roboto-light") ) {
	    		setTypeface(ConnectApplication.sTypefaceRobotoLight);	    		
	    	}
	    }
		
		mConnection.MsApiAdjustFontSize(this);
	}
}
