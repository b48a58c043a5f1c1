/*
 * Maps a station type to a loading policy number, with podcasts getting 1 and every other type 3,
 * and reports the largest policy value.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.jalsalin.util.Literal;

import java.util.Collections;
import java.util.Map;

public final class PlaybackSourceLoadingPolicy {
    private static final Integer EPISODE_LOADING_POLICY   = 1;
    private static final Integer SONG_LOADING_POLICY  = 3;

    private static final Map<PlaylistStationType, Integer> policyMap = Collections.unmodifiableMap(Literal.map(
        PlaylistStationType.PODCAST, EPISODE_LOADING_POLICY
    ).map());

    private PlaybackSourceLoadingPolicy() {}

    public static int getLoadingPolicy(final PlaylistStationType type) {
        // A type missing from the map makes get return null, which map turns into empty, so it
        // falls back to 3.
        return Optional.of(policyMap).map(m -> m.get(type)).orElse(SONG_LOADING_POLICY);
    }

    public static int getLoadingMaxLimit() {
        // Compares the two constants, giving 3 with the current values.
        return Stream.of(EPISODE_LOADING_POLICY, SONG_LOADING_POLICY).max( (a,b) -> a.compareTo(b) ).get();
    }
}
