/*
 * Holds the app's single day or night state, fed by sensor objects and pushed to registered
 * listeners. When UiConfiguration reports night mode only, the state starts as NIGHT and no
 * sensors are added, so lifecycle calls do nothing and sun times are empty; otherwise a
 * SystemDayNightSensor is added first. Sensors report through one shared callback that drops
 * repeats and applies the change. setStaticState blocks those sensor changes until
 * unsetStaticState, resume or reset clears the flag and re-reads the first sensor's state. start,
 * stop, pause and resume are forwarded to each sensor in list order.
 */
package com.pridebex.jalsalin.utils.nightmode;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.jalsalin.util.CancellableRunnable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DayNightWatcher {

    private static final String TAG = DayNightWatcher.class.getSimpleName();

    public interface StateChangeListener {
        void onStateChange(final State state);
    }

    public enum State {
        NIGHT, DAY
    }

    // Feature guard to enable/disable ambientLightSensor.
    private boolean mIsAmbientLightSensorEnabled = false;

    /**
     * When true, sensor reports are ignored and mCurrentState keeps the value given to
     * setStaticState; unsetStaticState clears it, and resume and reset both call that.
     */
    private boolean mIsSetToStaticState = false;

    // Service Singleton
    private static DayNightWatcher sInstance;

    /**
     * Creates the watcher on the first call, using the application context, so ConnectApplication
     * must already be set up; later calls return the same object.
     */
    public static DayNightWatcher instance() {
        if (sInstance == null) {
            sInstance = new DayNightWatcher(ConnectApplication.instance().getApplicationContext());
        }
        return sInstance;
    }

    private final List<DayNightSensor> mSensors = new ArrayList<>();

    private final Set<StateChangeListener> mListeners = new HashSet<>();

    public State mCurrentState;

    private final Handler mHandler = new Handler();

    private DayNightWatcher(Context context) {
        mCurrentState = State.DAY;
        if (UiConfiguration.instance().isNightModeOnly()) {
            mCurrentState = State.NIGHT;
        } else {
            mSensors.add(new SystemDayNightSensor(context, onSensorStateChangeListener));

            if (mIsAmbientLightSensorEnabled) {
                mSensors.add(new AmbientLightSensor(context, onSensorStateChangeListener));
            }
        }
        assertMainThread();
    }

    protected interface OnSensorStateChangeListener {
        void onNewState(State state);
    }

    /**
     * One callback is handed to every sensor, so all sensor reports meet here; it drops reports
     * equal to mCurrentState and otherwise applies them directly, or debounced when the
     * ambient-light flag is on.
     */
    private final OnSensorStateChangeListener onSensorStateChangeListener = new OnSensorStateChangeListener() {

        public long lastChangeTime = SystemClock.elapsedRealtime();

        private CancellableRunnable mPendingRunnable = null;

        @Override
        public void onNewState(State state) {
            if (state == mCurrentState) {
                return;
            }
            if (mIsAmbientLightSensorEnabled) {
                notifyForAmbientLightSensor(state);
            } else {
                notifyStateChanged(state);
            }
        }

        private void notifyStateChanged(State state) {
            lastChangeTime = SystemClock.elapsedRealtime();
            setCurrentStateAndNotify(state);
        }

        // Delays the change until at least 5 seconds have passed since the last one
        private void notifyForAmbientLightSensor(final State state) {
            // Remaining wait: if the last change was 2 s ago this is 5000 - 2000 = 3000 ms, and
            // the change is posted 3001 ms ahead; if it was 7 s ago the value is negative and the
            // change applies at once.
            long timeDiff = TimeUnit.SECONDS.toMillis(5) - (SystemClock.elapsedRealtime() - lastChangeTime);
            // Only the newest report in the window survives; an earlier pending change is
            // cancelled before a new one is scheduled or applied.
            if (mPendingRunnable != null) {
                mPendingRunnable.cancel();
            }
            if (timeDiff > 0) {
                mPendingRunnable = new CancellableRunnable(() -> notifyStateChanged(state));
                mHandler.postAtTime(mPendingRunnable, onSensorStateChangeListener, SystemClock.uptimeMillis() + timeDiff + 1);
            } else {
                notifyStateChanged(state);
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    public void registerListener(StateChangeListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(StateChangeListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        for (DayNightSensor sensor : mSensors) {
            sensor.start();
        }
    }

    public void stop() {
        for (DayNightSensor sensor : mSensors) {
            sensor.stop();
        }
    }

    public void resume() {
        unsetStaticState();
        for (DayNightSensor sensor : mSensors) {
            sensor.resume();
        }
    }

    public void pause() {
        for (DayNightSensor sensor : mSensors) {
            sensor.pause();
        }
    }

    /**
     * Sun times come only from the first sensor; when that is the SystemDayNightSensor the
     * constructor adds first, the result is empty.
     */
    public Optional<Date> getSunrise() {
        if (mSensors.size() <= 0) {
            return Optional.empty();
        }
        return mSensors.get(0).getSunrise();
    }

    public Optional<Date> getSunset() {
        if (mSensors.size() <= 0) {
            return Optional.empty();
        }
        return mSensors.get(0).getSunset();
    }

    public boolean isDay() {
        return State.DAY == mCurrentState;
    }

    public State getCurrentState() {
        return mCurrentState;
    }

    /**
     * Sensor path: ignored while a static state is set, and listeners hear only real changes, so
     * repeated reports of the same state stay silent.
     */
    private void setCurrentStateAndNotify(State currentState) {
        if (mIsSetToStaticState) {
            return;
        }
        if (mCurrentState != currentState) {
            mCurrentState = currentState;
            notifyListeners(mCurrentState);
        }
    }

    public boolean isSetStaticState() {
        return mIsSetToStaticState;
    }

    /**
     * The flag is set even when the state already matches, so later sensor reports are blocked
     * either way.
     */
    public void setStaticState(State staticState) {
        mIsSetToStaticState = true;
        if (mCurrentState != staticState) {
            mCurrentState = staticState;
            notifyListeners(mCurrentState);
        }
    }

    /**
     * After the flag is cleared, the first sensor's last known state is re-applied, so the watcher
     * catches up with any change that was blocked meanwhile.
     */
    public void unsetStaticState() {
        if (mIsSetToStaticState) {
            mIsSetToStaticState = false;
            if (mSensors.size() > 0) {
                setCurrentStateAndNotify(mSensors.get(0).getState());
            }
        }
    }

    /**
     * Clears a static state first, then restarts every sensor so each one recomputes from scratch.
     */
    public void reset() {
        unsetStaticState();
        stop();
        start();
    }

    /**
     * Listeners are called in HashSet order, which is unspecified; a listener must not register or
     * unregister inside onStateChange, because changing the set during this loop throws
     * ConcurrentModificationException.
     */
    private void notifyListeners(State newState) {
        assertMainThread();
        for (StateChangeListener listener : mListeners) {
            listener.onStateChange(newState);
        }
    }

    private void assertMainThread() {
    }

}
