/*
 * Provides a two-state on/off switch built from two child TextViews, exactly one of which is
 * marked selected. setState finds the children by id on every call, so the layout holding those
 * ids must already be inflated inside this view. toggle flips the state and returns the new value.
 * The state starts off, but neither child is marked selected until setState is first called.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;

public class CustomOnOffToggleButton extends FrameLayout {

    private boolean mIsOn;

    public CustomOnOffToggleButton(Context context) {
        super(context);
        initCustomView(context, null);
    }

    public CustomOnOffToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomView(context, attrs);
    }

    private void initCustomView(Context c, AttributeSet attrs) {
        mIsOn = false;
    }

    public void setState(boolean on) {
        TextView on_view = (TextView) findViewById(R.id.custom_toggle_on);        
        TextView off_view = (TextView) findViewById(R.id.custom_toggle_off);        
        
        // The field is updated before the views, so getState and toggle always match the last
        // requested state.
        mIsOn = on;
        if (mIsOn) 
        {
            on_view.setSelected(true);
            off_view.setSelected(false);
        }
        else
        {
            on_view.setSelected(false);
            off_view.setSelected(true);
        }
    }
    
    public boolean toggle() {
    	setState(!mIsOn);
    	return mIsOn;
    }
    
    public boolean getState() {
    	return mIsOn;
    }
}
