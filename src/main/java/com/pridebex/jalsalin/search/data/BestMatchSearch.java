/*
 * Names the single top search hit by its id plus a format telling which kind of result that id
 * belongs to.
 */
package com.pridebex.jalsalin.search.data;

import com.google.gson.annotations.SerializedName;

public class BestMatchSearch {

    public long id;

    public enum BestMatchFormat {
        /**
         * Each JSON string matches its constant name.
         */
        @SerializedName("ARTIST")ARTIST,

        @SerializedName("KEYWORDS")KEYWORDS,

        @SerializedName("STATION") STATION,

        @SerializedName("TRACK") TRACK,

        @SerializedName("TALKSHOW")TALKSHOW,

        @SerializedName("FEATUREDSTATION")FEATUREDSTATION,

        @SerializedName("PLAYLIST")PLAYLIST
    }

    public BestMatchFormat format;

}
