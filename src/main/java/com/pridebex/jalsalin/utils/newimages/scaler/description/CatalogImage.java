/*
 * Base image from the catalog, named by a content type and an id. Its key takes the form "catalog
 * <type>=<id>", with the type written in its lower-case value.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

public final class CatalogImage implements Image {
    public enum Type {
        ARTIST("artist"),
        TRACK("track"),
        ALBUM("album"),
        FEATURED("featured"),
        THEME("theme"),
        SHOW("show"),
        LIVE("live"),
        CUSTOM("custom"),
        EPISODE("episode"),
        FAVORITES("favorites"),
        COLLECTION("collection");

        private final String mValue;

        Type(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    private final Type mType;
    private final String mId;



    public CatalogImage(Type type, long id) {
        // The long id becomes its decimal string, so (ALBUM, 42L) and (ALBUM, "42") produce the
        // same key "catalog album=42".
        this(type, String.valueOf(id));
    }

    public CatalogImage(Type type, String id) {
        mType = type;
        mId = id;
    }

    public Type type() {
        return mType;
    }

    public String id() {
        return mId;
    }

    @Override
    public String key() {
        return "catalog " + mType + "=" + mId;
    }
}
