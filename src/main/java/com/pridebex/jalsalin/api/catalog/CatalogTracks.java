/*
 * Wraps a list of Song values under the JSON key tracks. The constructor passes the list to
 * Validate.argNotNull before storing it, and tracks() returns Immutability.frozenCopy of it.
 */
package com.pridebex.jalsalin.api.catalog;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Song;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public final class CatalogTracks {

    @SerializedName("tracks")
    @NonNull
    private final List<Song> mTracks;

    public CatalogTracks(@NonNull List<Song> tracks) {
        Validate.argNotNull(tracks, "tracks");
        mTracks = tracks;
    }

    public List<Song> tracks() {
        return Immutability.frozenCopy(mTracks);
    }
}
