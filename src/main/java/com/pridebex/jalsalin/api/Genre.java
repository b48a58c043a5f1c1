/*
 * Immutable genre record holding an id, a sort key, a name and three category ids, all stored as
 * strings. It has a public six-argument constructor, but GenreReader uses the nested Builder,
 * which collects fields through chained setters and passes them to that constructor in build. A
 * Builder can also start from an existing Genre to produce a changed copy.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public final class Genre implements Entity {
    private final String mId;
    /**
     * Kept as a string, so comparing two values as strings is lexical: "10" comes before "9".
     */
    private final String mSort;
    private final String mName;
    private final String mArtistCategoryId;
    private final String mTrackBundleCategoryId;
    private final String mTrackCategoryId;

    /**
     * The argument order is id, sort, name, then the artist, track-bundle and track category ids.
     * All six are strings, so passing them in the wrong order still compiles.
     */
    public Genre(String id, String sort, String name, String artistCategoryId, String trackBundleCategoryId, String trackCategoryId) {
        mId = id;
        mSort = sort;
        mName = name;
        mArtistCategoryId = artistCategoryId;
        mTrackBundleCategoryId = trackBundleCategoryId;
        mTrackCategoryId = trackCategoryId;
    }

    public String id() {
        return mId;
    }

    public String sort() {
        return mSort;
    }

    public String name() {
        return mName;
    }

    public String artistCategoryId() {
        return mArtistCategoryId;
    }

    public String trackBundleCategoryId() {
        return mTrackBundleCategoryId;
    }

    public String trackCategoryId() {
        return mTrackCategoryId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .field("mId", mId)
            .field("mSort", mSort)
            .field("mName", mName)
            .field("mArtistCategoryId", mArtistCategoryId)
            .field("mTrackBundleCategoryId", mTrackBundleCategoryId)
            .field("mTrackCategoryId", mTrackCategoryId)
            .toString();
    }

    public static final class Builder {
        private String mId;
        private String mSort;
        private String mName;
        private String mArtistCategoryId;
        private String mTrackBundleCategoryId;
        private String mTrackCategoryId;

        /**
         * Leaves every field null, unlike the empty-string defaults of FacebookMe.Builder, so
         * build on a fresh builder gives a Genre whose getters all return null.
         */
        public Builder() {
        }

        /**
         * Copies all six fields from an existing genre so that setters can change some of them
         * before build.
         */
        public Builder(Genre genre) {
            mId = genre.mId;
            mSort = genre.mSort;
            mName = genre.mName;
            mArtistCategoryId = genre.mArtistCategoryId;
            mTrackBundleCategoryId = genre.mTrackBundleCategoryId;
            mTrackCategoryId = genre.mTrackCategoryId;
        }

        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public Builder setSort(String sort) {
            mSort = sort;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setArtistCategoryId(String artistCategoryId) {
            mArtistCategoryId = artistCategoryId;
            return this;
        }

        public Builder setTrackBundleCategoryId(String trackBundleCategoryId) {
            mTrackBundleCategoryId = trackBundleCategoryId;
            return this;
        }

        public Builder setTrackCategoryId(String trackCategoryId) {
            mTrackCategoryId = trackCategoryId;
            return this;
        }

        /**
         * Each call creates a new Genre, so one builder can produce several instances.
         */
        public Genre build() {
            return new Genre(mId, mSort, mName, mArtistCategoryId, mTrackBundleCategoryId, mTrackCategoryId);
        }
    }
}
