/*
 * Keeps an animation's output at 0 until a delay, started on the first frame, has passed, then
 * rescales the rest of the input range linearly so the output still reaches 1 at input 1.
 */
package com.pridebex.jalsalin.interpolator;

import android.os.Handler;
import android.view.animation.Interpolator;

/**
 * Holds the interpolation at zero until the delay has passed,
 * then runs linearly from that point up to the end.
 */
public class DelayedLinearInterpolator implements Interpolator {
	private float coef = 0.0f;
	private float speedup = 0.0f;
	private boolean first = true;
	private int delay;

	private boolean timeout = false;
	static Handler _handler = null;

	public DelayedLinearInterpolator(int delay) {
		this.delay = delay;
	}

	private static Handler getHandler() {
		if ( null == _handler ) {
			_handler = new Handler();
		}
		return _handler;
	}

	@Override
	public float getInterpolation(float input) {
		return calculateInterpolation(input);
	}

	private float calculateInterpolation(float input) {

		float out = 0.0f;
		// The delay is started only once per instance, and nothing resets first or timeout.
		if ( first ) {
			first = false;
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setTimeout(true);
				}
			}, delay);
		}


		// Each frame before the timeout records its input; e.g. a timeout at 0.25 gives speedup
		// 4/3, so input 0.625 yields 0.5.
		if ( !isTimeout() ) {
			coef = input;
			speedup = (1.0f / (1.0f - coef));
		} else {
			out = (input - coef) * speedup;
		}

		return(out);
	}

	synchronized public boolean isTimeout() {
		return timeout;
	}

	synchronized public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}
}
