/*
 * Reports day or night from the night bits of the context's current Configuration, polled through
 * MainThreadTimer at a five-minute interval, and passes only changes to the watcher's callback.
 * Construction also sets the process-wide AppCompat default night mode to auto. pause and resume
 * just stop and start polling, and the sun times are always empty.
 */
package com.pridebex.jalsalin.utils.nightmode;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.jalsalin.time.TimeInterval;

import java.util.Date;

/**
 * Special sensors that uses system to detect day/night time.
 * It polls the system night mode setting periodically.
 */
public class SystemDayNightSensor implements DayNightSensor {

    private static final String TAG = SystemDayNightSensor.class.getSimpleName();
    private static final TimeInterval UPDATE_INTERVAL = TimeInterval.fromMinutes(5);

    private final Context mContext;
    private boolean mIsRunning;
    private MainThreadTimer mMainThreadTimer;
    private final DayNightWatcher.OnSensorStateChangeListener mListener;
    private DayNightWatcher.State mCurrentState = DayNightWatcher.State.DAY;

    public SystemDayNightSensor(final @NonNull Context context, final @NonNull DayNightWatcher.OnSensorStateChangeListener listener) {
        mContext = context;
        mListener = listener;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        // The running flag turns repeated start and stop calls into no-ops, so a resume after an
        // active start does not create a second timer.
        if (mIsRunning) {
            return;
        }
        mMainThreadTimer = new MainThreadTimer(this::updateState);
        mMainThreadTimer.runAndRunEvery(UPDATE_INTERVAL.msec());
        mIsRunning = true;
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        if (!mIsRunning) {
            return;
        }
        // Cancelling and dropping the timer lets the next start create a new one.
        mMainThreadTimer.cancel();
        mMainThreadTimer = null;
        mIsRunning = false;
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
        stop();
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume");
        start();
    }

    @Override
    public DayNightWatcher.State getState() {
        return mCurrentState;
    }

    @Override
    public Optional<Date> getSunrise() {
        return Optional.empty();
    }

    @Override
    public Optional<Date> getSunset() {
        return Optional.empty();
    }

    private void updateState(){
        final DayNightWatcher.State previousState = mCurrentState;
        // Only the night bits of uiMode are kept; both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED map to DAY.
        final int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (Configuration.UI_MODE_NIGHT_YES == currentNightMode) {
            mCurrentState = DayNightWatcher.State.NIGHT;
        } else {
            mCurrentState = DayNightWatcher.State.DAY;
        }

        Log.d(TAG, "mCurrentState: " + mCurrentState + " isChanged : " + (previousState != mCurrentState) + " currentNightMode : " + currentNightMode);
        // The starting state is DAY, so a first poll that finds night reports NIGHT, while a first
        // poll that finds day reports nothing.
        if (previousState != mCurrentState) {
            mListener.onNewState(mCurrentState);
        }
    }
}
