/*
 * Carries one event's activity, weekday and part of day, facet, station and location as public
 * final fields, filled from a fluent builder whose build() is the only public way to construct it.
 * Each index starts at NOT_APPLICABLE and each string at null until the matching with… call sets
 * it, and the constructor classifies the event as a station or an activity event.
 */
package com.pridebex.jalsalin.perfectfor;

public class PerfectForEvent {
    /**
     * Sentinel index meaning the matching value was never supplied; the builder starts every index
     * at it, and the type check compares the station index against it.
     */
    public static final int NOT_APPLICABLE = -1;

    public final String activity;
    public final int activityIndex;
    public final String weekday;
    public final String partOfDay;
    public final String facet;
    public final int facetIndex;
    public final String station;
    public final int stationIndex;
    public final String location;
    public final Type type;

    protected PerfectForEvent(PerfectForEventBuilder builder) {
        activity = builder.mActivity;
        activityIndex = builder.mActivityIndex;
        weekday = builder.mWeekday;
        partOfDay = builder.mPartOfDay;
        facet = builder.mFacet;
        facetIndex = builder.mFacetIndex;
        station = builder.mStation;
        stationIndex = builder.mStationIndex;
        location = builder.mLocation;

        // STATION needs both a station name and a real index: withStation("a", 3) gives STATION,
        // while withStation("a", -1), a null name or no withStation call gives ACTIVITY.
        type = station == null || stationIndex == NOT_APPLICABLE ? Type.ACTIVITY : Type.STATION;
    }

    public enum Type {
        STATION, ACTIVITY
    }

    public static class PerfectForEventBuilder {

        private String mActivity;
        private int mActivityIndex = NOT_APPLICABLE;
        private String mWeekday;
        private String mPartOfDay;
        private String mFacet;
        private int mFacetIndex = NOT_APPLICABLE;
        private String mStation;
        private int mStationIndex = NOT_APPLICABLE;
        private String mLocation;

        /**
         * Each with… method overwrites earlier values, so calling it twice keeps only the second
         * pair, and returns this for chaining.
         */
        public PerfectForEventBuilder withActivity(String activity, int activityIndex) {
            mActivity = activity;
            mActivityIndex = activityIndex;
            return this;
        }

        public PerfectForEventBuilder withTime(String weekday, String partOfDay) {
            mWeekday = weekday;
            mPartOfDay = partOfDay;
            return this;
        }

        public PerfectForEventBuilder withFacet(String facet, int facetIndex) {
            mFacet = facet;
            mFacetIndex = facetIndex;
            return this;
        }

        public PerfectForEventBuilder withStation(String station, int stationIndex) {
            mStation = station;
            mStationIndex = stationIndex;
            return this;
        }

        public PerfectForEventBuilder withLocation(String location) {
            mLocation = location;
            return this;
        }

        public PerfectForEvent build() {
            return new PerfectForEvent(this);
        }
    }
}
