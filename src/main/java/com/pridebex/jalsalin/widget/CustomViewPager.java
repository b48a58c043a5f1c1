package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose swiping can be turned off, whose page changes can run at one fixed speed,
 * and which tells whether it is in the middle of measuring (adapter changes wait until it is not).
 */
public class CustomViewPager extends ViewPager {

    private static final int FIXED_SCROLL_DURATION_MS = 300;

    private boolean mScrollingEnabled = true;
    private boolean mOnMeasureLocked;
    private Scroller mDefaultScroller;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
    }

    /**
     * With fixed speed on, every animated page change takes the same time whatever the distance.
     */
    public void setFixedSpeedScrollingEnabled(boolean enabled) {
        try {
            final Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            if (mDefaultScroller == null) {
                mDefaultScroller = (Scroller) field.get(this);
            }
            field.set(this, enabled ? new FixedSpeedScroller(getContext()) : mDefaultScroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its own scroller.
        }
    }

    public boolean isOnMeasureLocked() {
        return mOnMeasureLocked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mOnMeasureLocked = true;
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } finally {
            mOnMeasureLocked = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mScrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScrollingEnabled && super.onTouchEvent(event);
    }

    private static class FixedSpeedScroller extends Scroller {
        FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, FIXED_SCROLL_DURATION_MS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, FIXED_SCROLL_DURATION_MS);
        }
    }
}
