/*
 * Immutable artist summary with an id, a name and an optional image; ArtistProfile uses it both
 * for the main artist and for related artists.
 */
package com.jalsalin.android.modules.artistprofile.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.annotation.Nullable;

public class ArtistInfo implements Serializable {

    @SerializedName("artistId")
    private final int mArtistId;

    @SerializedName("name")
    private final String mName;

    @SerializedName("image")
    @Nullable
    private final String mImage;

    public ArtistInfo(int artistId, String name, Optional<String> image) {
        mArtistId = artistId;
        mName = name;
        // An empty Optional is stored as null; image() wraps it again, so callers never see the
        // null.
        mImage = image.orElse(null);
    }

    public int artistId() {
        return mArtistId;
    }

    public String name() {
        return mName;
    }

    public Optional<String> image() {
        return Optional.ofNullable(mImage);
    }
}
