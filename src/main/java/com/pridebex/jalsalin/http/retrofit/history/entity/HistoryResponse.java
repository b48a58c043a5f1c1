/*
 * Holds one history response: a duration, the first and last event times, the station events and
 * any errors. Gson or tests create it. The constructor rejects null lists and stores the lists
 * through Immutability.copy.
 */
package com.pridebex.jalsalin.http.retrofit.history.entity;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public final class HistoryResponse {

    @SerializedName("duration")
    private final int mDuration;

    @SerializedName("firstEventTime")
    private final long mFirstEventTime;

    @SerializedName("lastEventTime")
    private final long mLastEventTime;

    @SerializedName("events")
    private final List<StationEvent> mEvents;

    @SerializedName("errors")
    private final List<Error> mErrors;

    /**
     * Gson does not use this constructor because it has parameters, so the null checks and copies
     * here apply only to code that calls it directly.
     */
    @VisibleForTesting
    public HistoryResponse(int duration, long firstEventTime, long lastEventTime, @NonNull List<StationEvent> events,
                    @NonNull List<Error> errors){

        Validate.argNotNull(events, "events");
        Validate.argNotNull(errors, "errors");

        mDuration = duration;
        mFirstEventTime = firstEventTime;
        mLastEventTime = lastEventTime;
        mEvents = Immutability.copy(events);
        mErrors = Immutability.copy(errors);
    }

    public int getDuration() {
        return mDuration;
    }

    public long getFirstEventTime() {
        return mFirstEventTime;
    }

    public long getLastEventTime() {
        return mLastEventTime;
    }

    /**
     * A list field can still be null when Gson parses JSON without that key, so the getter passes
     * it through frozenOrEmptyIfNull and does not return the field as it is.
     */
    @NonNull
    public List<StationEvent> getEvents() {
        return CollectionsUtils.frozenOrEmptyIfNull(mEvents);
    }

    @NonNull
    public List<Error> getErrors() {
        return CollectionsUtils.frozenOrEmptyIfNull(mErrors);
    }
}
