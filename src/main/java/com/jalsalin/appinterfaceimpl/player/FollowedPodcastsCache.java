/*
 * Keeps an in-memory list of podcast follow states so they can be looked up by podcast id without
 * another request, and counts how many lookups found an entry and how many did not. A page of
 * podcasts is written in with updateWithPodcasts, single states are changed with
 * setFollowedStateForPodcast, and getFollowedStateForPodcast reads them back. invalidate empties
 * the list but keeps the two counters.
 */
package com.jalsalin.appinterfaceimpl.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.FollowedState;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.podcast.data.PodcastsPageResponse;

import java.util.ArrayList;

public class FollowedPodcastsCache {
    /**
     * Searched linearly; setFollowedStateForPodcast updates a matching entry instead of adding
     * one, so each podcast id appears at most once.
     */
    private final ArrayList<FollowedPodcastCacheEntry> cache = new ArrayList<>();
    private int mCacheHit;
    private int mCacheMiss;

    /**
     * A podcast with no entry gives FollowedState.NONE rather than null and counts as a miss; a
     * found entry counts as a hit.
     */
    @NonNull
    FollowedState getFollowedStateForPodcast(final long podcastId) {
        for (final FollowedPodcastCacheEntry entry : cache) {
            if (entry.isForPodcast(podcastId)) {
                mCacheHit++;
                return entry.getFollowedState();
            }
        }
        mCacheMiss++;
        return FollowedState.NONE;
    }

    /**
     * Marks every podcast in the page as FOLLOWING; entries for podcasts missing from the page are
     * left unchanged.
     */
    void updateWithPodcasts(final @NonNull PodcastsPageResponse response) {
        for (final PodcastItem item : response.getPodcasts()) {
            setFollowedStateForPodcast(item.getId(), FollowedState.FOLLOWING);
        }
    }

    void setFollowedStateForPodcast(final long podcastId, @NonNull FollowedState state) {
        for (final FollowedPodcastCacheEntry entry : cache) {
            if (entry.isForPodcast(podcastId)) {
                entry.setFollowedState(state);
                return;
            }
        }
        cache.add(new FollowedPodcastCacheEntry(podcastId, state));
    }

    /**
     * Only the entries are cleared, so the hit and miss counts keep growing across invalidations.
     */
    void invalidate() {
        cache.clear();
    }

    @Override
    public String toString() {
        return super.toString() + " | Hit: " + mCacheHit + " Miss: " + mCacheMiss;
    }

    private static class FollowedPodcastCacheEntry {
        private final long mPodcastId;
        private FollowedState mFollowedState;

        private FollowedPodcastCacheEntry(final long podcastId, @NonNull FollowedState followedState) {
            mPodcastId = podcastId;
            mFollowedState = followedState;
        }

        private boolean isForPodcast(final long podcastId) {
            return mPodcastId == podcastId;
        }

        @NonNull
        private FollowedState getFollowedState() {
            return mFollowedState;
        }

        private void setFollowedState(@NonNull FollowedState followedState) {
            mFollowedState = followedState;
        }
    }
}
