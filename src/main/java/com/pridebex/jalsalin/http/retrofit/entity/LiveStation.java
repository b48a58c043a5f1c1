package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A live station hit of the v2 content api, as Gson reads it.
 */
public class LiveStation implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
