/*
 * Wraps a non-empty playlist id string. toString returns the raw id, and both equality and hashing
 * are keyed on that string, so ids that compare equal also hash alike.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.equality.Equality;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.io.Serializable;

public final class PlaylistId implements Serializable {

    private final String mStringId;

    public PlaylistId(final String stringId) {
        Validate.assertIsTrue(!StringUtils.isEmpty(stringId), "!TextUtils.isEmpty(stringId)");
        mStringId = stringId;
    }

    @Override
    public String toString() {
        return mStringId;
    }

    @Override
    public boolean equals(final Object obj) {
        // Delegates to Equality.isEqualsBy with toString as the key, matching the string used by
        // hashCode.
        return Equality.isEqualsBy(this, obj, PlaylistId::toString);
    }

    @Override
    public int hashCode() {
        return mStringId.hashCode();
    }
}
