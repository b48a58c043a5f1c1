/*
 * Turns GestureDetector callbacks into swipe up, down, left and right, single-tap, and long-press
 * calls on a SwipeListener. The caller passes each MotionEvent to onTouch. onDown clears
 * mMotionConsumed at the start of each gesture. Once a fling or scroll has been handled as a
 * swipe, later scroll and fling callbacks in the same gesture are ignored, so at most one swipe is
 * reported per gesture. With setNeverConsumeEvent(true) the listener is still called, but false is
 * always returned to the caller.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeDetector implements GestureDetector.OnGestureListener {
	public static int SENSITIVITY_LEVEL_1 = 1;
	public static int SENSITIVITY_LEVEL_2 = 2;
	public static int SENSITIVITY_LEVEL_3 = 3;
	public static int SENSITIVITY_LEVEL_4 = 4;
	public static int SENSITIVITY_LEVEL_5 = 5;

	private GestureDetector mGestureDetector;
	private SwipeListener mSwipeListener;

	private int mMinSwipeDistance;
	private int mMinSwipeVelocity;
	private boolean mIncludeScroll;

	private boolean mNeverConsumeEvent = false;

	/**
	 * Starts as true, so fling and scroll are ignored until the first onDown.
	 */
	private boolean mMotionConsumed = true;

	/**
	 * Every callback has a default that ignores the event and reports it as not handled, so a
	 * subclass overrides only the directions it needs.
	 */
	public static abstract class SwipeListener {
        public boolean onSingleTapUp() { return false; }
        public void onLongPress() { }
		public boolean onSwipeUp() { return false; }
		public boolean onSwipeDown() { return false; }
		public boolean onSwipeLeft() { return false; }
		public boolean onSwipeRight() { return false; }
	}

	public SwipeDetector(Context context, SwipeListener listener) {
		mSwipeListener = listener;
		mGestureDetector = new GestureDetector(context, this);
		setSensitivityLevel(SENSITIVITY_LEVEL_3);
	}

	/**
	 * Distance and velocity share one scale: level 3, the default, requires more than 75 px and
	 * more than 75 px/s.
	 */
	public void setSensitivityLevel(int level) {
		// reasonable values are 1 through 5
		mMinSwipeDistance = 25 * level;
		mMinSwipeVelocity = 25 * level;
	}

	// All the motion event handlers are in the GestureDetector
	public boolean onTouch(MotionEvent e) {
		return mGestureDetector.onTouchEvent(e);
	}

	public void setNeverConsumeEvent(boolean neverConsume) {
		mNeverConsumeEvent = neverConsume;
	}

	public void setIsLongPressEnabled(boolean enabled) {
		mGestureDetector.setIsLongpressEnabled(enabled);
	}

	public void setIncludeScroll(boolean includeScroll) {
		mIncludeScroll = includeScroll;
	}
	
	private boolean handleSwipe(float deltaX, float deltaY, float velocityX, float velocityY) {
		boolean handled = false;
		float absVX = Math.abs(velocityX);
		float absVY = Math.abs(velocityY);
		// The axis with the larger speed decides the direction; equal speeds are treated as
		// vertical.
		if (absVX > absVY) {
			if (absVX > mMinSwipeVelocity && Math.abs(deltaX) > mMinSwipeDistance) {
				// Screen x grows to the right and y grows downward, so positive deltas mean right
				// and down.
				if (deltaX > 0) {
					handled = mSwipeListener.onSwipeRight();
				}
				else {
					handled = mSwipeListener.onSwipeLeft();
				}
			}
		}
		else {
			if (absVY > mMinSwipeVelocity && Math.abs(deltaY) > mMinSwipeDistance) {
				if (deltaY > 0) {
					handled = mSwipeListener.onSwipeDown();
				}
				else {
					handled = mSwipeListener.onSwipeUp();
				}
			}
		}
		
		return handled;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// this is defaulted to NOT consume the event
		mMotionConsumed = false;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (mMotionConsumed) {
			return false;
		}

		if (e1 == null || e2 == null) {
			// The events can be null
			return false;
		}

		// The result is stored even when the event is not consumed, so that it still suppresses
		// further swipes in this gesture.
		mMotionConsumed = handleSwipe(e2.getX() - e1.getX(), e2.getY() - e1.getY(), velocityX, velocityY);
		
		if (mNeverConsumeEvent) {
			return false;
		}

		return mMotionConsumed;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		mSwipeListener.onLongPress();
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Don't handle scroll if it wasn't requested, of if another event type consumed the event
		if (!mIncludeScroll || mMotionConsumed) {
			// Scroll swipes are opt-in, because each scroll callback of a drag would otherwise be
			// tested as a swipe.
			return false;
		}

		if (e1 == null || e2 == null) {
			return false;
		}
		
		float deltaX = e2.getX() - e1.getX();
		float deltaY = e2.getY() - e1.getY();
		// Event times are in milliseconds, so the average speed is scaled to px/s to use the same
		// threshold as onFling. Example: 60 px in 40 ms gives 1500 px/s.
		float deltaT = e2.getEventTime() - e1.getEventTime();
		float velocityX = (deltaX / deltaT) * 1000;
		float velocityY = (deltaY / deltaT) * 1000;
		
		mMotionConsumed = handleSwipe(deltaX, deltaY, velocityX, velocityY);

		if (mNeverConsumeEvent) {
			return false;
		}

		return mMotionConsumed;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return mSwipeListener.onSingleTapUp();
	}
}
