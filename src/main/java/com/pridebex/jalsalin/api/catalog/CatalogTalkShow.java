/*
 * Gson creates this class and sets each field by reflection, using the key given in its
 * annotation. There are no setters, so values come only from the JSON. Keys missing from the JSON
 * leave a field at its Java default, so a missing id reads 0 and a missing string reads null.
 */
package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Episode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Filled by Gson: a talk show of the catalog search, which CatalogResponseWrapper turns into a
 * TalkShow. Missing lists stay null and a missing rank reads as 0.
 */
public class CatalogTalkShow implements Entity {

    /**
     * Gson matches JSON keys by these annotation strings, not by the field names. A field can be
     * renamed freely, but editing a string stops that key from being read. Because the id is a
     * long, ids beyond the int range still parse.
     */
    @SerializedName("id")
    private long mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("subtitle")
    private String mSubtitle;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("imagePath")
    private String mImagePath;
    @SerializedName("slug")
    private String mSlug;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("description")
    private String mDescription;
    /**
     * Reads 0 when the key is missing. The v3 overload of TalkShow.create uses Integer.MAX_VALUE
     * instead, so the two sources rank a show that has no rank differently.
     */
    @SerializedName("globalRank")
    private int mGlobalRank;
    @SerializedName("episodes")
    private List<Episode> mEpisodes;
    @SerializedName("categories")
    private List<Integer> mCategories;

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getGlobalRank() {
        return mGlobalRank;
    }

    public List<Episode> getEpisodes() {
        return mEpisodes;
    }

    public List<Integer> getCategories() {
        return mCategories;
    }
}
