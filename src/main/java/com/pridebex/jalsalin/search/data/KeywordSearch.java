/*
 * Holds one keyword hit: an item with a link per platform and a content type telling what it
 * points to.
 */
package com.pridebex.jalsalin.search.data;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class KeywordSearch {

    public String androidUrl;

    @Nullable
    public String contentId;

    public KeywordSearchContentType contentType;

    public String description;

    public long id;

    public String imageUrl;

    String iphoneUrl;

    public String name;

    String webUrl;

    public enum KeywordSearchContentType {
        @SerializedName("live")
        LIVE,

        @SerializedName("p4")
        PERFECT_FOR,

        @SerializedName("link")
        LINK,

        @SerializedName("talk")
        TALK,

        @SerializedName("track")
        TRACK,

        /**
         * The JSON value custom is read as ARTIST, so a keyword of that type takes the artist
         * case.
         */
        @SerializedName("custom")
        ARTIST,

        @SerializedName("album")
        ALBUM,

        @SerializedName("playlist")
        PLAYLIST
    }
}
