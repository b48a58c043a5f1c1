/*
 * Sums SystemClock.uptimeMillis time across start and stop intervals, which excludes deep sleep;
 * repeated start or stop calls are ignored, getElapsedMillis includes a running interval, and
 * reset discards both the total and any running interval.
 */
package com.jalsalin.time;

import android.os.SystemClock;

public class StopWatch {

    private boolean mStarted;
    private long mBase;
    private long mElapsed;

    public void reset() {
        mElapsed = 0;
        mStarted = false;
    }

    public void start() {
        if (!mStarted) {
            mBase = currentMillis();
            mStarted = true;
        }
    }

    public void stop() {
        if (mStarted) {
            mElapsed += currentMillis() - mBase;
            mStarted = false;
        }
    }

    public long getElapsedMillis() {
        if (mStarted) {
            return mElapsed + currentMillis() - mBase;
        }
        return mElapsed;
    }

    private long currentMillis() {
        return SystemClock.uptimeMillis();
    }

}
