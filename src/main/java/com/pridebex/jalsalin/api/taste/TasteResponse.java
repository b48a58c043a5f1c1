/*
 * Gson maps "duration", "total" and the "hits" genre list into these fields. The getters return
 * them unchanged, so getItems returns null when "hits" is absent.
 */
package com.pridebex.jalsalin.api.taste;

import com.pridebex.jalsalin.api.GenreItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TasteResponse {
    @SerializedName("duration") private int mDuration;
    @SerializedName("total") private int mTotal;
    @SerializedName("hits") private List<GenreItem> mItems;

    public int getDuration(){
        return mDuration;
    }

    public int getTotal(){
        return mTotal;
    }

    public List<GenreItem> getItems(){
        return mItems;
    }
}
