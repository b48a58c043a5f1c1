/*
 * EditText that sets one of two bundled Roboto typefaces named by the customFont attribute, then
 * lets the connection facade adjust its font size.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;

// Notice: this class is just for the font of edittext
public class CustomEditTextView extends EditText {
    private ConnectionFacade mConnection;

    /**
     * Built without attributes, no typeface is chosen; only the size adjustment runs.
     */
    public CustomEditTextView(Context context) {
        super(context);
        mConnection = new ConnectionFacade();
        mConnection.MsApiAdjustFontSize(this);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConnection = new ConnectionFacade();
        initCustomView(context, attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mConnection = new ConnectionFacade();
        initCustomView(context, attrs);
    }

    private void initCustomView(Context context, AttributeSet attrs) {
        // In the layout editor both the typeface and the size adjustment are skipped.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String typeface = typedArray.getString(R.styleable.CustomTextView_customFont);
        // The string is read out before the array is recycled.
        typedArray.recycle();

        // A missing attribute or any other value leaves the default typeface.
        if (typeface != null) {
            if (typeface.equals("roboto-regular")) {
                setTypeface(ConnectApplication.sTypefaceRobotoRegular);
            } else if (typeface.equals("roboto-light")) {
                setTypeface(ConnectApplication.sTypefaceRobotoLight);
            }
        }

        mConnection.MsApiAdjustFontSize(this);
    }
}
