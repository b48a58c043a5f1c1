/*
 * Scrolls single-line text sideways when it is wider than the view, by handing a Scroller to the
 * TextView and letting computeScroll react each time a run ends. startScroll checks that the text
 * overflows, resets the offset and calls resumeScroll, which builds a new Scroller and starts a
 * run from mXPaused. When a run finishes unpaused, computeScroll starts another until
 * mRepeatNumber reaches mMaxRepeatCount, then pauses. pauseScroll aborts the Scroller and puts the
 * text back at x 0, and mPaused gates both resuming and repeating.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Scroller;
import android.widget.TextView;

import com.pridebex.jalsalin.interpolator.DelayedLinearInterpolator;

/**
 * A TextView which text could scroll horizontally in a loop to show the ellipsis part.
 * Call {@link #startScroll} to start and {@link #pauseScroll} to pause. 
 */
public class ScrollTextView extends TextView {

    private int DEFAULT_SCROLLING_DELAY = 1500;

    private int DEFAULT_REPEAT_COUNT = 3;

    private int roundDuration = 5000;

    private int mXPaused = 0;

    private boolean mPaused = true;

    private int mMaxRepeatCount = DEFAULT_REPEAT_COUNT;

    private int mRepeatNumber = 1;

    private Scroller scroller;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
    }

    /**
     * Start the scrolling.
     */
    public void startScroll() {
        // ellipsize returns the text unchanged when it fits in getWidth(), so only overflowing
        // text is scrolled.
        if (!TextUtils.ellipsize(getText(), getPaint(), getWidth(), TextUtils.TruncateAt.START).equals(getText())) {
            mXPaused = 0;
            // Forcing mPaused to true lets resumeScroll pass its guard even while a run is active,
            // which restarts from 0.
            mPaused = true;

            resumeScroll();
        }
    }

    public void resumeScroll() {
        if (!mPaused) {
            return;
        }

        scroller = new Scroller(this.getContext(), new DelayedLinearInterpolator(DEFAULT_SCROLLING_DELAY));
        setScroller(scroller);


        final int scrollingLen = calculateScrollingLen();
        // Example: text 300 px wide in a 100 px view gives scrollingLen 400 and, from mXPaused 0,
        // a distance of 300.
        final int distance = scrollingLen - (getWidth() + mXPaused);

        // Continuing the example, 5000 * 300 * 2 / 400 = 7500 ms for the run.
        final int duration = new Double(roundDuration * distance * 2.0 / scrollingLen).intValue();
        scroller.startScroll(mXPaused, 0, distance, 0, duration);

        mPaused = false;

    }

    private int calculateScrollingLen() {
        final TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // The view width is added here and subtracted again in resumeScroll, so the distance comes
        // out as the text width minus mXPaused.
        return rect.width() + getWidth();
    }

    /**
     * Pause the scrolling.
     */
    public void pauseScroll() {
        if (null == scroller) {
            return;
        }

        if (mPaused) {
            return;
        }

        mPaused = true;

        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (null == scroller) {
            return;
        }

        // Checking mPaused keeps a finished Scroller from starting a new run after pauseScroll.
        if (scroller.isFinished() && (!mPaused)) {
            if (mRepeatNumber >= mMaxRepeatCount) {
                // The counter is reset so a later startScroll gets a full set of rounds.
                mRepeatNumber = 1;
                pauseScroll();
            } else {
                mRepeatNumber++;
                startScroll();
            }
        }
    }

    /**
     * @return the roundDuration
     */
    public int getRndDuration() {
        return roundDuration;
    }

    /**
     * @param roundDuration the roundDuration to set
     */
    public void setRndDuration(int roundDuration) {
        // By the formula in resumeScroll, this is the time for a distance of half of
        // calculateScrollingLen().
        this.roundDuration = roundDuration;
    }

    /**
     * @return the mPaused
     */
    public boolean isPaused() {
        return mPaused;
    }

    public void setMaxRepeatCount(int maxCount){
        mMaxRepeatCount = maxCount;
    }
}
