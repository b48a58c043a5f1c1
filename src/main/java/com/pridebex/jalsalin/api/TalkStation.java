/*
 * Talk station model, deprecated, that adds to AbstractStation an id, theme and show seeds,
 * thumbs-up and thumbs-down episode id lists, an alarm flag, a push id and a seed first episode
 * id. It crosses process boundaries as a Parcelable, where writeToParcel and CREATOR must read and
 * write the same fields in the same order. equals and hashCode look only at the id, while
 * deepEquals compares every field. Modified copies come from buildUpon, and the remaining setters
 * change this instance in place.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsalin.equality.Equality;
import com.jalsalin.util.ParcelUtils;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TalkStation extends AbstractStation<TalkStation> implements Parcelable{

    /**
     * Sentinel meaning no seed first episode is set; isSeedFirstEpisodeId treats every other
     * value, negatives included, as set.
     */
    public static final long NON_SEED_FISRT_EPISODE_ID = 0;

    public static final String TALK_TYPE_THEME = "THEME";
    public static final String TALK_TYPE_SHOW = "SHOW";

    /**
     * Reads fields in exactly the order writeToParcel writes them, then passes them to the
     * constructor in its own order, where playCount comes before lastPlayedDate and
     * registeredDate. isPlayedOnStart is not parcelled, so an unparcelled station always has it
     * false.
     */
    public static final Parcelable.Creator<TalkStation> CREATOR = new Parcelable.Creator<TalkStation>() {
        @Override
        @SuppressWarnings("unchecked")
        public TalkStation createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String seedShow = in.readString();
            String seedTheme = in.readString();
            long registeredDate = in.readLong();
            long lastPlayedDate = in.readLong();
            int pushId = in.readInt();
            long seedFirstEpisodeId = in.readLong();
            int playCount = in.readInt();
            boolean isAlarmStation = ParcelUtils.readBoolean(in);
            // The unchecked cast trusts that writeToParcel stored a List of Long. A null list
            // round-trips as null, and a non-null one is copied into a new ArrayList before
            // reaching the constructor.
            List<Long> thumbsUp = (List<Long>) in.readSerializable();
            List<Long> thumbsDown = (List<Long>) in.readSerializable();

            return new TalkStation(id, name, playCount, lastPlayedDate, registeredDate, false, seedTheme,
                                   seedShow, isAlarmStation, pushId, seedFirstEpisodeId,
                                   thumbsUp == null ? null : new ArrayList<>(thumbsUp),
                                   thumbsDown == null ? null : new ArrayList<>(thumbsDown));
        }

        @Override
        public TalkStation[] newArray(int size) {
            return new TalkStation[size];
        }
    };

    private final String mId;
    private final List<Long> mThumbsUpEpisodes;
    private final List<Long> mThumbsDownEpisodes;
    private final String mSeedTheme;
    private final String mSeedShow;
    private boolean mAlarmStation;
    private int mPushId;
    /**
     * The initializer is always overwritten by the constructor.
     */
    private long mSeedFirstEpisodeId = 0;


    /**
     * Don't create this object directly, use {@link TalkStationBuilder}
     */
    public TalkStation(String id,
                       String name,
                       int playCount,
                       long lastPlayedTime,
                       long createdDate,
                       boolean isPlayedOnStart,
                       String seedTheme,
                       String seedShow,
                       boolean isAlarmStation,
                       int pushNotificationId,
                       long seedFirstEpisodeId,
                       List<Long> thumbsUp,
                       List<Long> thumbsDown
                  ) {
        super(name, playCount, lastPlayedTime, createdDate, isPlayedOnStart);
        mId = id;
        mSeedTheme = seedTheme;
        mSeedShow = seedShow;
        mAlarmStation = isAlarmStation;
        mPushId = pushNotificationId;
        mSeedFirstEpisodeId = seedFirstEpisodeId;
        // Both lists are stored without copying, and the getters return the same instances, so
        // changes made through either side show up in this station.
        mThumbsUpEpisodes = thumbsUp;
        mThumbsDownEpisodes = thumbsDown;
    }

    @Deprecated
    public static TalkStation withOnlyId(String id) {
        // Name and seeds are null, so both isThemeStation and isShowStation return false; the
        // thumbs lists are empty rather than null.
        return new TalkStation(id, null, 0, 0, 0, false, null, null, false, 0, 0, new ArrayList<Long>(),
                               new ArrayList<Long>());
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getUniqueID() {
        // Prefixes the id, so id "42" yields "TR42", and a null id yields "TRnull".
        return "TR" + getId();
    }

    @Override
    public <T> T convert(Station.ConvertTo<T> convertTo) {
        // Double dispatch: the station picks the talk-specific callback of the converter, so
        // callers need no instanceof checks.
        return convertTo.fromTalk(this);
    }

    @Override
    public void apply(Station.Apply apply) {
        apply.toTalk(this);
    }

    public String getSeedTheme() {
        return mSeedTheme;
    }

    public String getSeedShow() {
        return mSeedShow;
    }

    public boolean isThemeStation() {
        // The literal string "null" counts as no seed, just like a real null: "null" gives false,
        // while an empty string gives true.
        return mSeedTheme != null && !"null".equals(mSeedTheme);
    }

    public boolean isShowStation() {
        return mSeedShow != null && !"null".equals(mSeedShow);
    }

    public boolean isAlarmStation() {
        return mAlarmStation;
    }

    @Deprecated
    public void setIsAlarmStation(boolean isAlarmStation) {
        mAlarmStation = isAlarmStation;
    }

    public List<Long> getThumbsUpEpisodes() {
        return mThumbsUpEpisodes;
    }

    public List<Long> getThumbsDownEpisodes() {
        return mThumbsDownEpisodes;
    }

    public TalkStationBuilder buildUpon(){
        return new TalkStationBuilder(this) ;
    }

    // PARCELABLE IMPLEMENTATION
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(getName());
        dest.writeString(mSeedShow);
        dest.writeString(mSeedTheme);
        dest.writeLong(getRegisteredDate());
        dest.writeLong(getLastPlayedDate());
        dest.writeInt(mPushId);
        dest.writeLong(getSeedFirstEpisodeId());
        dest.writeInt(getPlayCount());
        ParcelUtils.writeBoolean(dest, mAlarmStation);
        // The cast requires the list implementation to be Serializable. A null list is written as
        // null, and CREATOR checks for that when reading.
        dest.writeSerializable((Serializable) mThumbsUpEpisodes);
        dest.writeSerializable((Serializable) mThumbsDownEpisodes);
    }

    @Override
    public int hashCode() {
        // Uses only mId, to stay consistent with equals. For a null id the result is 31 * 1 + 0 =
        // 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mId == null) ? 0 : mId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Only the id is passed as a key, so two stations that differ in thumbs or seeds are still
        // equal here; use deepEquals to compare all fields.
        return Equality.isEqualsBy(this, other, TalkStation::getId);
    }

    @Override
    public boolean deepEquals(Station otherStation) {
        // Covers the subclass fields and the inherited name, dates and play count; isPlayedOnStart
        // is not among the keys.
        return Equality.isEqualsBy(this,
                otherStation,
                TalkStation::getId,
                TalkStation::isAlarmStation,
                TalkStation::getPushId,
                TalkStation::getSeedFirstEpisodeId,
                AbstractStation::getLastPlayedDate,
                AbstractStation::getPlayCount,
                AbstractStation::getRegisteredDate,
                TalkStation::getSeedTheme,
                TalkStation::getSeedShow,
                TalkStation::getThumbsUpEpisodes,
                TalkStation::getThumbsDownEpisodes,
                AbstractStation::getName
        );
    }

    public int getPushId() {
        return mPushId;
    }

    @Deprecated
    public void setPushId(int pushId) {
        mPushId = pushId;
    }

    public long getSeedFirstEpisodeId() {
        return mSeedFirstEpisodeId;
    }

    public void setSeedFirstEpisodeId(long seedFirstEpisodeId) {
        mSeedFirstEpisodeId = seedFirstEpisodeId;
    }

    @Deprecated
    public void resetSeedFirstEpisodeId() {
        // Sets the id back to the sentinel, so isSeedFirstEpisodeId then returns false for it.
        mSeedFirstEpisodeId = NON_SEED_FISRT_EPISODE_ID;

    }

    @Deprecated
    public static boolean isSeedFirstEpisodeId(long seedFirstEpisodeId){
        return seedFirstEpisodeId != NON_SEED_FISRT_EPISODE_ID;
    }

    @Override
    public String toString() {
        // mId is added before fillToStringBuilder fills in the inherited fields, and the subclass
        // fields are chained after it.
        return fillToStringBuilder(new ToStringBuilder(this)
                .field("mId", mId))
                .field("mSeedTheme", mSeedTheme)
                .field("mSeedShow", mSeedShow)
                .field("mAlarmStation", mAlarmStation)
                .field("mPushId", mPushId)
                .field("mSeedFirstEpisodeId", mSeedFirstEpisodeId)
                .field("mThumbsUpEpisodes", mThumbsUpEpisodes)
                .field("mThumbsDownEpisodes", mThumbsDownEpisodes)
                .toString();
    }
}
