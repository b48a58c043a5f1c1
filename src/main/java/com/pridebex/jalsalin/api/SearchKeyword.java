/*
 * Holds one search keyword entry: a numeric id, a name, a description, an image URL and an Android
 * URL. SearchKeywordReader builds it from JSON, and it is read-only once built.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

/**
 * Encapsulates results from a searchAllBucketed call
 */
public class SearchKeyword extends EntityWithParser<SearchKeyword> {
    /**
     * The id is an int here, unlike the String ids used by BestMatch.
     */
    private int mID;
    private String mName;
    private String mDescription;
    private String mImageUrl;
    private String mAndroidUrl;

    /**
     * Values are stored as given, with no null checks; no method of this class writes the fields
     * later.
     */
    public SearchKeyword(int ID, String name, String description, String imageUrl, String androidUrl) {
        this.mID = ID;
        this.mName = name;
        this.mDescription = description;
        this.mImageUrl = imageUrl;
        this.mAndroidUrl = androidUrl;
    }

    public int getID() {
        return mID;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getAndroidUrl() {
        return mAndroidUrl;
    }

    @Override
    public String toString() {
        // Prints all five fields, with their labels matching the field names.
        return new ToStringBuilder(this)
                .field("mID", mID)
                .field("mName", mName)
                .field("mDescription", mDescription)
                .field("mImageUrl", mImageUrl)
                .field("mAndroidUrl", mAndroidUrl)
                .toString();
    }

}
