/*
 * Caches report payloads per track so that a resolver can answer without fetching again. Entries
 * are kept in insertion order and capped; once the cap is reached, the oldest entry is dropped
 * before a new one is added. The whole cache is emptied each time the player's now-playing item
 * changes, so a lookup only hits entries stored since the last change.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading.PlaybackSourceLoadingPolicy;
import com.pridebex.jalsalin.player.legacy.reporting.ReportPayload;
import com.pridebex.jalsalin.player.listeners.NowPlayingChangedObserver;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.functional.Either;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

class ReportPayloadCache implements PlaybackInfoResolver.ResolvingStrategy<ReportPayload> {

    /**
     * Example: with a limit of 3, adding A, B, C and then D evicts A, leaving B, C, D.
     */
    private static final int MAXIMUM_COUNT = PlaybackSourceLoadingPolicy.getLoadingMaxLimit();
    private final List<Pair<Track, ReportPayload>> mCache = new ArrayList<>();

    /**
     * Held in a field so the subscribed observer stays reachable for as long as this cache is.
     */
    private final NowPlayingChangedObserver mNowPlayingChangedObserver = playing -> reset();

    private ReportPayloadCache(PlayerManager player) {
        player.nowPlayingChanged().subscribeWeak(mNowPlayingChangedObserver);
    }

    public static ReportPayloadCache create(PlayerManager player) {
        return new ReportPayloadCache(player);
    }

    @Override
    public Optional<Single<Either<ConnectionFail, ReportPayload>>> resolve(Track track) {
        // A hit becomes an already-successful single holding the right-hand (payload) value; a
        // miss returns an empty Optional.
        return get(track).map(payload -> Single.just(Either.<ConnectionFail, ReportPayload>right(payload)));
    }

    public void add(Track track, ReportPayload payload) {
        if (mCache.size() >= MAXIMUM_COUNT) {
            mCache.remove(0);
        }
        mCache.add(Pair.create(track, payload));
    }

    private Optional<ReportPayload> get(Track track) {
        // Uses the track's own compare; add does not remove duplicates, so the oldest matching
        // entry wins.
        return Stream.of(mCache)
                .filter(value -> value.first.compare(track))
                .map(value -> value.second)
                .findFirst();
    }

    private void reset() {
        mCache.clear();
    }
}
