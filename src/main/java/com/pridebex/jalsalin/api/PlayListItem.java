/*
 * Bundles a PlayableItem with the stream URL and player key that PlaylistItemReader reads from the
 * same JSON object.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class PlayListItem {

    private final PlayableItem mPlayableItem;
    private final String mStreamUrl;
    private final String mPlayerKey;

    /**
     * No argument is checked here. When built by PlaylistItemReader, the URL and key are never
     * null, because its getString calls throw instead of returning null.
     */
    public PlayListItem(final PlayableItem playableItem, final String streamUrl, final String playerKey) {
        mPlayableItem = playableItem;
        mStreamUrl = streamUrl;
        mPlayerKey = playerKey;
    }


    public PlayableItem getPlayableItem() {
        return mPlayableItem;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public String getPlayerKey() {
        return mPlayerKey;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mPlayableItem", mPlayableItem)
                .field("mStreamUrl", mStreamUrl)
                .field("mPlayerKey", mPlayerKey)
                .toString();
    }
}
