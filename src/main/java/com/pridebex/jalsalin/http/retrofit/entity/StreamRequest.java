/*
 * Request body for starting a stream, built from typed arguments and serialized by Gson into
 * string and nullable fields. The constructor rejects null required arguments, converts the
 * station type to its server string, and unwraps Optionals into nullable fields that the getters
 * wrap again. Content ids go through Immutability.frozenCopy before being stored.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.StartStreamInfo;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class StreamRequest {
    @SerializedName("stationId")
    private String mStationId;

    @SerializedName("stationType")
    private String mStationType;

    @SerializedName("hostName")
    private String mHostName;

    @SerializedName("playedFrom")
    private int mPlayedFrom;

    @SerializedName("limit")
    private Integer mLimit;

    @SerializedName("contentIds")
    private java.util.List<Integer> mContentIds;

    @SerializedName("startStream")
    private StartStreamInfo mStartStream;

    public StreamRequest(String stationId,
                         PlaylistStationType stationType,
                         String hostName,
                         int playedFrom,
                         Optional<Integer> limit,
                         List<Integer> contentIds,
                         Optional<StartStreamInfo> startStream) {

        // No nulls allowed, *UNLESS* it's via explicit Optionals that maps them to nulls.
        Validate.argNotNull(stationId, "stationId");
        Validate.argNotNull(stationType, "stationType");
        Validate.argNotNull(hostName, "hostName");
        Validate.argNotNull(playedFrom, "playedFrom");
        Validate.argNotNull(limit, "limit");
        Validate.argNotNull(contentIds, "contentIds");

        mStationId = stationId;
        // The enum is mapped to its server value first, so for example MYMUSIC_ALBUM is sent as
        // MYMUSIC's value and TALK_SHOW as TALK's value.
        mStationType = mapPlaylistStationTypeToServerType(stationType).toString();
        mHostName = hostName;
        mPlayedFrom = playedFrom;
        // An empty limit becomes null, and Gson leaves out null fields by default, so no limit key
        // is sent.
        mLimit = limit.orElse(null);
        mContentIds = Immutability.frozenCopy(contentIds);
        // An empty Optional stores null here, which getStartStreamInfo turns back into an empty
        // Optional.
        mStartStream = startStream.orElse(null);
    }

    public String getStationId() {
        return mStationId;
    }

    public String getStationType() {
        return mStationType;
    }

    public String getHostName() {
        return mHostName;
    }

    public Optional<StartStreamInfo> getStartStreamInfo() {
        return Optional.ofNullable(mStartStream);
    }

    /**
     * mPlayedFrom is a primitive int, so the returned Optional always holds a value.
     */
    public Optional<Integer> getPlayedFrom() {
        return Optional.ofNullable(mPlayedFrom);
    }

    public Optional<Integer> getLimit() {
        return Optional.ofNullable(mLimit);
    }

    /**
     * Compares by identity against each enum constant; any type that does not match falls through
     * to its own getValue() string.
     */
    private static String mapPlaylistStationTypeToServerType(PlaylistStationType type) {
        // All MYMUSIC variants are sent as MYMUSIC; TALK_SHOW is sent as TALK.
        if (type == PlaylistStationType.MYMUSIC
                || type == PlaylistStationType.MYMUSIC_ALBUM
                || type == PlaylistStationType.MYMUSIC_ARTIST
                || type == PlaylistStationType.MYMUSIC_SONG) {
            return PlaylistStationType.MYMUSIC.getValue();
        } else if (type == PlaylistStationType.TALK_SHOW) {
            return PlaylistStationType.TALK.getValue();
        } else {
            return type.getValue();
        }
    }
}
