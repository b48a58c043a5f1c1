/*
 * Holds one radio station's listening record (duration, name, profile id, thumbs-up and
 * thumbs-down lists, last-played, registered and last-modified times, station type and play count)
 * as an immutable response, optionally tied to the nested LiveRadio it was built from. Callers get
 * instances only through the static create overloads, which all go through the one private
 * constructor. radio() builds a LiveRadio with fixed defaults, and create(LiveRadio) then lifts
 * that radio's fields into a response. The constructor passes the two lists through
 * Immutability.frozenCopy, while LiveRadio stores the lists it receives as given.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LiveRadioServiceResponse extends EntityWithParser<LiveRadioServiceResponse> {
    private final int mDuration;
    private final String mStationName;
    private final int mProfileId;

    private final List<String> mThumbsUp;
    private final List<String> mThumbsDown;
    private final long mLastPlayedDate;
    private final long mRegisteredDate;
    private final long mLastModifiedDate;
    private final String mStationType;
    private final int mPlayCount;
    /**
     * Null when built by the ten-argument create; set only by create(LiveRadio) and by the create
     * overload that takes a profile id string.
     */
    private final LiveRadio liveRadio;


    /**
     * Builds a response with no backing LiveRadio, so getLiveRadio returns null for it.
     */
    public static LiveRadioServiceResponse create(final int duration, final String stationName, final int profileId,
                                                  final List<String> thumbsUp,
                                                  final List<String> thumbsDown, final long lastPlayedDate,
                                                  final long registeredDate, final long lastModifiedDate,
                                                  final String stationType, final int playCount) {
        return new LiveRadioServiceResponse(duration, stationName, profileId, thumbsUp, thumbsDown,
                lastPlayedDate, registeredDate, lastModifiedDate, stationType, playCount, null);
    }

    public LiveRadio getLiveRadio(){ return liveRadio; }

    public int getProfileId() {
        return mProfileId;
    }

    /**
     * Wraps the stored long in a new Date on each call, read as milliseconds since the epoch as
     * Date(long) does, so a caller changing the returned Date does not touch this response.
     */
    public Date getLastModifiedDate() {
        return new Date(mLastModifiedDate);
    }

    private LiveRadioServiceResponse(final int duration, final String stationName, final int profileId,
                                     final List<String> thumbsUp,
                                     final List<String> thumbsDown, final long lastPlayedDate,
                                     final long registeredDate, final long lastModifiedDate,
                                     final String stationType, final int playCount, LiveRadio liveRadio) {
        mDuration = duration;
        mStationName = stationName;
        mProfileId = profileId;
        this.liveRadio = liveRadio;
        // A null thumbs list stays null instead of becoming empty; a non-null one goes through
        // Immutability.frozenCopy, and the same holds for the thumbs-down list below.
        if (thumbsUp != null) {
            mThumbsUp = Immutability.frozenCopy(thumbsUp);
        } else {
            mThumbsUp = null;
        }
        if (thumbsDown != null) {
            mThumbsDown = Immutability.frozenCopy(thumbsDown);
        } else {
            mThumbsDown = null;
        }
        mLastPlayedDate = lastPlayedDate;
        mRegisteredDate = registeredDate;
        mLastModifiedDate = lastModifiedDate;
        mStationType = stationType;
        mPlayCount = playCount;
    }

    /**
     * Parses the profile id with Integer.parseInt, so a null, empty or non-numeric string throws
     * NumberFormatException before any object is built; for example "17" gives profile id 17.
     */
    public static LiveRadioServiceResponse create(int duration, String stationName, String profileIdString, List<String> thumbsUp, List<String> thumbsDown, long lastPlayedDate, long registeredDate, long lastModifiedDate, String stationType, int playCount, LiveRadio liveRadio) {
        return new LiveRadioServiceResponse(duration, stationName, Integer.parseInt(profileIdString), thumbsUp, thumbsDown, lastPlayedDate, registeredDate, lastModifiedDate, stationType, playCount, liveRadio);
    }

    /**
     * Copies each field of the radio across and keeps the radio itself. LiveRadio has no profile
     * id, so the profile id is always 0 here, and the station id is reachable only through
     * getLiveRadio. A null radio throws NullPointerException on the first field read.
     */
    public static LiveRadioServiceResponse create(final LiveRadio radio) {
        return new LiveRadioServiceResponse(radio.mDuration,
                radio.mLiveRadioStationName, 0,  radio.mThumbsUpList,  radio.mThumbsDownList,
                radio.mLastPlayedDate,  radio.mRegisteredDate,  radio.mLastModifiedDate,
                radio.mStationType,  radio.mPlayCount, radio);
    }

    /**
     * Prints the response's own fields only; the attached LiveRadio is left out of the text.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mDuration", mDuration)
                .field("mStationName", mStationName)
                .field("mProfileId", mProfileId)
                .field("mThumbsUp", mThumbsUp)
                .field("mThumbsDown", mThumbsDown)
                .field("mLastPlayedDate", mLastPlayedDate)
                .field("mRegisteredDate", mRegisteredDate)
                .field("mLastModifiedDate", mLastModifiedDate)
                .field("mStationType", mStationType)
                .field("mPlayCount", mPlayCount).toString();
    }

    /**
     * Builds a LiveRadio from the few values a listing carries: duration and last-played date are
     * 0, both thumbs lists are null and the station type is always "LIVE". The argument order
     * differs from the constructor's: radio(42, "Name", 5, m, r) gives station id 42, play count
     * 5, last modified m and registered r.
     */
    public static LiveRadio radio(final int id, final String name, final int playCount,
                                  long lastModifiedDate, long registeredDate) {
        return new LiveRadio(0, name, id, null, null, 0,
                              registeredDate, lastModifiedDate, "LIVE", playCount);
    }

    /**
     * Serializable snapshot of a live station's stats; its constructor is private, so code outside
     * this class gets instances only through radio().
     */
    public static class LiveRadio implements Serializable {

        public static final String LIVE_STATION_ORIGINATION = "300";
        private final int mDuration;
        private final String mLiveRadioStationName;

        private final List<String> mThumbsUpList;
        private final List<String> mThumbsDownList;
        private final long mLastPlayedDate;
        private final long mRegisteredDate;
        private final long mLastModifiedDate;
        private final int mPlayCount;
        private final int mLiveRadioStationId;
        private final String mStationType;

        private LiveRadio(final int duration, final String liveRadioStationName, final int liveRadioStationID,
                          final List<String> artistsSkippedList, final List<String> songsThumbedDownList,
                          final long lastPlayedDate, final long registeredDate, final long lastModifiedDate,
                          final String stationType, final int playCount) {
            // The artistsSkippedList argument is stored as the thumbs-up list, and both lists are
            // kept as the same references the caller passed, with no copy or freeze.
            mDuration = duration;
            mLiveRadioStationName = liveRadioStationName;
            mPlayCount = playCount;
            mThumbsDownList = songsThumbedDownList;
            mThumbsUpList = artistsSkippedList;
            mRegisteredDate = registeredDate;
            mLastPlayedDate = lastPlayedDate;
            mLastModifiedDate = lastModifiedDate;
            mLiveRadioStationId = liveRadioStationID;
            mStationType = stationType;
        }

        public int getLiveRadioStationID() {
            return mLiveRadioStationId;
        }

        public String getLiveRadioStationName(){
            return mLiveRadioStationName;
        }

        public int getPlayCount() {
            return mPlayCount;
        }

        public long getLastModifiedDate() {
            return mLastModifiedDate;
        }

        public long getRegisteredDate() {
            return mRegisteredDate;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mDuration", mDuration)
                    .field("mLiveRadioStationName", mLiveRadioStationName)
                    .field("mPlayCount", mPlayCount)
                    .field("mLiveRadioStationID", mLiveRadioStationId)
                    .field("mLastModifiedDate", mLastModifiedDate)
                    .field("mRegisteredDate", mRegisteredDate)
                    .field("mLastPlayedDate", mLastPlayedDate)
                    .field("mThumbsUpList", mThumbsUpList)
                    .field("mThumbsDownList", mThumbsDownList)
                    .field("mStationType", mStationType).toString();
        }
    }
}
