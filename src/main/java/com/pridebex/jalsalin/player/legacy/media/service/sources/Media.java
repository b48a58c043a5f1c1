/*
 * An immutable pair of a playable Uri and the type of the source that produced it.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

import android.net.Uri;

import com.pridebex.jalsalin.player.legacy.player.streaming.SourceType;
import com.jalsalin.util.ToStringBuilder;

public final class Media {
    private final Uri mUri;
    private final SourceType mSourceType;

    public Media(Uri uri, SourceType sourceType) {
        mUri = uri;
        mSourceType = sourceType;
    }

    public String url() {
        // Renders the stored Uri back to a string.
        return mUri.toString();
    }

    public SourceType sourceType() {
        return mSourceType;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("uri", mUri)
                .field("sourceType", mSourceType)
                .toString();
    }
}
