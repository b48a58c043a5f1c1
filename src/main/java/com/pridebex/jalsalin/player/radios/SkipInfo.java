/*
 * Tracks the skips a listener has left for a station and for the day, built from either a
 * report-stream response or a stream-URL response. skip() consumes one of each only when
 * skipOutcome() reports success, and the counts are the only state it changes. The timestamp is
 * set at construction and can be overwritten, but equality and hashing ignore it.
 */
package com.pridebex.jalsalin.player.radios;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.GetStreamUrlResponse;
import com.pridebex.jalsalin.api.ReportStreamResponse;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.HashCodeBuilder;
import com.jalsalin.equality.Equality;

public class SkipInfo {
    private final String mStationID;
    private int mStationSkipsRemaining;
    private int mDaySkipsRemaining;
    private long mTimestamp;
    /**
     * Records which response type supplied the counts, as reported by isKindReportStream and
     * isKindStreamResponse.
     */
    private final Kind mKind;

    public enum Kind {
        REPORT_STREAM,
        STREAM_RESPONSE,
    }

    public SkipInfo(String stationId, int stationSkipsRemaining, int daySkipsRemaining, Kind kind) {
        mTimestamp = System.currentTimeMillis();
        mStationID = stationId;
        mStationSkipsRemaining = stationSkipsRemaining;
        mDaySkipsRemaining = daySkipsRemaining;
        mKind = kind;
    }

    public String getStationID() {
        return mStationID;
    }

    public int getStationSkipsRemaining() {
        return mStationSkipsRemaining;
    }

    public int getDaySkipsRemaining() {
        return mDaySkipsRemaining;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public boolean isKindReportStream() {
        return Kind.REPORT_STREAM == mKind;
    }

    public boolean isKindStreamResponse() {
        return Kind.STREAM_RESPONSE == mKind;
    }

    /**
     * Both counts drop together. For example, day 3 and station 1 become day 2 and station 0, and
     * the next call then returns false without changing anything.
     */
    public boolean skip() {
        if (skipOutcome() == SkipResult.SUCCESS) {
            mStationSkipsRemaining--;
            mDaySkipsRemaining--;
            return true;
        }
        return false;
    }

    @NonNull
    public SkipResult skipOutcome() {
        // The day limit is checked first, so with both counts at 0 the result is FAILED_DAY rather
        // than FAILED_STATION.
        if (mDaySkipsRemaining <= 0) return SkipResult.FAILED_DAY;
        if (mStationSkipsRemaining <= 0) return SkipResult.FAILED_STATION;
        return SkipResult.SUCCESS;
    }

    /**
     * The response's hour skip count becomes the station count, here and in the stream-URL
     * overload.
     */
    public static SkipInfo build(String id, ReportStreamResponse reportStreamResponse) {
        return new SkipInfo(id,
                reportStreamResponse.getHourSkipsRemaining(),
                reportStreamResponse.getDaySkipsRemaining(),
                Kind.REPORT_STREAM);
    }

    public static SkipInfo build(String id, GetStreamUrlResponse getStreamURLResponse) {
        return new SkipInfo(id,
                getStreamURLResponse.getHourSkipsRemaining(),
                getStreamURLResponse.getDaySkipsRemaining(),
                Kind.STREAM_RESPONSE);
    }

    @Override
    public String toString() {
        return String.format("SkipInfo for station: %s kind: %s daySkips: %d stationSkips: %d ts: %d",
                mStationID, mKind, mDaySkipsRemaining, mStationSkipsRemaining, mTimestamp);
    }

    @Override
    public boolean equals(Object something) {
        // Compares kind, station id and both counts, leaving out the timestamp, so refreshing it
        // does not make two infos unequal. Because skip() changes the counts, an instance's
        // equality and hash change after a successful skip.
        return Equality.isEqualsBy(this, something,
                info -> info.mKind,
                info -> info.mStationID,
                info -> info.mStationSkipsRemaining,
                info -> info.mDaySkipsRemaining);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping the two consistent.
        return new HashCodeBuilder()
                .hash(mKind)
                .hash(mStationID)
                .hash(mStationSkipsRemaining)
                .hash(mDaySkipsRemaining)
                .build();
    }
}
