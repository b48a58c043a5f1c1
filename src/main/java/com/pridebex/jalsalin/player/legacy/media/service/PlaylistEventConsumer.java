/*
 * Callback interface for playlist changes: a track was added, the current track changed to an id
 * at a position, or the whole list changed.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.legacy.media.service.sources.TrackUrl;

public interface PlaylistEventConsumer {

    void onTrackAdded(TrackUrl track);

    void onTrackChanged(long nextTrackId, int position);

    void onListChanged();
}
