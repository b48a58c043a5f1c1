/*
 * Genre value with an id, name and count that can be passed in an Android Parcel. It also holds a
 * fixed set of known genre ids, which isTalkGenre uses to classify talk genres.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsalin.util.ToStringBuilder;

public class IHRGenre implements Entity, Parcelable {
    /**
     * Id of Personality.
     */
    public static final int ID_PERSONALITY = 0;
    /**
     * Id of Talk genre NewsAndTalks.
     */
    public static final int ID_NEWS_AND_TALK = 9;
    /**
     * Id of genre Public Radio
     */
    public static final int ID_PUBLIC_RADIO = 93;
    /**
     * Id of genre Sports.
     */
    public static final int ID_SPORTS = 15;

    private final int mId;
    private final String mName;
    private final int mCount;

    public IHRGenre(final int id, final String name, final int count) {
        mId = id;
        mName = name;
        mCount = count;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * True for ids 93, 9 and 15. ID_PERSONALITY, which is 0, is not counted as talk.
     */
    public boolean isTalkGenre() {
        return mId == ID_PUBLIC_RADIO || mId == ID_NEWS_AND_TALK || mId == ID_SPORTS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mCount);

    }

    /**
     * Public, unlike the Parcel constructor in IHRCountry, so a Parcel can be read directly as
     * well as through CREATOR.
     */
    public IHRGenre(final Parcel source) {
        mId = source.readInt();
        mName = source.readString();
        mCount = source.readInt();
    }

    public static final Parcelable.Creator<IHRGenre> CREATOR = new Parcelable.Creator<IHRGenre>() {
        @Override
        public IHRGenre createFromParcel(final Parcel source) {
            return new IHRGenre(source);
        }

        @Override
        public IHRGenre[] newArray(final int size) {
            return new IHRGenre[size];
        }
    };

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mName", mName)
                .field("mCount", mCount)
                .toString();
    }
}
