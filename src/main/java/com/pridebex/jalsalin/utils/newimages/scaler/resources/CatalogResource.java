/*
 * Identifies a catalog image by a type string and an id: each nested subclass fixes the type and
 * takes the id. key() joins the two as "catalog type=id", and equals() and hashCode() are built on
 * that key. Equality also requires the same runtime class, so two resources of different
 * subclasses are never equal.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.resources;

/**
 * "Catalog" resource identified by a catalog type and an id.
 * Equality and hashing are based on {@link #key()}.
 */
public class CatalogResource extends BaseResource {

    public static class Album extends CatalogResource {
        public Album(String albumId) {
            super("album", albumId);
        }
    }

    public static class Artist extends CatalogResource {
        public Artist(long artistId) {
            super("artist", Long.toString(artistId));
        }
    }

    public static class Track extends CatalogResource {
        public Track(long trackId) {
            super("track", Long.toString(trackId));
        }
    }

    public static class Live extends CatalogResource {
        public Live(String liveId) {
            super("live", liveId);
        }
    }

    /**
     * Both constructors produce the same key for the same number, so Featured(5) equals
     * Featured("5"); Show and Theme follow the same pattern.
     */
    public static class Featured extends CatalogResource {
        public Featured(String featuredId) {
            super("featured", featuredId);
        }

        public Featured(long featuredStationId) {
            this(Long.toString(featuredStationId));
        }
    }

    public static class Show extends CatalogResource {
        public Show(String showId) {
            super("show", showId);
        }

        public Show(long showId) {
            this(Long.toString(showId));
        }
    }

    public static class Theme extends CatalogResource {
        public Theme(String themeId) {
            super("theme", themeId);
        }

        public Theme(long id) {
            this(Long.toString(id));
        }
    }

    public static class Episode extends CatalogResource {
        public Episode(String episodeId) {
            super("episode", episodeId);
        }
    }

    private final String mType;

    private final String mId;

    /**
     * Private, so only the nested subclasses above can call it, each passing its own fixed type
     * string.
     */
    private CatalogResource(String type, String id) {
        mType = type;
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes rather than using instanceof keeps equality symmetric between
        // the subclasses.
        if (o == null || getClass() != o.getClass()) return false;

        CatalogResource that = (CatalogResource) o;

        return key().equals(that.key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        return String.format("%s type='%s' id='%s'", getClass().getSimpleName(), mType, mId);
    }

    @Override
    public String key() {
        // For new Artist(42) this gives "catalog artist=42"; a null id is formatted as "null".
        return String.format("catalog %s=%s", mType, mId);
    }

}
