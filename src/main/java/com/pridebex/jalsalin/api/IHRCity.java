/*
 * Represents a city with an id, a required name and its IHRState, and can pass between Android
 * components as a Parcelable or be Java-serialized. The state is supplied either ready-made or as
 * an id, name and abbreviation. The parcel form flattens the state into those three values, and
 * the Parcel constructor reassembles them.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

public class IHRCity implements Parcelable, Serializable, Entity {

    private static final long serialVersionUID = 5656877861298602945L;

    public static IHRCity create(int id, String name, IHRState state) {
        return new IHRCity(id, name, state);
    }

    /**
     * Builds the IHRState from its parts. Every caller passes the state's abbreviation in
     * stateName's place and its name in stateAbbreviation's place; the constructor swaps them back
     * for IHRState.create(id, name, abbreviation).
     */
    public static IHRCity create(int id, String name, int stateId, String stateName, String stateAbbreviation) {
        return new IHRCity(id, name, stateId, stateName, stateAbbreviation);
    }

    private final int mId;
    private final String mName;
    private final IHRState mState;

    private IHRCity(int id, String name, IHRState state){
        Validate.argNotNull(name, "name");
        mId = id;
        mName = name;
        mState = state;
    }

    /**
     * Passes stateAbbreviation second and stateName third to IHRState.create, the reverse of this
     * constructor's own parameter order.
     */
    private IHRCity(int id, String name, int stateId, String stateName, String stateAbbreviation){
        Validate.argNotNull(name, "name");
        mId = id;
        mName = name;
        mState = IHRState.create(stateId, stateAbbreviation, stateName);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .field("mId", mId)
            .field("mName", mName)
            .field("mState", mState)
            .toString();
    }

    public int getId(){
        return mId;
    }

    public String getName(){
        return mName;
    }

    public IHRState getState(){
        return mState;
    }

    /**
     * Joins the state abbreviation and the city name with " - ", so a city named Austin in a state
     * abbreviated TX reads "TX - Austin"; this needs a non-null state.
     */
    public String getStateAbbrDashName(){
        return mState.getAbbreviation() + " - " + mName;
    }

    // Parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five values in a fixed order that the Parcel constructor reads back in the same
        // order; mState must be non-null here.
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mState.getId());
        dest.writeString(mState.getName());
        dest.writeString(mState.getAbbreviation());
    }

    public static final Parcelable.Creator<IHRCity> CREATOR = new Parcelable.Creator<IHRCity>() {
        @Override
        public IHRCity createFromParcel(Parcel in) {
            return new IHRCity(in);
        }

        @Override
        public IHRCity[] newArray(int size) {
            return new IHRCity[size];
        }
    };

    public IHRCity(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        // The two strings are read as name, then abbreviation, matching the order writeToParcel
        // writes them.
        mState = IHRState.create(in.readInt(),in.readString(),in.readString());
    }

}
