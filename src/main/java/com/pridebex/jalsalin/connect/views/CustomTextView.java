/*
 * A TextView that picks its typeface from a custom XML attribute, lets ConnectionFacade adjust its
 * font size, and can cut its text to a maximum number of lines ending in a localized ellipsis.
 * setMultiLineEllipse truncates at once if the view already has a height. Otherwise it waits for
 * the first global layout, because the line count and width are only meaningful after layout. The
 * truncation replaces the view's text, so the original text is not kept.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;

public class CustomTextView extends TextView {

    private ConnectionFacade mConnection;
    
    public CustomTextView(Context context) {
        super(context);
        // With no attributes there is no font to read, so only the size adjustment is applied.
        mConnection = new ConnectionFacade();
        mConnection.MsApiAdjustFontSize(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConnection = new ConnectionFacade();
    	initCustomView(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mConnection = new ConnectionFacade();
        initCustomView(context, attrs);
    }

    private void initCustomView(Context c, AttributeSet attrs) {
        // Inside the layout editor neither the typeface nor the size adjustment is applied.
        if(isInEditMode())
            return;
        
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontFamily = a.getString(R.styleable.CustomTextView_customFont);
        a.recycle();
        
        if (fontFamily != null)
        {
            // Only these two attribute values are recognized; any other value keeps the default
            // typeface.
            if (fontFamily.equals("roboto-regular"))
                setTypeface(ConnectApplication.sTypefaceRobotoRegular);
            else if (fontFamily.equals("roboto-light"))
                setTypeface(ConnectApplication.sTypefaceRobotoLight);
        }
        mConnection.MsApiAdjustFontSize(this);
    }
    
    public void setMultiLineEllipse(final int maxLines) {

    	
    	//make sure it's drawn before we check sizes and lines
    	if(getHeight() > 0){ 
    		// This path does not check maxLines itself; reorganizeWithMaxLinesAndEllipsis does
    		// nothing for values below 2.
    		reorganizeWithMaxLinesAndEllipsis(maxLines);
    	}
    	else{
	        getViewTreeObserver().addOnGlobalLayoutListener(
	                new ViewTreeObserver.OnGlobalLayoutListener() {
	                    @Override
	                    public void onGlobalLayout() {
	                        // With maxLines below 2 nothing is done.
	                        getViewTreeObserver()
	                                .removeGlobalOnLayoutListener(this);
	                        if(maxLines >= 2){
	
	                            reorganizeWithMaxLinesAndEllipsis(maxLines);
	
	                       
	                            // On API levels above 21 a second pass runs; it changes the text
	                            // again only if getLineCount still reports more than maxLines.
	                            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
	                        	   reorganizeWithMaxLinesAndEllipsis(maxLines);
	                            }
	                        }                
	                    }
	                    
	                });
    	}

    }

    /**
     * Keeps the text up to the last allowed line and fits that line, plus the ellipsis, to the
     * content width. If it fits with room to spare, characters after the line end are added one by
     * one until the next one would overflow. If it overflows, characters are removed from the
     * line's end until it fits. The kept text is trimmed of surrounding whitespace before the
     * ellipsis is appended. Example: maxLines 3, content width 100, third line "abcd efgh"
     * measuring 120 with the ellipsis: i counts down from 9 and stops at "abc..." if that measures
     * at most 100.
     */
    private void reorganizeWithMaxLinesAndEllipsis(int maxLines) {
        //Only if the actual line number is bigger than maxLine
        if(getLineCount() > maxLines && maxLines > 1) {
            int startPos, endPos;

            Paint textPaint = this.getPaint();
            // Width available for text, excluding the left and right padding.
            int wantedWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();

            String elipseText = ConnectApplication.instance().getResources().getString(R.string.ellipsis);

            //Bounds of the last allowed line
            Layout layout = getLayout();
            startPos = layout.getLineStart(maxLines - 1);
            endPos = layout.getLineEnd(maxLines - 1);

            //Measure the last allowed line with the ellipsis appended
            String lastLine = getText().subSequence(startPos, endPos).toString();
            String lineText = lastLine + elipseText;
            float lineWidth = textPaint.measureText(lineText);

            if(lineWidth < wantedWidth) {

                //Add characters to end of substring, to maximize number of words in a line. i.e : "abc" -> "abc f"
                String allText = getText().toString();

                int allTextLen = allText.length();
                // Starts one past the line end, so each candidate holds at least one more
                // character. If nothing overflows before the text ends, endPos stays at the
                // original line end.
                for(int i = endPos + 1 ; i < allTextLen; i++) {
                    lineText = allText.substring(startPos, i) + elipseText;

                    lineWidth = textPaint.measureText(lineText);
                    if(lineWidth > wantedWidth) {
                        endPos = i - 1;
                        break;
                    }
                }
            } else if(lineWidth > wantedWidth) {
                //reduce the characters at the end to fit in a line with "...". So "abcd efgh" -> "abc..."
                for(int i = endPos - startPos; i > 0 ; i--) {
                    lineText = lastLine.substring(0, i) + elipseText;

                    lineWidth = textPaint.measureText(lineText);
                    if(lineWidth <= wantedWidth) {
                        // i is relative to the line's start, so the line start is added back to
                        // get an index into the whole text. If no prefix fits, endPos keeps the
                        // line end.
                        endPos = i + startPos;
                        break;
                    }
                }
            }

            //Set the text to trunccated one.
            this.setText(getText().subSequence(0, endPos).toString().trim() + elipseText);
        }
    }
    
}
