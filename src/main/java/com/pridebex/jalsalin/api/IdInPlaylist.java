/*
 * Immutable, non-empty string id for one entry in a playlist. Equality and the hash code both
 * follow that string, so two instances with the same text act as the same map key.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.equality.Equality;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.io.Serializable;

public final class IdInPlaylist implements Serializable {
    public IdInPlaylist(String stringId) {
        Validate.assertIsTrue(StringUtils.isNotEmpty(stringId), "StringUtils.isNotEmpty(stringId)");
        mStringId = stringId;
    }

    @Override
    public String toString() {
        return mStringId;
    }

    @Override
    public boolean equals(Object that) {
        return Equality.isEqualsBy(this, that, (IdInPlaylist playlist) -> playlist.toString());
    }

    @Override
    public int hashCode() {
        return mStringId.hashCode();
    }

    private final String mStringId;
}
