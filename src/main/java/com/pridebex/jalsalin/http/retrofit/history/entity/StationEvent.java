/*
 * Holds one station entry from the history response, with its id, time, seed, title, radio type,
 * date text and track events. Nullable strings are exposed as Optional and the track list goes
 * through frozenOrEmptyIfNull. The class has no setters, so withTitle is the only way shown to
 * produce a changed copy.
 */
package com.pridebex.jalsalin.http.retrofit.history.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class StationEvent {

    @SerializedName("id")
    @Nullable
    private final String mId;

    @SerializedName("date")
    private final long mDate;

    @SerializedName("seedId")
    private final long mSeedId;

    @SerializedName("title")
    @Nullable
    private final String mTitle;

    @SerializedName("radioType")
    private final RadioType mType;

    @SerializedName("dateString")
    @Nullable
    private final String mDateString;

    @SerializedName("events")
    private final List<TrackEvent> mTrackEventList;

    /**
     * The constructor is private, so outside code gets instances from Gson parsing or from
     * withTitle.
     */
    private StationEvent(@Nullable String id,
                         long date,
                         long seedId,
                         @Nullable String title,
                         @NonNull RadioType radioType,
                         @Nullable String dateString,
                         @NonNull List<TrackEvent> stationEvents) {
        // The message names "type" and "trackEventList", the field names, not the parameter names
        // radioType and stationEvents.
        Validate.argNotNull(radioType, "type");
        Validate.argNotNull(stationEvents, "trackEventList");

        mId = id;
        mDate = date;
        mSeedId = seedId;
        mTitle = title;
        mType = radioType;
        mDateString = dateString;
        mTrackEventList = Immutability.copy(stationEvents);
    }

    public Optional<String> getId() {
        return Optional.ofNullable(mId);
    }

    /**
     * Returns the "date" value from the JSON under a name that reads as the last time the station
     * was played.
     */
    public long getLastListenTime() {
        return mDate;
    }

    public long getSeedId() {
        return mSeedId;
    }

    public Optional<String> getTitle() {
        return Optional.ofNullable(mTitle);
    }

    public RadioType getType() {
        return mType;
    }

    public Optional<String> getDateString() {
        return Optional.ofNullable(mDateString);
    }

    @NonNull
    public List<TrackEvent> getTrackEventList() {
        return CollectionsUtils.frozenOrEmptyIfNull(mTrackEventList);
    }

    /**
     * Objects.equals treats two nulls as equal, so withTitle(null) on an untitled event returns
     * this. A different title builds a new event with all other fields carried over, and the track
     * list is copied again.
     */
    public StationEvent withTitle(@Nullable String title) {
        return Objects.equals(title, mTitle) ? this :
                new StationEvent(mId, mDate, mSeedId, title, mType, mDateString, mTrackEventList);
    }
}
