/*
 * Holds a custom station: seed ids, a station type, lists of thumbed-up and thumbed-down song ids,
 * and display text, layered over AbstractStation's name, play count, dates and hidden flag. It is
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and CREATOR reads them back in exactly that order, so the two must always change together.
 * Identity in equals and hashCode rests on the id alone, while deepEquals compares nearly every
 * field. Most fields are final, but variety, the alarm flag, the push id and the format can still
 * be changed through deprecated setters.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.jalsalin.equality.Equality;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ParcelUtils;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of Custom station.
 */
public class CustomStation extends AbstractStation<CustomStation> implements Parcelable {

    /**
     * Wraps any type string that KnownType does not cover. The string must be non-null, and
     * toString returns it unchanged.
     */
    public final static class UnknownType implements Type {

        private final String mType;

        public UnknownType(String type) {
            Validate.argNotNull(type, "type");
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object == null) {
                return false;
            }
            // The exact class must match, so a KnownType never equals an UnknownType even with the
            // same text: KnownType.Artist and new UnknownType("ARTIST") are unequal.
            if (!object.getClass().equals(getClass())) {
                return false;
            }
            // Comparing toString() works because the other object is an UnknownType, whose
            // toString returns its own mType; new UnknownType("custom") equals another new
            // UnknownType("custom").
            return object.toString().equals(mType);
        }

