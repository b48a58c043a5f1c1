/*
 * Holds a taste profile id and its genre ids. Gson fills them from "profileId" and "genreIds", or
 * the constructor sets them and keeps the given set without copying it.
 */
package com.pridebex.jalsalin.api.taste;

import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class TasteProfile implements Entity {

    @SerializedName("profileId") private String mId;
    @SerializedName("genreIds") private Set<Integer> mGenreIds;

    public TasteProfile(String id, Set<Integer> genreIds){
        mId = id;
        mGenreIds = genreIds;
    }

    public String getId(){
        return mId;
    }

    public Set<Integer> getGenreIds() {
        // A null set, for example when "genreIds" was absent from the JSON, reads as an empty
        // immutable set.
        return mGenreIds != null ? mGenreIds : Collections.emptySet();
    }

    @Override
    public String toString() {
        // Only the genre ids are added here, copied into a list under the label mTasteGenres.
        return new ToStringBuilder(this).field("mTasteGenres", new ArrayList<>(getGenreIds()))
                                        .toString();
    }
}
