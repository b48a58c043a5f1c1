/*
 * Collects every field of a LiveStation so that a copy with some fields changed can be built. The
 * constructor seeds all fields from an existing station, each setter replaces one field and
 * returns this for chaining, and build() passes the current values to the LiveStation constructor.
 * There is no empty constructor, so a builder always starts from a station. build() can be called
 * again after more setters; each call makes a new LiveStation from the builder's state at that
 * moment, and a later setter call overwrites an earlier one.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.obleno.LiveObleno;

import java.util.ArrayList;
import java.util.List;

public class LiveStationBuilder {
    private int mPlayCount;
    private long mLastPlayedDate;
    private long mRegisteredDate;
    private String mDescription;
    private String mFrequency;
    private String mCume;
    private String mBand;
    private String mCallLetterRoyalty;
    private String mCallLetter;
    private String mCity;
    private String mLogoUrl;
    private String mStreamUrl;
    private String mHlsStreamUrl;
    private String mFormat;
    private String mState;
    private String mProviderId;
    private String mProviderName;
    private String mOriginCity;
    private String mOriginState;
    private String mLargeLogoUrl;
    private String mStationSite;
    private String mTimeline;
    private String mTwitter;
    private long mLastModifiedDate;
    private String mName;
    private int mId;
    private int mPushId;
    /**
     * Plain string form of the station's Optional played-from id, where null means absent.
     */
    private String mPlayedFromId;
    private LiveStation.Action mAction;
    private boolean mAlarmStation;
    /**
     * The false default never reaches build(), since the constructor always overwrites it from the
     * source station.
     */
    private boolean mIsPlayedOnStart = false;
    /**
     * May be null. The constructor copies the source's lists into new ArrayLists, but setGenreIds
     * and setMarketIds store the list they are given.
     */
    private List<LiveStation.OrderedId> mGenreIds;
    private List<LiveStation.OrderedId> mMarketIds;
    /**
     * Kept as the Optional itself, unlike the played-from id, which is unwrapped.
     */
    private Optional<LiveObleno> mObleno;
    private LiveStation.Discovered mDiscoverMode;
    private boolean mRegGate;
    private String mMarketName;
    private String mPivotHlsStreamUrl;

    /**
     * Reads every field from the given station, so a null station throws NullPointerException.
     * Each field added to LiveStation needs a line here, a setter and a slot in build().
     */
    public LiveStationBuilder(LiveStation liveStation) {
        mId = liveStation.getIdAsInt();
        mName = liveStation.getName();
        mPlayCount = liveStation.getPlayCount();
        mLastPlayedDate = liveStation.getLastPlayedDate();
        mRegisteredDate = liveStation.getRegisteredDate();
        mDescription = liveStation.getDescription();
        mFrequency = liveStation.getFrequency();
        mCume = liveStation.getCume();
        mBand = liveStation.getBand();
        mCallLetterRoyalty = liveStation.getCallLetterRoyalty();
        mCallLetter = liveStation.getCallLetter();
        mCity = liveStation.getCity();
        mLogoUrl = liveStation.getLogoUrl();
        mStreamUrl = liveStation.getStreamUrl();
        mHlsStreamUrl = liveStation.getHlsStreamUrl();
        mFormat = liveStation.getFormat();
        mState = liveStation.getState();
        mProviderId = liveStation.getProviderId();
        mProviderName = liveStation.getProviderName();
        mOriginCity = liveStation.getOriginCity();
        mOriginState = liveStation.getOriginState();
        mLargeLogoUrl = liveStation.getLargeLogoUrl();
        mStationSite = liveStation.getStationSite();
        mTimeline = liveStation.getTimeline();
        mTwitter = liveStation.getTwitter();
        mPushId = liveStation.getPushId();
        // Unwraps the Optional to null when it is empty; build() then hands that null on to the
        // LiveStation constructor.
        mPlayedFromId = liveStation.getPlayedFromId().orElse(null);
        mLastModifiedDate = liveStation.getLastModifiedDate();
        mAction = liveStation.getAction();
        mAlarmStation = liveStation.isAlarmStation();
        mIsPlayedOnStart = liveStation.isPlayedOnStart();
        // Fresh ArrayList copies let the builder's lists change without touching the source
        // station's lists, while a null list stays null instead of becoming empty.
        mMarketIds = liveStation.getMarketIds() == null ? null : new ArrayList<>(liveStation.getMarketIds());
        mGenreIds = liveStation.getGenreIds() == null ? null : new ArrayList<>(liveStation.getGenreIds());
        mObleno = liveStation.obleno();
        mDiscoverMode = liveStation.getDiscoveredMode();
        mRegGate = liveStation.isGatedByRegistration();
        mMarketName = liveStation.getMarketName();
        mPivotHlsStreamUrl = liveStation.getPivotHlsStreamUrl();
    }

    /**
     * Sets the int id that build() passes first; the constructor seeds it from getIdAsInt.
     */
    public LiveStationBuilder setId(int id) {
        mId = id;
        return this;
    }

    public LiveStationBuilder setName(String name) {
        mName = name;
        return this;
    }

    public LiveStationBuilder setPlayCount(int playCount) {
        mPlayCount = playCount;
        return this;
    }

    public LiveStationBuilder setLastPlayedDate(long lastPlayedDate) {
        mLastPlayedDate = lastPlayedDate;
        return this;
    }

    public LiveStationBuilder setRegisteredDate(long registeredDate) {
        mRegisteredDate = registeredDate;
        return this;
    }

    public LiveStationBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    public LiveStationBuilder setFrequency(String frequency) {
        mFrequency = frequency;
        return this;
    }

    public LiveStationBuilder setCume(String cume) {
        mCume = cume;
        return this;
    }

    public LiveStationBuilder setBand(String band) {
        mBand = band;
        return this;
    }

    public LiveStationBuilder setCallLetterRoyalty(String callLetterRoyalty) {
        mCallLetterRoyalty = callLetterRoyalty;
        return this;
    }

    public LiveStationBuilder setCallLetter(String callLetter) {
        mCallLetter = callLetter;
        return this;
    }

    public LiveStationBuilder setCity(String city) {
        mCity = city;
        return this;
    }

    public LiveStationBuilder setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
        return this;
    }

    public LiveStationBuilder setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
        return this;
    }

    public LiveStationBuilder setHlsStreamUrl(String hlsStreamUrl) {
        mHlsStreamUrl = hlsStreamUrl;
        return this;
    }

    public LiveStationBuilder setFormat(String format) {
        mFormat = format;
        return this;
    }

    public LiveStationBuilder setState(String state) {
        mState = state;
        return this;
    }

    public LiveStationBuilder setProviderId(String providerId) {
        mProviderId = providerId;
        return this;
    }

    public LiveStationBuilder setProviderName(String providerName) {
        mProviderName = providerName;
        return this;
    }

    public LiveStationBuilder setOriginCity(String originCity) {
        mOriginCity = originCity;
        return this;
    }

    public LiveStationBuilder setOriginState(String originState) {
        mOriginState = originState;
        return this;
    }

    public LiveStationBuilder setLargeLogoUrl(String largeLogoUrl) {
        mLargeLogoUrl = largeLogoUrl;
        return this;
    }

    public LiveStationBuilder setStationSite(String stationSite) {
        mStationSite = stationSite;
        return this;
    }

    public LiveStationBuilder setTimeline(String timeline) {
        mTimeline = timeline;
        return this;
    }

    public LiveStationBuilder setTwitter(String twitter) {
        mTwitter = twitter;
        return this;
    }

    public LiveStationBuilder setPushId(int pushId) {
        mPushId = pushId;
        return this;
    }

    /**
     * Null is accepted and stands for no played-from id, matching what the constructor stores for
     * an empty Optional.
     */
    public LiveStationBuilder setPlayedFromId(String playedFromId) {
        mPlayedFromId = playedFromId;
        return this;
    }

    public LiveStationBuilder setLastModifiedDate(long lastModifiedDate) {
        mLastModifiedDate = lastModifiedDate;
        return this;
    }

    public LiveStationBuilder setAction(LiveStation.Action action) {
        mAction = action;
        return this;
    }

    public LiveStationBuilder setAlarmStation(boolean alarmStation) {
        mAlarmStation = alarmStation;
        return this;
    }

    /**
     * Stores the caller's list reference, so later changes to that list also change what build()
     * passes on.
     */
    public LiveStationBuilder setMarketIds(List<LiveStation.OrderedId> marketIds) {
        mMarketIds = marketIds;
        return this;
    }

    /**
     * Same reference rule as setMarketIds: the given list is not copied.
     */
    public LiveStationBuilder setGenreIds(List<LiveStation.OrderedId> genreIds) {
        mGenreIds = genreIds;
        return this;
    }

    public LiveStationBuilder setObleno(Optional<LiveObleno> obleno) {
        mObleno = obleno;
        return this;
    }

    public LiveStationBuilder setDiscoverMode(LiveStation.Discovered discoverMode) {
        mDiscoverMode = discoverMode;
        return this;
    }

    public LiveStationBuilder setRegGate(boolean regGate) {
        mRegGate = regGate;
        return this;
    }

    public LiveStationBuilder setPlayedOnStart(boolean playedOnStart) {
        mIsPlayedOnStart = playedOnStart;
        return this;
    }

    public LiveStationBuilder setMarketName(String marketName) {
        mMarketName = marketName;
        return this;
    }

    public LiveStationBuilder setPivotHlsStreamUrl(String pivotHlsStreamUrl) {
        mPivotHlsStreamUrl = pivotHlsStreamUrl;
        return this;
    }

    /**
     * The argument order follows the LiveStation constructor, not this class's field order: the
     * played-on-start flag goes sixth, right after the registered date, and the market ids come
     * before the genre ids. Swapping two arguments of the same type would still compile, so a
     * mismatch here shows up only as wrong values in the built station.
     */
    public LiveStation build(){
        return new LiveStation(mId, mName, mPlayCount, mLastPlayedDate, mRegisteredDate, mIsPlayedOnStart,
                mDescription, mFrequency, mCume, mBand, mCallLetterRoyalty, mCallLetter, mCity, mLogoUrl, mStreamUrl,
                mHlsStreamUrl, mFormat, mState, mProviderId, mProviderName, mOriginCity, mOriginState, mLargeLogoUrl,
                mStationSite, mTimeline, mTwitter, mPushId, mPlayedFromId, mLastModifiedDate, mAction, mAlarmStation,
                mMarketIds, mGenreIds, mObleno, mDiscoverMode, mRegGate, mMarketName, mPivotHlsStreamUrl);
    }
}
