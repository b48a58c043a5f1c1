/*
 * Holds a catalog's id, kind and name, which Gson reads from the "id", "kind" and "name" JSON
 * keys.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class Catalog {
    @SerializedName("id")
    private final String mId;

    @SerializedName("kind")
    private final String mKind;

    @SerializedName("name")
    private final String mName;

    /**
     * No argument is checked, so the NonNull markers are not enforced here.
     */
    private Catalog(@NonNull String id, @NonNull String kind, @NonNull String name) {
        mId = id;
        mKind = kind;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getKind() {
        return mKind;
    }

    public String getName() {
        return mName;
    }
}
