/*
 * Carries the value of the "next" field from a paging links object; it is null when that field is
 * absent.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageKey implements Serializable {
    private static final long serialVersionUID = -3628446870111105489L;

    @SerializedName("next")
    private String mNextKey;

    public String getNextKey() {
        return mNextKey;
    }
}
