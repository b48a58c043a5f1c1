/*
 * Callback contract for loading a collection's tracks by id and type; onSuccess receives the track
 * list and a string.
 */
package com.pridebex.jalsalin.playlist;

import com.annimon.stream.function.BiConsumer;
import com.pridebex.jalsalin.player.track.Track;

import java.util.List;

public interface CollectionTrackDataFetcher {

    void fetchCollectionTrackData(String collectionId,
                                  String type,
                                  BiConsumer<List<Track>, String> onSuccess);

}
