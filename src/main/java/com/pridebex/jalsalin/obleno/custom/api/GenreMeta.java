package com.pridebex.jalsalin.obleno.custom.api;

import com.google.gson.annotations.SerializedName;

/**
 * POJO for the artist ads-meta response.
 */
public final class GenreMeta {
    /**
     * Gson maps the oblenoGenre JSON field into this final field.
     */
    @SerializedName("oblenoGenre") private final String mOblenoGenre;

    public GenreMeta(final String oblenoGenre) {
        mOblenoGenre = oblenoGenre;
    }

    public String oblenoGenre() {
        return mOblenoGenre;
    }

}
