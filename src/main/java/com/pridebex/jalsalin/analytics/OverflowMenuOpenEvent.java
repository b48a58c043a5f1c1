/*
 * Records an overflow menu opening: content type, home pivot, station name, list position and
 * stream type, all final. A chained builder collects the values, and build() passes the builder
 * itself to the protected constructor, which copies each field.
 */
package com.pridebex.jalsalin.analytics;

public class OverflowMenuOpenEvent {
    public final AnalyticsConstants.OverflowMenuContentType contentType;
    public final AnalyticsConstants.HomePivotType pivot;
    public final String stationName;
    /**
     * A primitive int: if withPosition is never called, it stays 0, the same value as an explicit
     * first index.
     */
    public final int position;
    /**
     * Filled from the builder's mStationType, which withStreamType sets.
     */
    public final AnalyticsConstants.StreamType stationType;
  
    /**
     * Copies at construction time, so later builder calls do not change an event already built.
     */
    protected OverflowMenuOpenEvent(OverflowMenuOpenEventBuilder builder) {
        contentType = builder.mContentType;
        pivot = builder.mPivot;
        stationName = builder.mStationName;
        position = builder.mPosition;
        stationType = builder.mStationType;
    }

    public static class OverflowMenuOpenEventBuilder {
        private AnalyticsConstants.OverflowMenuContentType mContentType;
        private AnalyticsConstants.HomePivotType mPivot;
        private String mStationName;
        private int mPosition;
        private AnalyticsConstants.StreamType mStationType;

        public OverflowMenuOpenEventBuilder withContentType(AnalyticsConstants.OverflowMenuContentType contentType) {
            this.mContentType = contentType;
            return this;
        }

        public OverflowMenuOpenEventBuilder withPivot(AnalyticsConstants.HomePivotType pivot) {
            this.mPivot = pivot;
            return this;
        }

        /**
         * Sets only the station name; no id is kept.
         */
        public OverflowMenuOpenEventBuilder withStation(String stationName) {
            this.mStationName = stationName;
            return this;
        }

        public OverflowMenuOpenEventBuilder withPosition(int index) {
            this.mPosition = index;
            return this;
        }

        public OverflowMenuOpenEventBuilder withStreamType(AnalyticsConstants.StreamType streamType) {
            this.mStationType = streamType;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current state; unset object fields are
         * null.
         */
        public OverflowMenuOpenEvent build() {
            return new OverflowMenuOpenEvent(this);
        }
    }
}
