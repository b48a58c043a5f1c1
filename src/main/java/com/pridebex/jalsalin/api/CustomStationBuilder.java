/*
 * Copy-and-modify builder for CustomStation. The constructor assigns every field from an existing
 * station, chained setters overwrite single fields and return this, and build() passes the current
 * values to a new CustomStation. Optional-valued getters are flattened on the way in, so an absent
 * push id becomes 0 and absent start-stream info becomes null. build() reads the fields when it is
 * called, so it can be called again after more setters to produce another station.
 */
package com.pridebex.jalsalin.api;

import java.util.ArrayList;
import java.util.List;

public class CustomStationBuilder {
    private String mId;
    private String mName;
    private int mPlayCount;
    private long mLastPlayedDate;
    private long mRegisteredDate;
    private Variety mVariety;
    private long mArtistSeedId;
    private long mSongSeedId;
    private long mFeatureStationId;
    private long mProfileSeedId;
    private CustomStation.Type mStationType;
    private String mArtistName;
    private String mDescription;
    private boolean mAlarmStation;
    /**
     * Holds 0 when the source station had no push id, because the constructor unwraps the Optional
     * with orElse(0); build() passes this value through unchanged.
     */
    private int mPushId;
    private String mFormat;
    private String mLogoPath;
    private String mLink;
    private String mSlug;
    /**
     * Null when the source had no start-stream info, because the getter's Optional is unwrapped
     * with orElse(null).
     */
    private StartStreamInfo mStartStreamInfo;
    /**
     * Either null, matching a null list on the source, or a new ArrayList made in the constructor,
     * so edits to it do not reach the list the getter returned; setThumbsUpSongs replaces it with
     * the caller's list object as given.
     */
    private List<Long> mThumbsUpSongs;
    /**
     * Follows the same null-or-new-ArrayList rule as the thumbs-up list, using getThumbsDownSongs.
     */
    private List<Long> mThumbsDownSongs;
    private boolean mIsPlayedOnStart = false;

    public CustomStationBuilder(CustomStation customStation) {
        mId = customStation.getId();
        mName = customStation.getName();
        mPlayCount = customStation.getPlayCount();
        mLastPlayedDate = customStation.getLastPlayedDate();
        mRegisteredDate = customStation.getRegisteredDate();
        mVariety = customStation.getVariety();
        mArtistSeedId = customStation.getArtistSeedId();
        mSongSeedId = customStation.getSongSeedId();
        mFeatureStationId = customStation.getFeaturedStationId();
        mProfileSeedId = customStation.getProfileSeedId();
        mStationType = customStation.getStationType();
        mArtistName = customStation.getArtistName();
        mDescription = customStation.getDescription();
        mAlarmStation = customStation.isAlarmStation();
        mPushId = customStation.getPushId().orElse(0);
        mFormat = customStation.getFormat();
        mLogoPath = customStation.getLogoPath();
        mLink = customStation.getLink();
        mSlug = customStation.getSlug();
        mStartStreamInfo = customStation.getStartStreamInfo().orElse(null);
        mIsPlayedOnStart = customStation.isPlayedOnStart();
        //noinspection ConstantConditions
        if (customStation.getThumsUpSongs() == null) {
            mThumbsUpSongs = null;
        } else {
            mThumbsUpSongs = new ArrayList<>(customStation.getThumsUpSongs());
        }
        //noinspection ConstantConditions
        if (customStation.getThumbsDownSongs() == null) {
            mThumbsDownSongs = null;
        } else {
            mThumbsDownSongs = new ArrayList<>(customStation.getThumbsDownSongs());
        }
    }

    public CustomStationBuilder setId(String id) {
        mId = id;
        return this;
    }

    public CustomStationBuilder setName(String name) {
        mName = name;
        return this;
    }

    public CustomStationBuilder setStartStreamInfo(StartStreamInfo startStreamInfo) {
        mStartStreamInfo = startStreamInfo;
        return this;
    }

    public CustomStationBuilder setPlayCount(int playCount) {
        mPlayCount = playCount;
        return this;
    }

    public CustomStationBuilder setLastPlayedDate(long lastPlayedDate) {
        mLastPlayedDate = lastPlayedDate;
        return this;
    }

    public CustomStationBuilder setRegisteredDate(long registeredDate) {
        mRegisteredDate = registeredDate;
        return this;
    }

    public CustomStationBuilder setVariety(Variety variety) {
        mVariety = variety;
        return this;
    }

    public CustomStationBuilder setArtistSeedId(long artistSeedId) {
        mArtistSeedId = artistSeedId;
        return this;
    }

    public CustomStationBuilder setSongSeedId(long songSeedId) {
        mSongSeedId = songSeedId;
        return this;
    }

    public CustomStationBuilder setFeatureStationId(long featureStationId) {
        mFeatureStationId = featureStationId;
        return this;
    }

    public CustomStationBuilder setProfileSeedId(long profileSeedId) {
        mProfileSeedId = profileSeedId;
        return this;
    }

    public CustomStationBuilder setStationType(CustomStation.Type stationType) {
        mStationType = stationType;
        return this;
    }

    public CustomStationBuilder setArtistName(String artistName) {
        mArtistName = artistName;
        return this;
    }

    public CustomStationBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    public CustomStationBuilder setAlarmStation(boolean alarmStation) {
        mAlarmStation = alarmStation;
        return this;
    }

    public CustomStationBuilder setPushId(int pushId) {
        mPushId = pushId;
        return this;
    }

    public CustomStationBuilder setFormat(String format) {
        mFormat = format;
        return this;
    }

    public CustomStationBuilder setLogoPath(String logoPath) {
        mLogoPath = logoPath;
        return this;
    }

    public CustomStationBuilder setLink(String link) {
        mLink = link;
        return this;
    }

    public CustomStationBuilder setSlug(String slug) {
        mSlug = slug;
        return this;
    }

    /**
     * Stores the caller's list reference without copying, so changes the caller makes to that list
     * before build() are seen by the built station's constructor.
     */
    public CustomStationBuilder setThumbsUpSongs(List<Long> thumbsUpSongs) {
        mThumbsUpSongs = thumbsUpSongs;
        return this;
    }

    public CustomStationBuilder setThumbsDownSongs(List<Long> thumbsDownSongs) {
        mThumbsDownSongs = thumbsDownSongs;
        return this;
    }

    public CustomStationBuilder setPlayedOnStart(boolean isPlayedOnStart) {
        mIsPlayedOnStart = isPlayedOnStart;
        return this;
    }

    public CustomStation build() {
        // Argument order matters and differs from field order: mIsPlayedOnStart goes sixth, right
        // after mRegisteredDate, matching the positional constructor that
        // CustomStationReader.parseRadio also calls. Swapping same-typed long arguments such as
        // the seed ids would still compile but would store the values in the wrong fields.
        return new CustomStation(mId, mName, mPlayCount, mLastPlayedDate, mRegisteredDate, mIsPlayedOnStart,
                mVariety, mArtistSeedId, mSongSeedId, mFeatureStationId, mProfileSeedId, mStationType, mArtistName,
                mDescription, mAlarmStation, mPushId, mFormat, mLogoPath, mLink, mSlug, mStartStreamInfo, mThumbsUpSongs, mThumbsDownSongs);
    }
}
