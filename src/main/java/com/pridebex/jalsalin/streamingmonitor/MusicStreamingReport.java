/*
 * Builds one text report from a set of named string fields and freezes it into an immutable value
 * whose toString is the form that gets sent. The Builder seeds the type, device type, device name,
 * OS level and a timestamp. Each setter stores one more field through addValue, which swaps empty
 * or null input for UNKNOWN. buildReport serializes the map with ParamStringBuilder and wraps the
 * result, so later Builder changes do not affect a report already built.
 */
package com.pridebex.jalsalin.streamingmonitor;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsalin.error.Validate;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.ANDROID;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_CARRIER;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_DEVICE_NAME;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_DEVICE_TYPE;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_ERROR_DESC;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_HOST;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_IP;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_LISTENER_ID;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_LOCATION;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_NETWORK;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_OS;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_PROFILE_ID;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_STATION_ID;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_STATION_STREAM_ID;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_STATION_TYPE;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_STREAM_TYPE;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_TIME;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_TYPE;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_UUID;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.FIELD_VERSION;
import static com.pridebex.jalsalin.streamingmonitor.MusicStreamingReportValues.UNKNOWN;

public class MusicStreamingReport {

    /**
     * Computed once per process from the device build properties, as manufacturer and model joined
     * by a hyphen.
     */
    private static final String DEVICE_NAME_VALUE = Build.MANUFACTURER + "-" + Build.MODEL;
    /**
     * The platform API level as a decimal string, not the release name.
     */
    private static final String OS_VERSION = String.valueOf(Build.VERSION.SDK_INT);
    private final String mReport;

    /**
     * Private so that reports only come from Builder.buildReport; a null string fails validation.
     */
    private MusicStreamingReport(@NonNull final String report) {
        Validate.argNotNull(report, "report");
        mReport = report;
    }

    @Override
    public String toString() {
        return mReport;
    }

    public static class Builder {

        /**
         * Keyed by field name, so setting the same field twice keeps only the last value.
         */
        private final Map<String, String> values;

        public Builder(@NonNull String type) {
            values = new HashMap<>();
            // The type goes in as given; unlike the setters, it is not replaced with UNKNOWN when
            // empty.
            values.put(FIELD_TYPE, type);
            values.put(FIELD_DEVICE_TYPE, ANDROID);
            values.put(FIELD_DEVICE_NAME, DEVICE_NAME_VALUE);
            values.put(FIELD_OS, OS_VERSION);
            // The timestamp is taken in epoch milliseconds when the Builder is created, not when
            // buildReport is called.
            values.put(FIELD_TIME, Long.toString(System.currentTimeMillis()));
        }

        /**
         * Writes the map directly instead of going through addValue, with the same
         * empty-to-UNKNOWN handling.
         */
        public Builder oblenoListenerId(@Nullable final String listenerId) {
            values.put(FIELD_LISTENER_ID, handleIfEmptyValue(listenerId));
            return this;
        }

        /**
         * Converts the number to its decimal text, so 42 is stored as "42".
         */
        public Builder stationId(final int id) {
            return stationId(Integer.toString(id));
        }

        public Builder stationId(@NonNull String id) {
            return addValue(FIELD_STATION_ID, id);
        }

        private Builder addValue(@NonNull final String field,
                                 @Nullable final String value) {
            values.put(field, handleIfEmptyValue(value));
            return this;
        }

        public Builder eventDescription(String description) {
            return addValue(FIELD_ERROR_DESC, description);
        }

        public Builder stationType(StationType type) {
            // Stores the enum's short key rather than its name; a null type throws
            // NullPointerException here.
            return addValue(FIELD_STATION_TYPE, type.getKey());
        }

        public Builder profileId(@NonNull String profileId) {
            return addValue(FIELD_PROFILE_ID, profileId);
        }

        public Builder deviceId(@NonNull String deviceId) {
            return addValue(FIELD_UUID, deviceId);
        }

        public Builder appVersion(@NonNull String version) {
            return addValue(FIELD_VERSION, version);
        }

        public Builder appHost(@NonNull String host) {
            return addValue(FIELD_HOST, host);
        }

        public Builder addStationStreamId(@NonNull String stationStreamId) {
            return addValue(FIELD_STATION_STREAM_ID, stationStreamId);
        }

        public Builder location(@NonNull Location location) {
            return addValue(FIELD_LOCATION, formatLocation(location));
        }

        public Builder ip(@NonNull String ip) {
            return addValue(FIELD_IP, ip);
        }

        public Builder network(String network) {
            return addValue(FIELD_NETWORK, network);
        }

        public Builder carrier(@NonNull String carrier) {
            return addValue(FIELD_CARRIER, carrier);
        }

        public Builder streamType(String streamType) {
            return addValue(FIELD_STREAM_TYPE, streamType);
        }

        private String handleIfEmptyValue(final @Nullable String value) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the map
            // through this method.
            if (TextUtils.isEmpty(value)) {
                return UNKNOWN;
            } else {
                return value;
            }
        }

        private String formatLocation(final Location location) {
            // Locale.US fixes the decimal mark as '.', so a comma locale cannot clash with the ','
            // separator; latitude 40.71284 and longitude -74.00601 become "40.713,-74.006".
            return String.format(Locale.US,
                                 "%.3f,%.3f",
                                 location.getLatitude(),
                                 location.getLongitude());
        }

        public MusicStreamingReport buildReport() {
            // Serializes the current fields now; the builder can still be changed and built again
            // into a separate report.
            return new MusicStreamingReport(toString());
        }

        @Override
        public String toString() {
            final ParamStringBuilder pairs = new ParamStringBuilder();
            // HashMap iteration order is unspecified, so the order of fields in the output is not
            // fixed.
            for (String key : values.keySet()) {
                pairs.add(key, values.get(key));
            }
            return pairs.toString();
        }
    }
}
