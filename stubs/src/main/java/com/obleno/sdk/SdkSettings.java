/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

import android.content.Context;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.TrackingInfo;
import com.obleno.sdk.sensors.SensorKind;
import com.obleno.sdk.sensors.SensorSpec;

/**
 * The SDK's remote settings. Nothing is fetched: every feature keeps its default, off.
 */
public class SdkSettings {

    public enum TransportMode {
        JAVASCRIPT, NATIVE, GR_SERVICE
    }

    public interface LoadCallback {
        void onLoaded();

        void onError(Exception e);
    }

    private static final SdkSettings sInstance = new SdkSettings();

    public static SdkSettings getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public void load(String name, LoadCallback callback) {
        callback.onLoaded();
    }

    public SensorSpec getSensorSpec(TrackingInfo.Type type) {
        return new SensorSpec(SensorKind.ACCELEROMETER, false);
    }

    public TransportMode getTransportMode() {
        return TransportMode.NATIVE;
    }

    public String getJavascriptDetectorUrl() {
        return "";
    }

    public String getWebSocketUrl() {
        return "";
    }

    public int getUploadInterval() {
        return 1000;
    }

    public int getRefreshInterval() {
        return 0;
    }

    public long getImpressionQueueMaxSize() {
        return 64 * 1024;
    }

    public int getRequestExpiryHours() {
        return 24;
    }

    public int getGpsPrecision() {
        return 2;
    }

    public long getMaxLocationUpdateInterval() {
        return 15 * 60 * 1000L;
    }

    public long getDynamicProfilingInterval() {
        return 0;
    }

    public long getPollingInterval() {
        return 0;
    }

    public String getMetricsUrl() {
        return "";
    }

    public String getCompanionZoneId() {
        return "";
    }

    public boolean isPredictionEnabled() {
        return false;
    }

    public boolean isTrackingEnabled() {
        return false;
    }

    public boolean isCompanionAdsEnabled() {
        return false;
    }

    public boolean isSonarEnabled() {
        return false;
    }

    public boolean isLocationEnabled() {
        return false;
    }

    public boolean isInteractiveAdsEnabled() {
        return false;
    }

    public boolean isTrainingUploadEnabled() {
        return false;
    }

    public boolean isMetricsEnabled() {
        return false;
    }
}
