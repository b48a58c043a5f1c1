/*
 * Holds one immutable analytics record of a home-screen event, assembled through the nested
 * builder. Each with… method stores one value and returns the builder for chaining, and build()
 * copies all nine values into the record's public final fields. Values that are never set stay
 * null, and the station position stays 0.
 */
package com.pridebex.jalsalin.home;

import com.pridebex.jalsalin.analytics.AnalyticsConstants;

public class HomeEvent {
    public final AnalyticsConstants.HomePivotType pivot;
    public final AnalyticsConstants.DeviceType deviceType;
    public final AnalyticsConstants.OrientationType orientationType;
    public final String stationName;
    public final int stationPosition;
    public final AnalyticsConstants.StreamType stationType;
    public final AnalyticsConstants.RecommendationType recommendationType;
    public final String recentlyPlayedPlacement;
    public final String p4PivotLabel;

    /**
     * Private, so a builder is the only way to create an event; values are copied at build time,
     * which means later builder calls do not change an event already built, and one builder can
     * produce several events.
     */
    private HomeEvent(HomeEventBuilder homeEventBuilder) {
        this.pivot = homeEventBuilder.mPivot;
        this.deviceType = homeEventBuilder.mDeviceType;
        this.orientationType = homeEventBuilder.mOrientationType;
        this.stationName = homeEventBuilder.mStationName;
        this.stationPosition = homeEventBuilder.mStationPosition;
        this.stationType = homeEventBuilder.mStationType;
        this.recommendationType = homeEventBuilder.mRecommendationType;
        this.recentlyPlayedPlacement = homeEventBuilder.mRecentlyPlayedPlacement;
        this.p4PivotLabel = homeEventBuilder.mP4PivotLabel;
    }

    /**
     * Fields are mutable until build(); repeated calls to the same method keep only the last
     * value.
     */
    public static class HomeEventBuilder {

        private String mStationName;
        /**
         * Defaults to 0 when withPosition is never called.
         */
        private int mStationPosition;
        private AnalyticsConstants.StreamType mStationType;
        private AnalyticsConstants.RecommendationType mRecommendationType;
        private AnalyticsConstants.HomePivotType mPivot;
        private AnalyticsConstants.DeviceType mDeviceType;
        private AnalyticsConstants.OrientationType mOrientationType;
        private String mP4PivotLabel;
        private String mRecentlyPlayedPlacement;

        public HomeEventBuilder withStation(String stationName) {
            mStationName = stationName;
            return this;
        }

        public HomeEventBuilder withPosition(int position) {
            mStationPosition = position;
            return this;
        }

        public HomeEventBuilder withStreamType(AnalyticsConstants.StreamType type) {
            mStationType = type;
            return this;
        }

        public HomeEventBuilder withRecommendationType(AnalyticsConstants.RecommendationType type) {
            mRecommendationType = type;
            return this;
        }

        public HomeEventBuilder withOrientationType(AnalyticsConstants.OrientationType type) {
            mOrientationType = type;
            return this;
        }

        public HomeEventBuilder withDeviceType(AnalyticsConstants.DeviceType type) {
            mDeviceType = type;
            return this;
        }

        public HomeEventBuilder withPivot(AnalyticsConstants.HomePivotType type) {
            mPivot = type;
            return this;
        }

        public HomeEventBuilder withRecentlyPlayedPlacement(String recentlyPlayedPlacement) {
            mRecentlyPlayedPlacement = recentlyPlayedPlacement;
            return this;
        }

        /**
         * Fills the event's p4PivotLabel field.
         */
        public HomeEventBuilder withP4Label(String label) {
            mP4PivotLabel = label;
            return this;
        }

        public HomeEvent build() {
            return new HomeEvent(this);
        }
    }
}
