package com.pridebex.jalsalin.analytics;

/**
 * Public struct that holds the provider and its playback-specific ID.
 */
public class StreamData {
    public AnalyticsConstants.StreamType streamType;
    public AnalyticsConstants.StationSeedType stationSeedType;
    public String provider;
    /**
     * This is a primitive long, so an unset trackId reads 0 rather than null.
     */
    public long trackId;
    public String stationId; // radio station
    public String streamId;
    public String stationSeedName; // radio station
}
