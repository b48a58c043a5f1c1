package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feature listed on an upsell page; fields are null when their keys are absent.
 */
public class Feature {

    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("title")
    @Expose
    String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
