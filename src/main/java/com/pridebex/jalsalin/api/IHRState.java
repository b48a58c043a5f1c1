/*
 * Holds a directory state and, unlike the other value classes here, it is mutable. It can be
 * filled through setters after the no-argument constructor or built in one step by create().
 * Equality compares all three fields, but hashCode uses only the id and the name.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

/**
 * A state of the live radio directory: id, name and abbreviation. Equal when all three are.
 */
public class IHRState implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Stands for a state that is not known: id 0, no name and no abbreviation.
     */
    public static final IHRState UNKNOWN_STATE = create(0, null, null);

    private int mId;
    private String mName;
    private String mAbbreviation;

    /**
     * Leaves the id at 0 and both strings null, so a state built this way and never set equals
     * UNKNOWN_STATE.
     */
    public IHRState() {
    }

    public static IHRState create(final int id, final String name, final String abbreviation) {
        final IHRState state = new IHRState();
        state.mId = id;
        state.mName = name;
        state.mAbbreviation = abbreviation;
        return state;
    }

    public int getId() {
        return mId;
    }

    public void setId(final int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(final String name) {
        mName = name;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }

    public void setAbbreviation(final String abbreviation) {
        mAbbreviation = abbreviation;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof IHRState)) {
            return false;
        }
        final IHRState other = (IHRState) o;
        // Two null names or two null abbreviations count as equal. For example, (0, null, null)
        // equals UNKNOWN_STATE.
        return mId == other.mId && equal(mName, other.mName) && equal(mAbbreviation, other.mAbbreviation);
    }

    private static boolean equal(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // The abbreviation is left out of the hash. This still agrees with equals, because equal
        // states share their id and name. Example: id 5 with a null name hashes to 31*5 + 0 = 155.
        // While a state is a key in a hash set or map, do not change its id or name, or it can no
        // longer be found.
        return 31 * mId + (mName == null ? 0 : mName.hashCode());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mName", mName)
                .field("mAbbreviation", mAbbreviation)
                .toString();
    }
}
