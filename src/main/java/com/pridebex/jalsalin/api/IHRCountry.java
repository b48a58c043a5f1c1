/*
 * Country value with final id, name and abbreviation fields that can travel through an Android
 * Parcel. Instances come only from create or from CREATOR, which rebuilds one through the private
 * Parcel constructor. That constructor must read the fields in the same order writeToParcel writes
 * them: id, name, abbreviation.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsalin.util.ToStringBuilder;

public class IHRCountry extends EntityWithParser<IHRCountry> implements Parcelable {
    public static final Parcelable.Creator<IHRCountry> CREATOR = new Parcelable.Creator<IHRCountry>() {
        @Override
        public IHRCountry createFromParcel(Parcel source) {
            return new IHRCountry(source);
        }

        @Override
        public IHRCountry[] newArray(int size) {
            return new IHRCountry[size];
        }
    };
    public static final int UNKNOWN_COUNTRY_ID = 0;
    private final int mId;
    private final String mName;
    private final String mAbbreviation;

    public static IHRCountry create(final int id, final String name, final String abbreviation) {
        return new IHRCountry(id, name, abbreviation);
    }

    private IHRCountry(final int id, final String name, final String abbreviation) {
        this.mId = id;
        this.mName = name;
        this.mAbbreviation = abbreviation;
    }

    private IHRCountry(Parcel source) {
        this.mId = source.readInt();
        this.mName = source.readString();
        this.mAbbreviation = source.readString();
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mAbbreviation);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mName", mName)
                .field("mAbbreviation", mAbbreviation)
                .toString();
    }

    /**
     * Two countries are equal only when id, abbreviation and name all match. A null name or
     * abbreviation on this object throws NullPointerException.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IHRCountry ihrCountry = (IHRCountry) o;
        if (mId != ihrCountry.mId) {
            return false;
        }
        if (!mAbbreviation.equals(ihrCountry.mAbbreviation)) {
            return false;
        }
        return mName.equals(ihrCountry.mName);
    }

    /**
     * Combines the same three fields equals uses, as 31 × (31 × id + name hash) + abbreviation
     * hash, so equal countries share a hash. A null name or abbreviation throws.
     */
    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + mName.hashCode();
        result = 31 * result + mAbbreviation.hashCode();
        return result;
    }
}
