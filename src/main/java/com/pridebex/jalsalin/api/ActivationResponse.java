/*
 * Immutable result of an activation request: a code, a status flag and a profile id, with toString
 * listing all three.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public final class ActivationResponse implements Entity {

    private final String mCode;
    private final boolean mStatus;
    private final String mProfileId;

    public ActivationResponse(final String code,
                              final boolean status,
                              final String profileId) {
        mCode = code;
        mStatus = status;
        mProfileId = profileId;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * False when the activation JSON had no status key, because ActivationResponseReader defaults
     * it to false.
     */
    public boolean isStatus() {
        return mStatus;
    }

    public String getProfild() {
        return mProfileId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mCode", mCode)
                .field("mStatus", mStatus)
                .field("mProfileId", mProfileId)
                .toString();
    }
}
