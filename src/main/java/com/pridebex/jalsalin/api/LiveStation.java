/*
 * Models one live radio station as a value object. Name, play count, dates and the saved flag
 * belong to AbstractStation, and this class adds station metadata, market and genre id lists, and
 * an optional obleno. The constructor normalizes its input: null id lists become empty lists,
 * given lists are frozen copies, and the obleno Optional is unwrapped into a nullable field that
 * obleno() wraps again. Equality and hashing use only the id, while deepEquals compares nearly
 * every field. writeToParcel and CREATOR must write and read the same fields in the same order,
 * and the deprecated setters are the only way to change the few non-final fields.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.obleno.LiveObleno;
import com.jalsalin.equality.Equality;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ParcelUtils;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class LiveStation extends AbstractStation<LiveStation> implements Parcelable {

    /**
     * isInCCFamily joins these four names into a regex alternation. They hold only letters and
     * spaces, so each one matches itself literally.
     */
    public static final String CLEAR_CHANNEL_PROVIDER = "Clear Channel";
    public static final String CLEAR_CHANNEL_AUSTRALIA_PROVIDER = "Clear Channel Australia";
    public static final String CLEAR_CHANNEL_DIGIAL_PROVIDER = "Clear Channel Digital";
    public static final String CLEAR_CHANNEL_NZ_PROVIDER = "Clear Channel New Zealand";
    /**
     * isCCStation compares mProviderId to this with exact string equality, so "01" or " 1" does
     * not count.
     */
    public static final String PROVIDER_ID_CLEARCHANNEL = "1";
    public static final int STATION_ID_AMERICAN_TOP_40 = 4802;

    /**
     * isDigital reads these three bands as non-digital and every other value as digital. For
     * example, "FM" gives false, while "DAB", "" and null all give true.
     */
    public static final String BAND_FM = "FM";
    public static final String BAND_AM = "AM";
    public static final String BAND_HD = "HD";
    public static final String URL_PREFIX = "http://img.media.example/media/mlib";

    private static final long serialVersionUID = 6879698950960338405L;

    @Deprecated
    public static LiveStation withOnlyId(final int id) {
        // Every field besides the id takes its zero, false or null default. The obleno argument
        // is Optional.empty() because the constructor rejects null there.
        return new LiveStation(id, null, 0, 0, 0L, false, null, null, null, null,
                               null, null, null, null, null, null, null,
                               null, null, null, null, null, null, null, null, null,
                               0, null, 0, null, false,
                               null, null, Optional.empty(), null, false, null, null);
    }

    /**
     * Kept in mDiscoverMode and passed through the parcel with writeSerializable, which enum
     * constants support.
     */
    public enum Discovered {
        Manually, Scanned
    }

    /**
     * needsToAddOrUpdate and needsToDelete each test for one constant, so a null action makes both
     * return false.
     */
    public enum Action {
        Add, Delete
    }

    /**
     * Immutable triple held in the market and genre lists. It is Serializable so that those lists
     * can go through writeSerializable. It does not override equals, so List.equals on lists of
     * OrderedId compares the elements by identity.
     */
    public static final class OrderedId implements Serializable {

        public OrderedId(final int id, final int sortOrder, final String name) {
            mId = id;
            mSortOrder = sortOrder;
            mName = name;
        }

        public int id() {
            return mId;
        }

        public int sortOrder() {
            return mSortOrder;
        }

        public String name() {
            return mName;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mId", mId)
                    .field("mSortOrder", mSortOrder)
                    .field("mName", mName)
                    .toString();
        }
        private final int mId;

        private final int mSortOrder;

        private final String mName;
    }


    /**
     * The first five values after the id go to AbstractStation. Every argument except obleno may
     * be null, and a null marketIds or genreIds becomes an empty list, so getMarketIds and
     * getGenreIds never return null.
     */
    public LiveStation(int id, String name, int playCount,
                       long registeredDate, long lastPlayedDate, boolean saved,
                       String description, String frequency, String cume,
                       String band, String callLetterRoyalty, String callLetter,
                       String city, String logoUrl, String streamUrl,
                       String hlsStreamUrl, String format, String state,
                       String providerId, String providerName, String originCity,
                       String originState, String largeLogoUrl, String stationSite,
                       String timeline, String twitter, int pushId,
                       String playedFromId, long lastModifiedDate,
                       Action action, boolean alarmStation,
                       final List<OrderedId> marketIds, final List<OrderedId> genreIds,
                       final Optional<LiveObleno> obleno, final Discovered discoveredMode, boolean regGate,
                       final String marketName, final String pivotHlsStreamUrl) {
        super(name, playCount, registeredDate, lastPlayedDate, saved);
        // Callers pass Optional.empty() rather than null for no obleno. The Optional is stored
        // unwrapped as a nullable field and rewrapped by obleno().
        Validate.argNotNull(obleno, "obleno");
        mId = id;
        mDescription = description;
        mFrequency = frequency;
        mCume = cume;
        mBand = band;
        mCallLetterRoyalty = callLetterRoyalty;
        mCallLetter = callLetter;
        mCity = city;
        mLogoUrl = logoUrl;
        mStreamUrl = streamUrl;
        mHlsStreamUrl = hlsStreamUrl;
        mFormat = format;
        mState = state;
        mProviderId = providerId;
        mProviderName = providerName;
        mOriginCity = originCity;
        mOriginState = originState;
        mLargeLogoUrl = largeLogoUrl;
        mStationSite = stationSite;
        mTimeline = timeline;
        mTwitter = twitter;
        mPushId = pushId;
        mPlayedFromId = playedFromId;
        mLastModifiedDate = lastModifiedDate;
        mAction = action;
        mAlarmStation = alarmStation;
        if (marketIds != null) {
            // The frozen copy means later changes to the caller's list do not reach this station.
            mMarketIds = Immutability.frozenCopy(marketIds);
        } else {
            mMarketIds = Collections.emptyList();
        }

        if (genreIds != null) {
            mGenreIds = Immutability.frozenCopy(genreIds);
        } else {
            mGenreIds = Collections.emptyList();
        }

        // An empty Optional is stored as null here. obleno(), deepEquals and the parcel code all
        // treat null as "no obleno".
        mObleno = obleno.orElse(null);

        mDiscoverMode = discoveredMode;

        mRegGate = regGate;

        mMarketName = marketName;
        mPivotHlsStreamUrl = pivotHlsStreamUrl;
    }

    /**
     * Same value as getId, which returns it as a decimal string.
     */
    public int getIdAsInt() {
        return mId;
    }

    @Override
    public String getId() {
        return String.valueOf(mId);
    }

    @Override
    public String getUniqueID() {
        // Adds the prefix to the string id, so station 4802 gives "LR4802".
        return "LR" + getId();
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public String getCume() {
        return mCume;
    }

    public String getBand() {
        return mBand;
    }

    @Deprecated
    public void setPushId(final int pushId) {
        mPushId = pushId;
    }

    public int getPushId() {
        return mPushId;
    }

    /**
     * Wraps the nullable field, so a missing played-from id comes back as an empty Optional, never
     * null.
     */
    public Optional<String> getPlayedFromId() {
        return Optional.ofNullable(mPlayedFromId);
    }

    /**
     * A stored last-played value of zero or less counts as "never played", and the last-modified
     * date is used instead. For example, a super value of 0 with mLastModifiedDate 1500 returns
     * 1500, and a super value of 900 returns 900. writeToParcel and deepEquals both call this
     * method, so they see the fallback value.
     */
    @Override
    public long getLastPlayedDate() {
        final long superLastPlayedDate = super.getLastPlayedDate();
        if (superLastPlayedDate <= 0) {
            return getLastModifiedDate();
        }
        return superLastPlayedDate;
    }

    @Override
    public <T> T convert(final ConvertTo<T> converter) {
        return converter.fromLive(this);
    }

    @Override
    public void apply(final Apply applier) {
        applier.toLive(this);
    }

    /**
     * Returns the last time this station was changed.
     */
    public long getLastModifiedDate() {
        return mLastModifiedDate;
    }

    /**
     * Changing the mutable fields through these setters changes deepEquals results but not equals
     * or hashCode, because those two read only the id.
     */
    @Deprecated
    public void setLastModifiedDate(final long lastModifiedDate) {
        mLastModifiedDate = lastModifiedDate;
    }

    public boolean isDigital() {
        return !BAND_FM.equals(mBand) && !BAND_AM.equals(mBand) && !BAND_HD.equals(mBand);
    }

    public boolean isCCStation() {
        return PROVIDER_ID_CLEARCHANNEL.equals(mProviderId);
    }

    public boolean isInCCFamily() {
        // String.matches needs the whole provider name to match one alternative. "Clear Channel
        // Australia" matches, and "Clear Channel UK" does not. The provider name is read through
        // getProviderName().
        return getProviderName().matches(CLEAR_CHANNEL_PROVIDER + "|" +
                                         CLEAR_CHANNEL_AUSTRALIA_PROVIDER + "|" +
                                         CLEAR_CHANNEL_DIGIAL_PROVIDER + "|" +
                                         CLEAR_CHANNEL_NZ_PROVIDER);
    }

    /**
     * Returns true as soon as any genre id equals one of the three IHRGenre ids, and false for an
     * empty genre list.
     */
    public boolean isTalkRadio() {
        if (mGenreIds != null) {
            for (OrderedId orderedId : mGenreIds) {
                final int id = orderedId.id();
                if (id == IHRGenre.ID_PERSONALITY || id == IHRGenre.ID_PUBLIC_RADIO || id == IHRGenre.ID_SPORTS) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getCallLetterRoyalty() {
        return mCallLetterRoyalty;
    }

    public String getCallLetter() {
        return mCallLetter;
    }

    public String getCity() {
        return mCity;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public String getHlsStreamUrl() {
        return mHlsStreamUrl;
    }

    public String getFormat() {
        return mFormat;
    }

    public String getState() {
        return mState;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getOriginCity() {
        return mOriginCity;
    }

    public String getOriginState() {
        return mOriginState;
    }

    public String getLargeLogoUrl() {
        return mLargeLogoUrl;
    }

    public Action getAction() {
        return mAction;
    }

    public boolean needsToAddOrUpdate() {
        return mAction == Action.Add;
    }

    public boolean needsToDelete() {
        return mAction == Action.Delete;
    }

    /**
     * Returns the stored frozen copy or empty list itself, not a new copy on each call.
     */
    public List<OrderedId> getMarketIds() {
        return mMarketIds;
    }

    public List<OrderedId> getGenreIds() {
        return mGenreIds;
    }

    public Discovered getDiscoveredMode() {
        return mDiscoverMode;
    }

    @Deprecated
    public void setDiscoveredMode(final Discovered discoverMode) {
        mDiscoverMode = discoverMode;
    }

    public boolean isGatedByRegistration() {
        return mRegGate;
    }

    public boolean isAlarmStation() {
        return mAlarmStation;
    }

    @Deprecated
    public void setIsAlarmStation(final boolean alarmStation) {
        mAlarmStation = alarmStation;
    }

    public String getStationSite() {
        return mStationSite;
    }

    public String getTimeline() {
        return mTimeline;
    }

    public String getTwitter() {
        return mTwitter;
    }

    /**
     * Empty when the station was built with an empty Optional or read from a parcel that had no
     * obleno.
     */
    public Optional<LiveObleno> obleno() {
        // Rewraps the nullable field on every call.
        return Optional.ofNullable(mObleno);
    }

    /* begin parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in CREATOR.createFromParcel field for field.
     * A field added, removed or moved on only one side shifts every later read. The saved flag is
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mId);
        dest.writeString(getName());
        dest.writeString(mDescription);
        dest.writeString(mFrequency);
        dest.writeString(mCume);
        dest.writeString(mBand);
        dest.writeString(mCallLetterRoyalty);
        dest.writeString(mCallLetter);
        dest.writeString(mCity);
        dest.writeString(mLogoUrl);
        dest.writeString(mStreamUrl);
        dest.writeString(mHlsStreamUrl);
        dest.writeString(mFormat);
        dest.writeString(mState);
        dest.writeString(mProviderId);
        dest.writeString(mProviderName);
        dest.writeString(mOriginCity);
        dest.writeString(mOriginState);
        dest.writeString(mLargeLogoUrl);
        dest.writeString(mStationSite);
        dest.writeString(mTimeline);
        dest.writeString(mTwitter);
        dest.writeLong(mLastModifiedDate);
        dest.writeSerializable(mAction);
        dest.writeLong(getRegisteredDate());
        dest.writeInt(mPushId);
        dest.writeString(mPlayedFromId);
        dest.writeSerializable(mDiscoverMode);
        // The cast succeeds only if the list's runtime class implements Serializable.
        // Collections.emptyList() does.
        dest.writeSerializable((Serializable)mMarketIds);
        dest.writeSerializable((Serializable)mGenreIds);
        // The primitive is boxed to Boolean, so the value written is never null and the reader can
        // unbox it safely.
        dest.writeSerializable(mAlarmStation);
        dest.writeInt(getPlayCount());
        // This writes the result of getLastPlayedDate, so a never-played station carries its
        // last-modified date instead of its stored value.
        dest.writeLong(getLastPlayedDate());
        // This writes the nullable field, so null stands for an absent obleno on the reading
        // side.
        dest.writeSerializable(mObleno);
        // Written through ParcelUtils, so CREATOR must read it back with ParcelUtils.readBoolean
        // at the same position.
        ParcelUtils.writeBoolean(dest, mRegGate);
        dest.writeString(mMarketName);
        dest.writeString(mPivotHlsStreamUrl);
    }

    @Override
    public int hashCode() {
        // The hash depends only on mId, matching equals, which compares getId. For example, id 7
        // gives 31 * 1 + 7 = 38.
        final int prime = 31;
        int result = 1;
        //noinspection UnnecessaryBoxing,UnnecessaryUnboxing
        result = prime * result + Integer.valueOf(mId).hashCode();
        return result;
    }

    /**
     * Rebuilds a station by reading the parcel in exactly the order writeToParcel wrote it, then
     * calling the public constructor.
     */
    public static final Parcelable.Creator<LiveStation> CREATOR = new Parcelable.Creator<LiveStation>() {
        @Override
        @SuppressWarnings("unchecked")
        public LiveStation createFromParcel(Parcel in) {

            final int id = in.readInt();
            final String name = in.readString();
            final String description = in.readString();
            final String frequency = in.readString();
            final String cume = in.readString();
            final String band = in.readString();
            final String callLetterRoyalty = in.readString();
            final String callLetter = in.readString();
            final String city = in.readString();
            final String logoUrl = in.readString();
            final String streamUrl = in.readString();
            final String hlsStreamUrl = in.readString();
            final String format = in.readString();
            final String state = in.readString();
            final String providerId = in.readString();
            final String providerName = in.readString();
            final String originCity = in.readString();
            final String originState = in.readString();
            final String largeLogoUrl = in.readString();
            final String stationSite = in.readString();
            final String timeline = in.readString();
            final String twitter = in.readString();
            final long lastModifiedDate = in.readLong();
            // readSerializable returns null when null was written, so a station written without an
            // action or discovered mode reads back with null there too.
            final Action action = (Action) in.readSerializable();
            final long registeredDate = in.readLong();
            final int pushId = in.readInt();
            final String playedFromId = in.readString();
            final Discovered discoveredMode = (Discovered) in.readSerializable();
            // The unchecked cast is not checked at runtime, so a wrong element type would only
            // fail later when an element is used.
            final List<OrderedId> marketIds = (List<OrderedId>) in.readSerializable();
            final List<OrderedId> genreIds = (List<OrderedId>) in.readSerializable();
            // The cast and unboxing are safe because writeToParcel always writes a boxed primitive
            // here.
            final boolean alarmStation = (Boolean) in.readSerializable();
            final int playCount = in.readInt();
            final long lastPlayedDate = in.readLong();
            // May be null, and is wrapped with Optional.ofNullable below.
            final LiveObleno obleno = (LiveObleno) in.readSerializable();
            final boolean regGate = ParcelUtils.readBoolean(in);
            final String marketName = in.readString();
            final String pivotHlsStreamUrl = in.readString();

            // saved is never written to the parcel, so a station read back always has saved set to
            // false. obleno is wrapped with ofNullable because the constructor rejects a null
            // Optional.
            return new LiveStation(
                    id,
                    name,
                    playCount,
                    lastPlayedDate,
                    registeredDate,
                    false,
                    description,
                    frequency,
                    cume,
                    band,
                    callLetterRoyalty,
                    callLetter,
                    city,
                    logoUrl,
                    streamUrl,
                    hlsStreamUrl,
                    format,
                    state,
                    providerId,
                    providerName,
                    originCity,
                    originState,
                    largeLogoUrl,
                    stationSite,
                    timeline,
                    twitter,
                    pushId,
                    playedFromId,
                    lastModifiedDate,
                    action,
                    alarmStation,
                    marketIds,
                    genreIds,
                    Optional.ofNullable(obleno),
                    discoveredMode,
                    regGate,
                    marketName,
                    pivotHlsStreamUrl);
        }

        @Override
        public LiveStation[] newArray(int size) {
            // Standard Parcelable array factory that returns an array of nulls of the requested
            // size.
            return new LiveStation[size];
        }
    };

    /* end parcelable */

    @Override
    public boolean equals(Object o) {
        // Two stations with the same id are equal even if every other field differs, which matches
        // hashCode.
        return Equality.isEqualsBy(this, o, LiveStation::getId);
    }

    /**
     * Adds the mutable fields, the dates, every metadata string, both id lists, the raw obleno
     * field and the inherited name to the id comparison. A change to any of them makes two
     * stations deep-unequal while they stay equal().
     */
    @Override
    public boolean deepEquals(Station station) {
        return Equality.isEqualsBy(this, station,
                          LiveStation::getId,
                          LiveStation::getPushId,
                          LiveStation::getLastModifiedDate,
                          LiveStation::getAction,
                          LiveStation::isAlarmStation,
                          LiveStation::isGatedByRegistration,
                          LiveStation::getDiscoveredMode,
                          LiveStation::getLastPlayedDate,
                          LiveStation::getPlayCount,
                          LiveStation::getRegisteredDate,
                          LiveStation::getDescription,
                          LiveStation::getFrequency,
                          LiveStation::getCume,
                          LiveStation::getBand,
                          LiveStation::getCallLetterRoyalty,
                          LiveStation::getCallLetter,
                          LiveStation::getCity,
                          LiveStation::getLogoUrl,
                          LiveStation::getStreamUrl,
                          LiveStation::getHlsStreamUrl,
                          LiveStation::getFormat,
                          LiveStation::getState,
                          LiveStation::getProviderId,
                          LiveStation::getProviderName,
                          LiveStation::getOriginCity,
                          LiveStation::getOriginState,
                          LiveStation::getLargeLogoUrl,
                          LiveStation::getStationSite,
                          LiveStation::getTimeline,
                          LiveStation::getTwitter,
                          LiveStation::getMarketIds,
                          LiveStation::getGenreIds,
                          it -> it.mObleno,
                          AbstractStation::getName); // name is in super Class
    }

    @Override
    public String toString() {
        // fillToStringBuilder gets the builder after mId is added. The fields listed after it are
        // then added to the builder that call returns.
        return
                fillToStringBuilder(
                        new ToStringBuilder(this)
                                .field("mId", mId))
                        .field("mDescription", mDescription)
                        .field("mFrequency", mFrequency)
                        .field("mCume", mCume)
                        .field("mBand", mBand)
                        .field("mCallLetterRoyalty", mCallLetterRoyalty)
                        .field("mCallLetter", mCallLetter)
                        .field("mCity", mCity)
                        .field("mLogoUrl", mLogoUrl)
                        .field("mStreamUrl", mStreamUrl)
                        .field("mHlsStreamUrl", mHlsStreamUrl)
                        .field("mFormat", mFormat)
                        .field("mState", mState)
                        .field("mProviderId", mProviderId)
                        .field("mProviderName", mProviderName)
                        .field("mOriginCity", mOriginCity)
                        .field("mOriginState", mOriginState)
                        .field("mLargeLogoUrl", mLargeLogoUrl)
                        .field("mStationSite", mStationSite)
                        .field("mTimeline", mTimeline)
                        .field("mTwitter", mTwitter)
                        .field("mPushId", mPushId)
                        .field("mPlayedFromId", mPlayedFromId)
                        .field("mLastModifiedDate", mLastModifiedDate)
                        .field("mAction", mAction)
                        .field("mAlarmStation", mAlarmStation)
                        .field("mMarketIds", mMarketIds)
                        .field("mGenreIds", mGenreIds)
                        .field("mObleno", Optional.ofNullable(mObleno))
                        .field("mDiscoverMode", mDiscoverMode)
                        .field("mRegGate", mRegGate)
                        .toString();
    }

    public LiveStationBuilder buildUpon() {
        // Hands this station to LiveStationBuilder as the starting point for a modified copy.
        return new LiveStationBuilder(this);
    }

    public String getMarketName() {
        return mMarketName;
    }

    public String getPivotHlsStreamUrl() {
        return mPivotHlsStreamUrl;
    }

    private final int mId;

    private final String mDescription;

    private final String mFrequency;

    private final String mCume;

    private final String mBand;

    private final String mCallLetterRoyalty;

    private final String mCallLetter;

    private final String mCity;

    private final String mLogoUrl;

    private final String mStreamUrl;

    private final String mHlsStreamUrl;

    private final String mFormat;

    private final String mState;

    private final String mProviderId;

    private final String mProviderName;

    private final String mOriginCity;

    private final String mOriginState;

    private final String mLargeLogoUrl;

    private final String mStationSite;

    private final String mTimeline;

    private final String mTwitter;

    /**
     * Not final so that the deprecated setPushId can change it.
     */
    private int mPushId;

    /**
     * Not final, though only the constructor assigns it. Null means no played-from id.
     */
    private String mPlayedFromId;

    /**
     * Not final so that setLastModifiedDate can change it. It is also the fallback for
     * getLastPlayedDate.
     */
    private long mLastModifiedDate;

    private final Action mAction;

    /**
     * Not final so that setIsAlarmStation can change it.
     */
    private boolean mAlarmStation;

    /**
     * Never null: either a frozen copy of the constructor argument or an empty list.
     */
    private final List<OrderedId> mMarketIds;

    private final List<OrderedId> mGenreIds;

    /**
     * Null when the station has no obleno.
     */
    private final LiveObleno mObleno;

    /**
     * Not final so that setDiscoveredMode can change it. It may be null.
     */
    private Discovered mDiscoverMode;

    private final boolean mRegGate;

    private final String mMarketName;

    private final String mPivotHlsStreamUrl;
}
