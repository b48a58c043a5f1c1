/*
 * Lists the possible outcomes of a skip request and carries them across a Parcel as their ordinal
 * int.
 */
package com.pridebex.jalsalin.radios;

import android.os.Parcel;
import android.os.Parcelable;

public enum SkipResult implements Parcelable {
    SUCCESS,
    FAILED_STATION,
    FAILED_DAY,
    FAILED_NO_DATA;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // The constant order is the wire format. createFromParcel maps the int back through
        // values(), for example 2 back to FAILED_DAY.
        parcel.writeInt(ordinal());
    }

    public static final Creator<SkipResult> CREATOR = new Creator<SkipResult>() {
        @Override
        public SkipResult createFromParcel( final Parcel source ) {
            return values()[source.readInt()];
        }

        @Override
        public SkipResult[] newArray( final int size ) {
            return new SkipResult[size];
        }
    };

}
