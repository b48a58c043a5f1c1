/*
 * Serializable genre list response from Gson, holding a total count and the genres; getGenres
 * returns a read-only view, so callers cannot change the stored list.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GenresResponse implements Serializable{

    @SerializedName("total")
    private int mTotal;

    @SerializedName("genres")
    private List<GenreV2> mGenres;

    public int getTotal() {
        return mTotal;
    }

    public List<GenreV2> getGenres() {
        return Collections.unmodifiableList(mGenres);
    }

}
