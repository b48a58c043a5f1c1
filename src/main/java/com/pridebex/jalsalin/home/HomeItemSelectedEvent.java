/*
 * Holds an immutable record of a selected home item with five fields, filled through the nested
 * builder whose methods each store one value and return the builder. Implementing
 * AnalyticsConstants lets the record and its builder name the nested enum types without
 * qualification.
 */
package com.pridebex.jalsalin.home;

import com.pridebex.jalsalin.analytics.AnalyticsConstants;

public class HomeItemSelectedEvent implements AnalyticsConstants {
    public final String stationName;
    public final RecommendationType recommendationType;
    public final StreamType stationType;
    public final int position;
    public final HomePivotType pivot;

    /**
     * Protected, so code outside the builder can create one only from the same package or a
     * subclass.
     */
    protected HomeItemSelectedEvent(HomeItemSelectedEventBuilder builder) {
        stationName = builder.mStationName;
        stationType = builder.mStationType;
        recommendationType = builder.mRecommendationType;
        position = builder.mPosition;
        pivot = builder.mPivot;
    }

    public static class HomeItemSelectedEventBuilder {

        /**
         * Station Name
         */
        private String mStationName;

        /**
         * Type of recommendation.
         */
        private RecommendationType mRecommendationType;

        /**
         * Type of the stream.
         */
        private StreamType mStationType;

        /**
         * Defaults to 0 when withPosition is never called.
         */
        private int mPosition;
        private HomePivotType mPivot;

        public HomeItemSelectedEventBuilder withStation(String name) {
            mStationName = name;
            return this;
        }

        public HomeItemSelectedEventBuilder withRecommendationType(RecommendationType type) {
            mRecommendationType = type;
            return this;
        }

        public HomeItemSelectedEventBuilder withStreamType(StreamType type) {
            mStationType = type;
            return this;
        }

        public HomeItemSelectedEventBuilder withPosition(int position) {
            mPosition = position;
            return this;
        }

        public HomeItemSelectedEventBuilder withPivot(HomePivotType type) {
            mPivot = type;
            return this;
        }

        public HomeItemSelectedEvent build() {
            return new HomeItemSelectedEvent(this);
        }
    }
}
