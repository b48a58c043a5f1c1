package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.Collections;
import java.util.List;

public class Artist implements Entity {

    /**
     * The id value 0.
     */
    public static final long InvalidId = 0;

    private static final long serialVersionUID = -8422965255433613859L;

    private final long mId;
    private final String mName;
    private final String mLink;
    private final String mArtistBio;
    private final String mFormat;
    private final List<String> mRoviImages;
    private final Variety mVariety;

    /**
     * Immutable artist entity whose equality and hash are based only on the numeric id.
     */
    public Artist(final long id,
                  final String artistName,
                  final String link,
                  final String artistBio,
                  final String format,
                  final List<String> roviImages,
                  final Optional<Variety> variety) {
        // The Optional itself must not be null. An empty Optional is allowed and is stored as a
        // null field, which getVariety turns back into an Optional.
        Validate.argNotNull(variety, "variety");

        mId = id;
        mName = artistName;
        mLink = link;
        mArtistBio = artistBio;
        mFormat = format;
        // Collections.unmodifiableList wraps the caller's list rather than copying it. Later
        // changes to that list therefore show through getRoviImages, and a null list throws
        // NullPointerException.
        mRoviImages = Collections.unmodifiableList(roviImages);
        mVariety = variety.orElse(null);
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Optional<Variety> getVariety() {
        return Optional.ofNullable(mVariety);
    }

    public String getLink() {
        return mLink;
    }

    public String getArtistBio() {
        return mArtistBio;
    }

    public String getFormat() {
        return mFormat;
    }

    public List<String> getRoviImages() {
        return mRoviImages;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Artist) {
            // Only ids are compared, so two artists with id 5 but different names or bios are
            // equal.
            return ((Artist) obj).getId() == getId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which keeps hashCode consistent with equals.
        return Long.valueOf(getId()).hashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mName", mName)
                .field("mLink", mLink)
                .field("mArtistBio", mArtistBio)
                .field("mFormat", mFormat)
                .field("mRoviImages", mRoviImages)
                .field("mVariety", Optional.ofNullable(mVariety))
                .toString();
    }
}
