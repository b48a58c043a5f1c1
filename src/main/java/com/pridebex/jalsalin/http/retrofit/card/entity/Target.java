/*
 * Holds the tags of one card target, which Gson reads from the "tags" key.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

public class Target {
    @SerializedName("tags")
    private List<String> mTags;

    /**
     * Returns an empty list when "tags" was missing, so callers need no null check.
     */
    public List<String> getTags() {
        return mTags != null ? Immutability.frozen(mTags) : Collections.emptyList();
    }
}
