package com.pridebex.jalsalin.api;

import java.io.Serializable;

/**
 * Serializable wrapper around a long album id. equals and hashCode depend only on the id value.
 */
public final class AlbumId implements Serializable {

    private final long mId;

    public AlbumId(final long id) {
        mId = id;
    }

    public long asLong() {
        return mId;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof AlbumId && ((AlbumId) obj).mId == mId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(mId).hashCode();
    }

    @Override
    public String toString() {
        // The id as a decimal string.
        return "" + mId;
    }
}
