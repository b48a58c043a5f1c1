/*
 * Detects a shake on the device from accelerometer readings. Each reading from the ShakeCollector
 * counts as shaking when its acceleration magnitude exceeds a threshold, and it is pushed into a
 * time-ordered window. Once the window spans long enough and about three quarters of its samples
 * are shaking, onShake fires and the window is emptied. Sample nodes are recycled through a free
 * list rather than allocated for each reading.
 */
package com.obleno.sdk.interactiveAds.detectors;

import android.hardware.SensorEvent;

import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.sensors.SensorKind;
import com.obleno.sdk.sensors.SensorSpec;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveInfo;
import com.obleno.sdk.sonar.collector.CollectorListener;
import com.obleno.sdk.sonar.collector.ShakeCollector;

public class SensorDetector implements InteractiveDetector, CollectorListener {

    ShakeCollector collector;
    private DetectorListener listener;
    private InteractiveEvent event;
    private final ShakeWindow window;
    private ShakeDetectorSettings settings;

    static class Sample {
        boolean shaking;
        long timestamp;
        Sample next;
    }

    /**
     * Free list of spent samples: obtain pops the last one recycled, or allocates when the list is
     * empty.
     */
    static class SamplePool {
        private Sample head;
        Sample obtain() {
            Sample h = head;
            if (h == null) {
                return new Sample();
            } else {
                head = h.next;
                return h;
            }
        }
        void recycle(Sample s) {
            s.next = head;
            head = s;
        }
    }

    /**
     * Queue of samples from head (oldest) to tail (newest) with running totals, so isShaking never
     * walks the list.
     */
    static class ShakeWindow {
        private final SamplePool pool = new SamplePool();
        private Sample head, tail;
        private int sampleCount, shakeCount;
        ShakeDetectorSettings settings;

        public ShakeWindow(ShakeDetectorSettings settings){
            super();
            this.settings = settings;
        }

        void clear() {
            while (head != null) {
                Sample s = head;
                head = s.next;
                pool.recycle(s);
            }
            tail = null;
            sampleCount = shakeCount = 0;
        }

        void trimWindow(long windowTimestamp) {
            // Drops old samples only while at least minQueueSize remain, so up to minQueueSize
            // minus one stale samples can survive. A sample exactly at the cutoff is kept because
            // the test is strictly greater than zero.
            while (sampleCount >= settings.minQueueSize && head != null && (windowTimestamp - head.timestamp > 0)) {
                Sample s = head;
                if (s.shaking) shakeCount--;
                sampleCount--;

                head = s.next;
                if (head == null) tail = null;
                pool.recycle(s);
            }
        }

        void addSample(long timestamp, boolean shaking) {
            // Trim window of any samples that are now older than maxWindowSize.
            trimWindow(timestamp - settings.maxWindowSize);

            // Add the new sample.
            Sample sample = pool.obtain();
            // Every field is reassigned because a pooled sample still carries its previous
            // timestamp, flag and link.
            sample.timestamp = timestamp;
            sample.shaking = shaking;
            sample.next = null;
            if (tail != null) {
                tail.next = sample;
            }
            tail = sample;
            if (head == null) {
                head = tail;
            }
            sampleCount++;
            if (shaking) shakeCount++;
        }

        /**
         * Needs at least minWindowSize between the oldest and newest sample, and shakeCount of at
         * least half plus a quarter of sampleCount, with shifts that round down: 8 samples need 4
         * + 2 = 6 shaking, while 7 samples need only 3 + 1 = 4.
         */
        boolean isShaking() {
            return tail != null && head != null &&
                    tail.timestamp - head.timestamp >= settings.minWindowSize &&
                    shakeCount >= (sampleCount >> 1) + (sampleCount >> 2);
        }
    }

    public SensorDetector(ShakeCollector collector, InteractiveEvent event, ShakeDetectorSettings settings) {
        this.collector = collector;
        this.event = event;
        this.settings = settings;
        window = new ShakeWindow(settings);
    }

    private boolean isAboveThreshold(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        // Compares the squared magnitude with the squared threshold, so no square root is needed:
        // with a threshold of 13, t is 169, and a reading of (9, 9, 3) gives 171, so it counts as
        // shaking.
        double a = x * x + y * y + z * z;
        double t = settings.accelerationThreshold * settings.accelerationThreshold;
        return a > t;
    }

    @Override
    public void start() {

        InteractiveInfo interactiveInfo = event.getMethodInteractiveInfo();
        SensorSpec sensorSpec = SdkSettings.getInstance().getSensorSpec(interactiveInfo.getMethodType());

        if (collector != null) {
            collector.startCollecting(sensorSpec.getSensorKind(), this);
        }
    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {

        InteractiveInfo interactiveInfo = event.getMethodInteractiveInfo();
        SensorSpec sensorSpec = SdkSettings.getInstance().getSensorSpec(interactiveInfo.getMethodType());

        collector.stopCollecting(sensorSpec.getSensorKind());
        collector.removeListener(this);
        // With the listener cleared, a reading still delivered after stop can fill the window but
        // cannot report a shake.
        listener = null;
    }

    @Override
    public InteractiveEvent getEvent() {
        return event;
    }

    @Override
    public void onSensorChanged(SensorKind kind, SensorEvent event) {
        if (kind == SensorKind.ACCELEROMETER || kind == SensorKind.LINEAR_ACCELEROMETER) {
            boolean isShaking = isAboveThreshold(event);
            // Window sizes are measured against this timestamp, which Android gives in
            // nanoseconds.
            long sampleTimestamp = event.timestamp;
            window.addSample(sampleTimestamp, isShaking);
            if (window.isShaking()) {
                // Emptying the window makes the next shake build a fresh full window, instead of
                // every following reading reporting again.
                window.clear();
                if (listener != null)
                    listener.onShake(this);
            }
        }
    }

    @Override
    public void onAccuracyChanged(SensorKind kind, int i) {

    }
}
