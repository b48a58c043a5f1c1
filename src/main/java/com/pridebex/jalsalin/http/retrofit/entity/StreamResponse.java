package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Answer of the v2 stream service: one item, with its stream url, for each requested track.
 */
public class StreamResponse {

    @SerializedName("items")
    private List<Item> mItems;

    public List<Item> getItems() {
        return mItems == null ? Collections.<Item>emptyList() : mItems;
    }
}
