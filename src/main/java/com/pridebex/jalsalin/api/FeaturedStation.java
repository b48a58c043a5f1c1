/*
 * Immutable value for a featured station: its numeric id, name, description, station type, image
 * path and artists. Instances come only from the static create factory, which forwards to a
 * private constructor. The artists list goes through Immutability.frozenCopy before it is stored,
 * and getArtists returns the stored result.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class FeaturedStation implements Entity {

    private final long mId;
    private final String mName;
    private final String mDescription;
    private final String mStationType;
    private final String mImagePath;
    private final List<Artist> mArtists;

    /**
     * The only way to get an instance, since the constructor is private; the arguments are passed
     * on unchanged.
     */
    public static FeaturedStation create(long id, String name, String description,
                                         String stationType, String imagePath, List<Artist> artists) {
        return new FeaturedStation(id, name, description, stationType, imagePath, artists);
    }

    private FeaturedStation(long id, String name, String description, String stationType,
                            String imagePath, List<Artist> artists) {
        mId = id;
        mName = name;
        mDescription = description;
        mStationType = stationType;
        mImagePath = imagePath;
        // Stores the result of Immutability.frozenCopy rather than the list argument as given.
        mArtists = Immutability.frozenCopy(artists);
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getStationType() {
        return mStationType;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public List<Artist> getArtists() {
        return mArtists;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mName", mName)
                .field("mDescription", mDescription)
                .field("mStationType", mStationType)
                .field("mImagePath", mImagePath)
                .field("mArtists", mArtists)
                .toString();
    }
}
