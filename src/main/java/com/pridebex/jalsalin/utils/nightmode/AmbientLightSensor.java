/*
 * Turns the device's ambient light sensor into a day/night state. start() registers a listener on
 * the default light sensor, and each reading is smoothed over up to the last three samples. The
 * smoothed value is compared with a threshold to choose NIGHT or DAY. The listener calls the
 * handler given at construction only when the state actually changes, and getState() returns the
 * last state chosen. Sunrise and sunset are never known here and pause/resume do nothing, so
 * start() and stop() alone decide whether readings arrive.
 */
package com.pridebex.jalsalin.utils.nightmode;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher.State;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AmbientLightSensor implements DayNightSensor{
    private final static String TAG = "AmbientLightSensor";
    private final DayNightWatcher.OnSensorStateChangeListener mLightChangeHandler;
    private final Sensor mLightSensor;
    private final SensorManager mSensorManager;
    /**
     * Day thresholds for specific sensors, keyed by the name the sensor reports; start() looks the
     * name up and keeps the default of 15 when there is no match.
     */
    static final Map<String, Float> sSensorThresholdMap = new HashMap<>();
    static
    {
        // sensors that need a lower day threshold than the default
        sSensorThresholdMap.put("LGE Light Sensor", 5f);
    }
    private float minimumDayReading = 15;
    /**
     * Starts as DAY, so a first dark reading counts as a change and notifies the handler.
     */
    private State mCurrentState = State.DAY;

    public AmbientLightSensor(Context context,
                              DayNightWatcher.OnSensorStateChangeListener lightChangeHandler) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without a light sensor; start() and stop() then return early.
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mLightChangeHandler = lightChangeHandler;
    }

    @Override
    public Optional<Date> getSunrise() {
        return Optional.empty();
    }

    @Override
    public Optional<Date> getSunset() {
        return Optional.empty();
    }

    @Override
    public void start() {
        if (mLightSensor == null) {
            Log.w(TAG, "No light sensor found, can't start.");
            return;
        }
        boolean success = mSensorManager.registerListener(
                mOnLightChangedListener, mLightSensor,
                SensorManager.SENSOR_DELAY_NORMAL);

        String sensorName = mLightSensor.getName();
        // Only an exact name match replaces the default; a sensor listed with 5 means only
        // averages of 5 or less count as night.
        if (sSensorThresholdMap.containsKey(sensorName))
            minimumDayReading = sSensorThresholdMap.get(sensorName);

        Log.i(TAG, String.format("Light sensor started with result: %s (min day: %f), sensor:\n%s",
                success ? "success" : "not found", minimumDayReading, sensorName));
    }

    @Override
    public void stop() {
        if (mLightSensor == null) {
            return;
        }
        mSensorManager.unregisterListener(mOnLightChangedListener);
    }

    @Override
    public State getState() {
        return mCurrentState;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    private final SensorEventListener mOnLightChangedListener = new SensorEventListener() {
        // -1 marks an empty slot; average() tests >= 0 to tell how many earlier samples it can
        // use.
        private float mOldReading1 = -1;
        private float mOldReading2 = -1;

        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor != mLightSensor) {
                return;
            }
            float average = average(event.values[0]);
            // A reading equal to the threshold counts as night: with the default 15, an average of
            // 15 gives NIGHT and 15.1 gives DAY.
            if (average <= minimumDayReading) {
                notifyIfChanged(State.NIGHT);
            } else {
                notifyIfChanged(State.DAY);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // Example with readings 10, 20, 30: the first returns 10, the second (10+20)/2 = 15 and
        // the third (20+10+30)/3 = 20, after which the slots hold 30 and 20.
        private float average(float newReading) {
            // Average 3 samples over short-term - this way a quick cover will not trigger the sensor,
            // but return to same mode soon after a quick uncovering of the sensor.
            float average;
            if (mOldReading2 >= 0) {
                average = (mOldReading1 + mOldReading2 + newReading) / 3;
                mOldReading2 = mOldReading1;
                mOldReading1 = newReading;
            } else if (mOldReading1 >= 0) {
                average = (mOldReading1 + newReading) / 2;
                mOldReading2 = mOldReading1;
                mOldReading1 = newReading;
            } else {
                average = newReading;
                mOldReading1 = newReading;
            }
            return average;
        }

        private void notifyIfChanged(State newState) {
            if (mCurrentState == newState) {
                return;
            }
            mCurrentState = newState;
            mLightChangeHandler.onNewState(newState);
        }
    };
}
