/*
 * Immutable artist biography record, read from JSON or built directly, holding an artist id, a
 * name, the text and a list of image strings.
 */
package com.jalsalin.android.modules.artistprofile.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArtistBio implements Serializable {

    @SerializedName("artistId")
    private final int mArtistId;

    @SerializedName("name")
    private final String mName;

    /**
     * The JSON key is "bio", while the Java field and its accessor are named content.
     */
    @SerializedName("bio")
    private final String mContent;

    @SerializedName("images")
    private final List<String> mImages;

    public ArtistBio(int artistId, String name, String content, List<String> images) {
        mArtistId = artistId;
        mName = name;
        mContent = content;
        mImages = images;
    }

    public int artistId() {
        return mArtistId;
    }

    public String name() {
        return mName;
    }

    public String content() {
        return mContent;
    }

    /**
     * Returns the stored list reference as given, without copying it.
     */
    public List<String> images() {
        return mImages;
    }
}
