/*
 * Base image for a playlist, given by its id and an image URL. Both values are required.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.api.PlaylistId;
import com.jalsalin.error.Validate;

public final class PlaylistImage implements Image {
    private final PlaylistId mId;
    private final String mUrl;



    public PlaylistImage(PlaylistId id, String url) {
        Validate.argNotNull(id, "id");
        Validate.argNotNull(url, "url");

        mId = id;
        mUrl = url;
    }

    public PlaylistId playlistId() {
        return mId;
    }

    public String url() {
        return mUrl;
    }

    @Override
    public String key() {
        // Both the id and the URL go into the key, so the same playlist with a different URL gets
        // a different key.
        return "Playlist-" + mId + "(" + mUrl + ")";
    }
}