        @Override
        public int hashCode() {
            return mType.hashCode();
        }
    }

    /**
     * Extends Serializable so that the station type can be written with writeSerializable in
     * writeToParcel and cast back in CREATOR.
     */
    public interface Type extends Serializable {
    }

    /**
     * The fixed station types. Each constant's toString gives its upper-case form, for example
     * Collection gives "COLLECTION".
     */
    public enum KnownType implements Type {
        Favorites("FAVORITES"),
        Artist("ARTIST"),
        Track("TRACK"),
        Genre("GENRE"),
        Mood("MOOD"),
        Collection("COLLECTION");

        private final String mAsString;

        private KnownType(String asString) {
            Validate.argNotNull(asString, "asString");
            mAsString = asString;
        }

        @Override
        public String toString() {
            return mAsString;
        }
    }

    /**
     * Builds a placeholder with the given id: empty name, zero counts, dates and seed ids,
     * Variety.Min, type UnknownType("custom"), null text fields and empty thumbs lists. Because
     * equals looks only at the id, it equals a fully loaded station with the same id, although
     * deepEquals does not.
     */
    @Deprecated
    public static CustomStation withOnlyId(String id) {
        return new CustomStation(id, "",
                0,
                0, 0,
                false,
                Variety.Min,
                0, 0, 0, 0,
                new UnknownType("custom"),
                null,
                null,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                new ArrayList<>(),
                new ArrayList<>());
    }


    /**
     * May be null; hashCode maps a null id to a fixed value, and getUniqueID then yields "CRnull".
     */
    private final String mId;
    private Variety mVariety;
    private final long mArtistSeedId;
    private final long mSongSeedId;
    private final long mFeatureStationId;
    private final long mProfileSeedId;
    private final Type mStationType;
    private final String mArtistName;
    private final String mDescription;
    private final String mLogoPath;
    private final String mLink;
    private final String mSlug;
    /**
     * The list passed to the constructor is stored by reference, and the getter returns that same
     * list, so a caller's changes to it show up in this station.
     */
    private final List<Long> mThumbsUpSongs;
    private final List<Long> mThumbsDownSongs;
    private final StartStreamInfo mStartStreamInfo;
    private boolean mAlarmStation;
    /**
     * A value of zero or below means the station has no push id; getPushId turns it into an empty
     * Optional.
     */
    private int mPushId;
    private String mFormat;

    public CustomStation(final String id,
                         final String name,
                         final int playCount,
                         final long lastPlayedDate,
                         final long registeredDate,
                         final boolean hidden,
                         final Variety variety,
                         final long artistSeedId,
                         final long songSeedId,
                         final long featureStationId,
                         final long profileSeedId,
                         final Type stationType,
                         final String artistName,
                         final String description,
                         final boolean alarmStation,
                         final int pushId,
                         final String format,
                         final String logoPath,
                         final String link,
                         final String slug,
                         final StartStreamInfo startStreamInfo,
                         final List<Long> thumbsUpSongs,
                         final List<Long> thumbsDownSongs) {
        // Only stationType is checked here; the id, the variety, the strings, the lists and the
        // start stream info may all arrive as null.
        super(name, playCount, lastPlayedDate, registeredDate, hidden);
        Validate.argNotNull(stationType, "stationType");
        mId = id;
        mVariety = variety;
        mArtistSeedId = artistSeedId;
        mSongSeedId = songSeedId;
        mFeatureStationId = featureStationId;
        mProfileSeedId = profileSeedId;
        mStationType = stationType;
        mArtistName = artistName;
        mDescription = description;
        mAlarmStation = alarmStation;
        mPushId = pushId;
        mFormat = format;
        mLogoPath = logoPath;
        mLink = link;
        mSlug = slug;
        mThumbsUpSongs = thumbsUpSongs;
        mThumbsDownSongs = thumbsDownSongs;
        mStartStreamInfo = startStreamInfo;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getUniqueID() {
        // Prefixes the id with "CR", so id "42" gives "CR42".
        return "CR" + getId();
    }

    @Override
    public <T> T convert(ConvertTo<T> convertTo) {
        // Double dispatch: the converter's custom-station branch is chosen without any instanceof
        // check, and apply below does the same for Apply.
        return convertTo.fromCustom(this);
    }

    @Override
    public void apply(Apply apply) {
        apply.toCustom(this);
    }

    public Variety getVariety() {
        return mVariety;
    }

    /**
     * Empty when the station was built without start stream info, as withOnlyId does.
     */
    public Optional<StartStreamInfo> getStartStreamInfo() {
        return Optional.ofNullable(mStartStreamInfo);
    }

    @Deprecated
    public void setVariety(Variety variety) {
        // Unlike the constructor, this setter rejects a null variety.
        Validate.argNotNull(variety, "variety");
        mVariety = variety;
    }

    public long getArtistSeedId() {
        return mArtistSeedId;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getSongSeedId() {
        return mSongSeedId;
    }

    public long getFeaturedStationId() {
        return mFeatureStationId;
    }

    public long getProfileSeedId() {
        return mProfileSeedId;
    }

    public Type getStationType() {
        return mStationType;
    }

    public List<Long> getThumsUpSongs() {
        return mThumbsUpSongs;
    }

    public List<Long> getThumbsDownSongs() {
        return mThumbsDownSongs;
    }

    public boolean isAlarmStation() {
        return mAlarmStation;
    }

    @Deprecated
    public void setIsAlarmStation(boolean alarmStation) {
        mAlarmStation = alarmStation;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public String getLink() {
        return mLink;
    }

    public String getSlug() {
        return mSlug;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The order of these writes is the parcel format, and CREATOR reads the same sequence. The
        // hidden flag is not part of it.
        out.writeString(mId);
        out.writeString(getName());
        out.writeSerializable(mVariety);
        out.writeInt(getPlayCount());
        out.writeString(mArtistName);
        out.writeString(mDescription);
        out.writeInt(mPushId);
        // The format goes through ParcelUtils instead of out.writeString, and CREATOR reads it
        // with the matching ParcelUtils.readString.
        ParcelUtils.writeString(out, mFormat);
        out.writeLong(getLastPlayedDate());
        out.writeLong(getRegisteredDate());
        out.writeLong(mArtistSeedId);
        out.writeLong(mSongSeedId);
        out.writeLong(mFeatureStationId);
        out.writeLong(mProfileSeedId);
        out.writeString(mLogoPath);
        out.writeString(mLink);
        out.writeString(mSlug);
        out.writeSerializable(mStationType);
        ParcelUtils.writeBoolean(out, mAlarmStation);
        // The cast requires the stored list to be Serializable, as ArrayList is; a list that is
        // not Serializable makes this throw ClassCastException while writing.
        out.writeSerializable((Serializable) mThumbsUpSongs);
        out.writeSerializable((Serializable) mThumbsDownSongs);
        out.writeSerializable(mStartStreamInfo);
    }

    public static final Creator<CustomStation> CREATOR = new Creator<CustomStation>() {

        // Every read must match the type and position of its write in writeToParcel, or all later
        // fields are read from the wrong place.
        @Override
        public CustomStation createFromParcel(final Parcel source) {
            String id = source.readString();
            String name = source.readString();
            Variety variety = (Variety) source.readSerializable();
            final int playCount = source.readInt();
            final String artistName = source.readString();
            final String description = source.readString();
            final int pushId = source.readInt();
            final String format = ParcelUtils.readString(source);
            final long lastPlayedDate = source.readLong();
            final long registeredDate = source.readLong();
            final long artistSeedId = source.readLong();
            final long songSeedId = source.readLong();
            final long featureStationId = source.readLong();
            final long profileSeedId = source.readLong();
            final String logoPath = source.readString();
            final String link = source.readString();
            final String slug = source.readString();
            final Type stationType = (Type) source.readSerializable();
            final boolean alarmStation = ParcelUtils.readBoolean(source);
            // The casts are unchecked: a list written as Serializable comes back as whatever
            // concrete class was stored, and it is only treated as List<Long> here.
            final List<Long> thumbsUp = (List<Long>) source.readSerializable();
            final List<Long> thumbsDown = (List<Long>) source.readSerializable();
            final StartStreamInfo startStreamInfo = (StartStreamInfo) source.readSerializable();
            // Hidden is always false after unparcelling because it is never written. Non-null thumbs
            // lists are copied into fresh ArrayLists.
            return new CustomStation(id, name, playCount, lastPlayedDate, registeredDate, false, variety, artistSeedId, songSeedId, featureStationId,
                    profileSeedId, stationType, artistName, description, alarmStation, pushId, format, logoPath, link, slug, startStreamInfo,
                    thumbsUp == null ? null : new ArrayList<Long>(thumbsUp),
                    thumbsDown == null ? null : new ArrayList<Long>(thumbsDown));
        }

        @Override
        public CustomStation[] newArray(final int size) {
            return new CustomStation[size];
        }
    };

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public int hashCode() {
        // Only the id feeds the hash, which keeps hashCode consistent with equals. Two stations
        // with equal ids but different names share a hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mId == null) ? 0 : mId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is judged only on the id taken by this lambda, so stations that differ in every
        // other field are still equal when their ids match.
        return Equality.isEqualsBy(this, other,
                cs -> cs.mId);
    }

    @Override
    public boolean deepEquals(Station other) {
        // Compares the getters listed below one by one, including the inherited name, play count
        // and dates. The start stream info and the hidden flag are not among them, so two stations
        // differing only there are deep-equal.
        return Equality.isEqualsBy(this, other,
                CustomStation::getVariety,
                CustomStation::getArtistSeedId,
                CustomStation::getSongSeedId,
                CustomStation::getFeaturedStationId,
                CustomStation::getProfileSeedId,
                CustomStation::getStationType,
                CustomStation::isAlarmStation,
                CustomStation::getPushId,
                CustomStation::getLastPlayedDate,
                CustomStation::getPlayCount,
                CustomStation::getRegisteredDate,
                CustomStation::getId,
                CustomStation::getArtistName,
                CustomStation::getDescription,
                CustomStation::getLogoPath,
                CustomStation::getLink,
                CustomStation::getSlug,
                CustomStation::getFormat,
                CustomStation::getThumsUpSongs,
                CustomStation::getThumbsDownSongs,
                Station::getName);
    }

    public Optional<Integer> getPushId() {
        // Wraps the raw int and drops any value of zero or below: 7 gives Optional[7], while 0 and
        // -3 give empty.
        return Optional.of(mPushId).filter(i -> i > 0);
    }

    public CustomStationBuilder buildUpon() {
        // Passes this station to a new CustomStationBuilder.
        return new CustomStationBuilder(this);
    }

    @Deprecated
    public void setPushId(int pushId) {
        mPushId = pushId;
    }

    @Deprecated
    public void setFormat(String format) {
        mFormat = format;
    }

    public String getFormat() {
        return mFormat;
    }

    @Override
    public String toString() {
        // fillToStringBuilder receives the builder after mId has been added and returns it for the
        // remaining fields. mStationType cannot be null here because the constructor rejects a
        // null type.
        return fillToStringBuilder(new ToStringBuilder(this)
                .field("mId", mId))
                .field("mVariety", mVariety)
                .field("mArtistSeedId", mArtistSeedId)
                .field("mSongSeedId", mSongSeedId)
                .field("mFeatureStationId", mFeatureStationId)
                .field("mProfileSeedId", mProfileSeedId)
                .field("mStationType", mStationType.toString())
                .field("mArtistName", mArtistName)
                .field("mDescription", mDescription)
                .field("mAlarmStation", mAlarmStation)
                .field("mPushId", mPushId)
                .field("mFormat", mFormat)
                .field("mLogoPath", mLogoPath)
                .field("mLink", mLink)
                .field("mSlug", mSlug)
                .field("mStartStreamInfo", mStartStreamInfo)
                .field("mThumbsUpSongs", mThumbsUpSongs)
                .field("mThumbsDownSongs", mThumbsDownSongs)
                .toString();
    }
}
