/*
 * Keeps per-playlist shuffle flags and tells listeners when they change. setShuffle stores the
 * flag through ShuffleUtils, then pushes a ShufflePlaylist event onto one shared subject, which
 * the observable methods filter down to one playlist's Booleans. Reads go straight to storage, and
 * whether shuffling is allowed depends on the user's entitlement for the collection type.
 */
package com.pridebex.jalsalin.shuffle;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.api.Collection;
import com.pridebex.jalsalin.api.PlaylistId;
import com.pridebex.jalsalin.user.entitlement.KnownEntitlements;
import com.pridebex.jalsalin.user.entitlement.UserSubscriptionManager;

import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public final class ShuffleManager {
    private final UserSubscriptionManager mUserSubscriptionManager;
    private final ShuffleUtils mShuffleUtils;
    /**
     * Hot subject with no replay: subscribers only get changes made after they subscribe, which is
     * why the state-and-updates stream reads storage first.
     */
    private final PublishSubject<ShufflePlaylist> mShuffleUpdates = PublishSubject.create();

    @Inject
    public ShuffleManager(final ShuffleUtils shuffleUtils,
                          final UserSubscriptionManager userSubscriptionManager) {
        mShuffleUtils = shuffleUtils;
        mUserSubscriptionManager = userSubscriptionManager;
    }

    public void setShuffle(final PlaylistId playlistId, final boolean shouldShuffle) {
        mShuffleUtils.setShuffle(playlistId, shouldShuffle);
        // Emitted after storing, so a listener that calls isShuffle on receipt sees the new value.
        mShuffleUpdates.onNext(new ShufflePlaylist(playlistId, shouldShuffle));
    }

    public boolean isShuffle(final PlaylistId playlistId) {
        return mShuffleUtils.isShuffle(playlistId);
    }

    /*
    Emits the current shuffle state of the playlist first, followed by every later change
    made to it.
     */
    public Observable<Boolean> shuffleStateAndUpdatesFor(PlaylistId id) {
        return Observable.fromCallable(() -> isShuffle(id))
                .concatWith(shuffleUpdates(() -> id));
    }

    /**
     * The supplier is called again for each event, so the playlist being matched can change
     * between events.
     */
    public Observable<Boolean> shuffleUpdates(final Supplier<PlaylistId> selectorPlaylistId) {
        return mShuffleUpdates
                .filter(shufflePlaylist -> shufflePlaylist.playlistId().equals(selectorPlaylistId.get()))
                .map(shufflePlaylist -> shufflePlaylist.shouldShuffle());
    }

    public int getRandomizeIndexIfShuffle(final PlaylistId playlistId, final int upperLimit) {
        // nextInt needs a positive limit; with upperLimit 5, shuffling yields 0 to 4, and
        // otherwise the result is 0.
        return isShuffle(playlistId) ? new Random().nextInt(upperLimit) : 0;
    }

    public boolean canShuffle(final Collection collection) {
        if (collection.isCurated()) {
            return mUserSubscriptionManager.hasEntitlement(KnownEntitlements.SHUFFLE_CURATED);
        } else {
            return mUserSubscriptionManager.hasEntitlement(KnownEntitlements.SHUFFLE_PLAYLIST);
        }
    }
}
