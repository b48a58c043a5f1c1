/*
 * Holds the upsell header's text and image strings, filled by Gson from the "text" and "image"
 * JSON keys.
 */
package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Header {

    @SerializedName("text")
    @Expose
    String text;

    @SerializedName("image")
    @Expose
    String image;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
