/*
 * Declares the podcast operations this layer needs. The asynchronous lookups each return an rx
 * Single of cards, podcast items, a directory or episodes, and lookups by category or podcast take
 * long ids. Playback controls and player queries are synchronous.
 */
package com.pridebex.jalsalin.appinterface.podcasts;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.podcast.data.Episode;
import com.pridebex.jalsalin.podcast.data.PodcastDirectory;
import com.pridebex.jalsalin.podcast.data.PodcastItem;

import java.util.List;

import rx.Single;

public interface PodcastModel {

    @NonNull Single<List<Card>> getPodcastCategories();
    @NonNull Single<List<Card>> getFeaturedPodcast();
    @NonNull Single<List<PodcastItem>> getPodcastCategoriesById(long categoryId);
    @NonNull Single<PodcastItem> getPodcastById(long podcastId);
    @NonNull Single<List<Card>> getPopularPodcasts();
    @NonNull Single<PodcastDirectory> getPodcastContinueListening();
    @NonNull Single<List<PodcastItem>> getFollowedPodcasts();
    @NonNull Single<List<Episode>> getEpisodesForPodcast(long podcastId);
    /**
     * Returns the api Episode type, not the podcast.data Episode used by the other methods here,
     * wrapped in a stream Optional.
     */
    Optional<com.pridebex.jalsalin.api.Episode> getCurrentEpisode();
    void playPodcast(@NonNull PodcastItem podcastItem);

    void playPodcast(long podcastId);

    boolean isPodcastPlaying(long podcastId);

    boolean isPodcastInPlayer();

    boolean isCurrentPodcastFollowed();

    void next();
    void previous();
    void updateProgress();
    /**
     * The episode arrives with its surrounding list and its index in that list. resumeProgress
     * chooses whether playback resumes from saved progress.
     */
    void playEpisode(Episode episode, List<Episode> episodes, int position, boolean resumeProgress);
}
