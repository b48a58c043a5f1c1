/*
 * Holds one page of episodes read from the JSON "data" key, together with the "links" object that
 * carries the paging key.
 */
package com.pridebex.jalsalin.podcast.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpisodesPageResponse implements Serializable {
    private static final long serialVersionUID = 6545349940156611389L;

    /**
     * Initialised to an empty list, so a page with no "data" key still gives an empty list; an
     * explicit JSON null would replace it.
     */
    @Expose
    @SerializedName("data")
    private List<Episode> mEpisodes = new ArrayList<>();
    @Expose
    @SerializedName("links")
    private PageKey mPageKey;

    public List<Episode> getEpisodes() {
        return mEpisodes;
    }

    /**
     * A missing "links" object gives an empty Optional instead of null.
     */
    public Optional<PageKey> getPageKey() {
        return Optional.ofNullable(mPageKey);
    }
}
