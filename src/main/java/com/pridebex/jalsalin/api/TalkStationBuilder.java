/*
 * Mutable builder for TalkStation. It is seeded from an existing station, and its setters change
 * individual fields and return the builder for chaining. build then passes every field to the
 * TalkStation constructor, in that constructor's argument order. The only constructor copies a
 * station, so a builder always starts from that station's values. Existing thumbs lists are
 * copied, so editing them does not affect the source station.
 */
package com.pridebex.jalsalin.api;

import java.util.ArrayList;
import java.util.List;

public class TalkStationBuilder {
    private String mId;
    private int mPlayCount;
    private long mRegisteredDate;
    private long mLastPlayedDate;
    private String mName;
    private String mSeedTheme;
    private String mSeedShow;
    private List<Long> mThumbsUpEpisodes;
    private List<Long> mThumbsDownEpisodes;
    private boolean mAlarmStation;
    private int mPushId;
    private long mSeedFirstEpisodeId;
    /**
     * The default is always replaced by the constructor with the source station's value.
     */
    private boolean mIsPlayedOnStart = false;

    public TalkStationBuilder(TalkStation station) {
        mId = station.getId();
        mName = station.getName();
        mPlayCount = station.getPlayCount();
        mLastPlayedDate = station.getLastPlayedDate();
        mRegisteredDate = station.getRegisteredDate();
        mSeedTheme = station.getSeedTheme();
        mSeedShow = station.getSeedShow();
        mAlarmStation = station.isAlarmStation();
        mPushId = station.getPushId();
        mSeedFirstEpisodeId = station.getSeedFirstEpisodeId();
        mIsPlayedOnStart = station.isPlayedOnStart();

        // Null lists stay null instead of becoming empty, which keeps deepEquals results stable
        // between the source and the rebuilt station.
        if(station.getThumbsUpEpisodes() == null ) {
            mThumbsUpEpisodes = null;
        } else {
            mThumbsUpEpisodes = new ArrayList<>(station.getThumbsUpEpisodes());
        }

        if(station.getThumbsDownEpisodes() == null ) {
            mThumbsDownEpisodes = null;
        } else {
            mThumbsDownEpisodes = new ArrayList<>(station.getThumbsDownEpisodes());
        }
    }

    public TalkStationBuilder setId(String id) {
        mId = id;
        return this;
    }

    public TalkStationBuilder setName(String name) {
        mName = name;
        return this;
    }


    public TalkStationBuilder setPlayCount(int playCount) {
        mPlayCount = playCount;
        return this;
    }


    public TalkStationBuilder setLastPlayedDate(long lastPlayedDate) {
        mLastPlayedDate = lastPlayedDate;
        return this;
    }

    public TalkStationBuilder setRegisteredDate(long registeredDate) {
        mRegisteredDate = registeredDate;
        return this;
    }

    public TalkStationBuilder setSeedTheme(String seedTheme) {
        mSeedTheme = seedTheme;
        return this;
    }

    public TalkStationBuilder setSeedShow(String seedShow) {
        mSeedShow = seedShow;
        return this;
    }

    public TalkStationBuilder setAlarmStation(boolean isAlarmStation) {
        mAlarmStation = isAlarmStation;
        return this;
    }

    public TalkStationBuilder setPushId(int pushId) {
        mPushId = pushId;
        return this;
    }

    public TalkStationBuilder setSeedFirstEpisodeId(long seedFirstEpisodeId) {
        mSeedFirstEpisodeId = seedFirstEpisodeId;
        return this;
    }

    /**
     * The given list is stored without copying, so later changes by the caller show up in the
     * built station.
     */
    public TalkStationBuilder setThumbsUpEpisodes(List<Long> thumbsUpEpisodes) {
        this.mThumbsUpEpisodes = thumbsUpEpisodes;
        return this;
    }

    public TalkStationBuilder setThumbsDownEpisodes(List<Long> thumbsDownEpisodes) {
        this.mThumbsDownEpisodes = thumbsDownEpisodes;
        return this;
    }

    public TalkStationBuilder setPlayedOnStart(boolean playedOnStart){
        this.mIsPlayedOnStart = playedOnStart;
        return this;
    }

    public TalkStation build() {
        // The lists are handed over as is, so two stations built from the same builder share the
        // same list instances. Note that playCount comes before lastPlayedDate and registeredDate
        // in the constructor's order.
        return new TalkStation(mId, mName, mPlayCount, mLastPlayedDate, mRegisteredDate,
                               mIsPlayedOnStart, mSeedTheme, mSeedShow, mAlarmStation, mPushId,
                               mSeedFirstEpisodeId, mThumbsUpEpisodes, mThumbsDownEpisodes);
    }
}
