/*
 * Immutable album record, filled from JSON through the @SerializedName keys or built directly,
 * with the optional image kept as a nullable field and handed out as an Optional. Identity is the
 * numeric album id alone: equals and hashCode both use only that field, so albums that differ in
 * title or song count still match.
 */
package com.jalsalin.android.modules.artistprofile.data;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.AlbumId;
import com.pridebex.jalsalin.utils.HashCodeBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Album implements Serializable {

    @SerializedName("albumId")
    private final int mAlbumId;

    @SerializedName("title")
    private final String mTitle;

    @SerializedName("image")
    @Nullable
    private final String mImage;

    @SerializedName("totalSongs")
    private final int mTotalSongs;

    @SerializedName("explicitLyrics")
    private final boolean mExplicitLyrics;

    @SerializedName("releaseDate")
    private final long mReleaseDate;

    public Album(int albumId,
                 String title,
                 Optional<String> image,
                 int totalSongs,
                 boolean explicitLyrics,
                 long releaseDate) {
        mAlbumId = albumId;
        mTitle = title;
        mExplicitLyrics = explicitLyrics;
        // image must be a non-null Optional; an empty one is stored as null, which image() turns
        // back into an empty Optional.
        mImage = image.orElse(null);
        mTotalSongs = totalSongs;
        mReleaseDate = releaseDate;
    }

    public AlbumId id() {
        return new AlbumId(mAlbumId);
    }

    @Deprecated
    public int albumId() {
        return mAlbumId;
    }

    public String title() {
        return mTitle;
    }

    public Optional<String> image() {
        return Optional.ofNullable(mImage);
    }

    public int totalSongs() {
        return mTotalSongs;
    }

    public boolean isExplicitLyrics() {
        return mExplicitLyrics;
    }

    public long releaseDate() {
        return mReleaseDate;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof Album) {
            final Album a = (Album) o;
            // Only the id is compared, so Album(7, "A", ...) equals Album(7, "B", ...).
            return mAlbumId == a.mAlbumId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal albums share a hash code.
        return new HashCodeBuilder()
                .hash(mAlbumId)
                .build();
    }
}
