/*
 * Extends the default playable with a required Collection, which it exposes and uses as the
 * reporting identity; every other behaviour, including equality, is inherited.
 */
package com.pridebex.jalsalin.playlist.v2;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.Collection;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PlayerListFactory;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.error.Validate;

public class CollectionPlaybackSourcePlayable extends DefaultPlaybackSourcePlayable {

    /**
     * Not part of equals or hashCode, so two instances with the same type and id compare equal
     * even when their collections differ.
     */
    private final Collection mCollection;

    public CollectionPlaybackSourcePlayable(@NonNull final PlaylistStationType type,
                                            @NonNull final String id,
                                            @NonNull final String name,
                                            @NonNull Optional<Track> startTrack,
                                            @NonNull final Function<PlayerListContext, PlayerListFactory<Track>> playerListFactoryProvider,
                                            @NonNull final Collection collection) {
        super(type, id, name, startTrack, playerListFactoryProvider);
        Validate.argNotNull(collection, "collection");
        mCollection = collection;
    }

    public Collection getCollection() {
        return mCollection;
    }

    @Override
    public String getReportingId() {
        // The base class reports the id, but this class reports the collection's key instead;
        // getId and getUniqueID still use the id passed to the constructor.
        return mCollection.getReportingKey();
    }
}
