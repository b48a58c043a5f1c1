/*
 * CheckBox that applies the same customFont attribute and ConnectionFacade font-size adjustment as
 * CustomButton, without an overlay.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;

public class CustomCheckBox extends CheckBox
{	
	private ConnectionFacade mConnection;	
	
	/**
	 * Built without attributes, so only the size adjustment runs.
	 */
	public CustomCheckBox(Context context) {
		super(context);	
		mConnection = new ConnectionFacade();
		mConnection.MsApiAdjustFontSize(this);
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		mConnection = new ConnectionFacade();
		initCustomView(context, attrs);
	}

	public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mConnection = new ConnectionFacade();
		initCustomView(context, attrs);
	}
			
	/**
	 * Unlike the button, this has no edit-mode check, so it also runs in the layout editor
	 * preview. Only "roboto-regular" and "roboto-light" change the typeface.
	 */
	private void initCustomView(Context context, AttributeSet attrs) {
				
		TypedArray a = 
				context.obtainStyledAttributes(
						attrs,
						R.styleable.CustomTextView);
		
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
