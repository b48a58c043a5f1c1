/*
 * Immutable single-flag JSON record holding one boolean read from the "exists" key and returned by
 * exists().
 */
package com.jalsalin.android.modules.artistprofile.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtistBioExists implements Serializable {

    @SerializedName("exists")
    private final boolean mExists;

    public ArtistBioExists(boolean exists) {
        mExists = exists;
    }

    public boolean exists() {
        return mExists;
    }
}
