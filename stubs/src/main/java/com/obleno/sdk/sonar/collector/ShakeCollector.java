/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.sonar.collector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obleno.sdk.sensors.SensorKind;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the device's motion sensor events to its listeners while a sensor is collected. */
public class ShakeCollector {

    private static ShakeCollector sInstance;

    private final SensorManager sensorManager;
    private final CopyOnWriteArrayList<CollectorListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<SensorKind, SensorEventListener> registered = new EnumMap<>(SensorKind.class);

    private ShakeCollector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized ShakeCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShakeCollector(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void startCollecting(final SensorKind kind, CollectorListener listener) {
        listeners.addIfAbsent(listener);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(kind.androidType);
        if (sensor == null || registered.containsKey(kind)) {
            return;
        }
        SensorEventListener sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                for (CollectorListener l : listeners) {
                    l.onSensorChanged(kind, event);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
                for (CollectorListener l : listeners) {
                    l.onAccuracyChanged(kind, accuracy);
                }
            }
        };
        registered.put(kind, sensorListener);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public synchronized void stopCollecting(SensorKind kind) {
        SensorEventListener sensorListener = registered.remove(kind);
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void removeListener(CollectorListener listener) {
        listeners.remove(listener);
    }
}
