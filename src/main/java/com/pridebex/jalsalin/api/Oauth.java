/*
 * Serializable pair of a uuid string and a type string, stored as given without validation, so
 * either may be null.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

public final class Oauth implements Serializable {

    private final String mUUID;
    private final String mType;

    public Oauth(final String uuid, final String type) {
        mUUID = uuid;
        mType = type;
    }
    public String getType() { return mType; }

    public String getUUID() { return mUUID; }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mUUID", mUUID)
                .field("mType", mType)
                .toString();
    }
}
