/*
 * Shows or hides the second child as the drawer opens or closes, and notifies the listeners. Every
 * state change goes through setOpened. Open and close jump straight to the new state. The animate
 * variants also report a scroll when scrolling is enabled. A touch listener on the handle starts
 * the animate variants, and lock and unlock gate only that listener.
 */
package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer made of a handle (the first child) and a content panel (the second child) that drops
 * down over the screen. Tapping the handle, outside the views excluded from it, opens or closes the
 * drawer unless it is locked; the listeners hear each opening, closing and the open fraction.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerScrollListener {
        void onScrollStarted();

        void onScrolled(float fractionOpened);

        void onScrollEnded();
    }

    /**
     * Starts closed, so the content is hidden after inflation unless open() already ran.
     */
    private boolean mOpened;
    private boolean mLocked;
    private boolean mScrollingEnabled = true;
    /**
     * An empty array by default, so the exclusion loop simply finds nothing.
     */
    private View[] mExcludedFromHandle = new View[0];
    private OnDrawerOpenListener mOnDrawerOpenListener;
    private OnDrawerCloseListener mOnDrawerCloseListener;
    private OnDrawerScrollListener mOnDrawerScrollListener;

    public MultiDirectionSlidingDrawer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Brings the content's visibility in line with mOpened. Calls to open() or close() made
        // before the children existed only changed the flag.
        if (getContent() != null) {
            getContent().setVisibility(mOpened ? VISIBLE : GONE);
        }
        if (getHandle() != null) {
            // Only ACTION_UP toggles the drawer. Returning true while unlocked takes the whole
            // gesture, including the down and move events. When locked, returning false leaves the
            // touch to the handle itself.
            getHandle().setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && !mLocked && !isOnExcludedView(event)) {
                    if (mOpened) {
                        animateClose();
                    } else {
                        animateOpen();
                    }
                }
                // Returning false while locked lets the handle's own touch handling run instead.
                return !mLocked;
            });
        }
    }

    /**
     * The event's coordinates are relative to the handle, so the handle's screen position is added
     * first. For example, a tap at (30,10) on a handle at (0,100) becomes (30,110). That point
     * falls inside an excluded 40x40 view at (20,100), whose bounds are half-open: x 20 to 59 and
     * y 100 to 139.
     */
    private boolean isOnExcludedView(MotionEvent event) {
        final int[] handleLocation = new int[2];
        getHandle().getLocationOnScreen(handleLocation);
        final int x = (int) event.getX() + handleLocation[0];
        final int y = (int) event.getY() + handleLocation[1];
        final int[] location = new int[2];
        for (View view : mExcludedFromHandle) {
            // Null or not-visible views never block a tap.
            if (view == null || view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(location);
            if (x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    public View getHandle() {
        // This is null when the layout has no children.
        return getChildAt(0);
    }

    public View getContent() {
        return getChildAt(1);
    }

    public void setExcludedFromHandle(View[] views) {
        mExcludedFromHandle = views;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        mOnDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        mOnDrawerCloseListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
        mOnDrawerScrollListener = listener;
    }

    /**
     * With scrolling off the drawer jumps open or closed with no intermediate fractions.
     */
    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Locking blocks only taps on the handle; the open, close and animate methods still change the
     * state.
     */
    public void lock() {
        mLocked = true;
    }

    public void unlock() {
        mLocked = false;
    }

    public void open() {
        setOpened(true, false);
    }

    public void close() {
        setOpened(false, false);
    }

    public void animateOpen() {
        setOpened(true, mScrollingEnabled);
    }

    public void animateClose() {
        setOpened(false, mScrollingEnabled);
    }

    private void setOpened(boolean opened, boolean scrolled) {
        if (mOpened == opened) {
            return;
        }
        // A no-op when the state is unchanged, so the listeners never hear a repeat. Scroll
        // listeners get start, a single fraction of 1 or 0, and end, all before the state and
        // visibility change. The open or close listener comes last.
        if (scrolled && mOnDrawerScrollListener != null) {
            mOnDrawerScrollListener.onScrollStarted();
            mOnDrawerScrollListener.onScrolled(opened ? 1f : 0f);
            mOnDrawerScrollListener.onScrollEnded();
        }
        mOpened = opened;
        if (getContent() != null) {
            getContent().setVisibility(opened ? VISIBLE : GONE);
        }
        if (opened && mOnDrawerOpenListener != null) {
            mOnDrawerOpenListener.onDrawerOpened();
        } else if (!opened && mOnDrawerCloseListener != null) {
            mOnDrawerCloseListener.onDrawerClosed();
        }
    }
}
