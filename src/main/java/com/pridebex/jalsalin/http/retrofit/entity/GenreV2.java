/*
 * Serializable genre record filled only by Gson from the keys genreName, id, genreGroup,
 * sortOrder, image and count; it has no setters and no explicit constructor.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenreV2 implements Serializable {
    @SerializedName("genreName")
    private String mGenreName;

    @SerializedName("id")
    private int mId;

    @SerializedName("genreGroup")
    private String mGenreGroup;

    @SerializedName("sortOrder")
    private int mSortOrder;

    /**
     * Holds whatever string the JSON "image" key carries; getImageUrl returns it unchanged.
     */
    @SerializedName("image")
    private String mImageUrl;

    @SerializedName("count")
    private int mCount;

    public String getGenreName() {
        return mGenreName;
    }

    public int getId() {
        return mId;
    }

    public String getGenreGroup() {
        return mGenreGroup;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public int getCount() {
        return mCount;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
