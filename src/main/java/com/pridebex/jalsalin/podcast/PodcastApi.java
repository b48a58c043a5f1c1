/*
 * Wraps the podcast REST service in RxJava types: each public method obtains a PodcastApiService
 * from the injected factory, sends the current profile and session ids with the request, and
 * applies the shared Retrofit scheduler transformer. Reads return Single, often mapped down to one
 * field of the response, and writes return Completable. Paged lists take an optional PageKey whose
 * next key is forwarded with a fixed page size.
 */
package com.pridebex.jalsalin.podcast;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.podcast.data.Episode;
import com.pridebex.jalsalin.podcast.data.EpisodesPageResponse;
import com.pridebex.jalsalin.podcast.data.PageKey;
import com.pridebex.jalsalin.podcast.data.PodcastCategory;
import com.pridebex.jalsalin.podcast.data.PodcastDirectory;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.podcast.data.PodcastsCategory;
import com.pridebex.jalsalin.podcast.data.PodcastsPageResponse;
import com.pridebex.jalsalin.podcast.gson.PodcastProgressRequestGson;
import com.pridebex.jalsalin.utils.rx.Rx;

import java.util.List;

import javax.inject.Inject;

import rx.Completable;
import rx.Single;

/**
 * This class is responsible to get data about podcasts
 * from app backend
 */

public class PodcastApi {

    /**
     * Page size sent with every paged request, for followed podcasts and for episodes.
     */
    private final int QUERY_SIZE_LIMIT = 30;

    private final RetrofitApiFactory mApiFactory;
    private final UserDataManager mUser;

    @Inject
    public PodcastApi(RetrofitApiFactory apiFactory,
                      UserDataManager user) {
        mApiFactory = apiFactory;
        mUser = user;
    }

    /**
     * Read from UserDataManager each time a request is built, so a changed login reaches later
     * calls but not a Single that was already created.
     */
    private String getProfileId() {
        return mUser.profileId();
    }

    private String getSessionId() {
        return mUser.sessionId();
    }

    /**
     * Unwraps the response so callers receive only the category list.
     */
    public Single<List<PodcastCategory>> getAllCategories() {
        return mApiFactory.createApi(PodcastApiService.class)
                .getCategories(getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers)
                .map(response -> response.getCategories());
    }

    public Single<PodcastsCategory> getCategoryById(final long categoryId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .getPodcastsCategoryById(categoryId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }
    /**
     * Like getAllCategories, maps the response down to its single episode.
     */
    public Single<Episode> getEpisode(final long episodeId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .getEpisode(episodeId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers)
                .map(response -> response.getEpisode());
    }

    /**
     * First page: no key is given, so the next-key argument sent is null.
     */
    public Single<PodcastsPageResponse> getFollowingPodcasts() {
        return getFollowingPodcasts(Optional.empty());
    }

    public Single<PodcastsPageResponse> getFollowingPodcasts(Optional<PageKey> mNextPageKey) {
        // An empty Optional becomes null, otherwise the key's getNextKey value is sent; the page
        // size is always QUERY_SIZE_LIMIT, 30.
        final String nextKey = mNextPageKey.map(key -> key.getNextKey()).orElse(null);

        return mApiFactory.createApi(PodcastApiService.class)
                .getFollowingPodcasts(nextKey, QUERY_SIZE_LIMIT, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Follow and unfollow take the same arguments and return Completable, so callers learn only
     * success or failure.
     */
    public Completable followingPodcast(final long podcastId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .putFollowingPodcast(podcastId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Completable unfollowingPodcast(final long podcastId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .deleteFollowingPodcast(podcastId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<PodcastItem> getPodcastById(final long podcastId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .getPodcastById(podcastId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<EpisodesPageResponse> getPodcastEpisodes(final long podcastId) {
        return getPodcastEpisodes(podcastId, Optional.empty());
    }

    /**
     * Same paging scheme as getFollowingPodcasts, scoped to one podcast: an empty key sends null
     * with size 30.
     */
    public Single<EpisodesPageResponse> getPodcastEpisodes(final long podcastId, Optional<PageKey> mNextPageKey) {
        final String nextKey = mNextPageKey.map(key -> key.getNextKey()).orElse(null);

        return mApiFactory.createApi(PodcastApiService.class)
                .getPodcastEpisodes(podcastId, nextKey, QUERY_SIZE_LIMIT, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Completable setProgress(final long podcastId, final long episodeId, long seconds) {
        // Only the seconds played go in the request body; podcast and episode ids travel as
        // separate arguments. For example, seconds 95 sends secondsPlayed 95.
        PodcastProgressRequestGson progress = new PodcastProgressRequestGson();
        progress.setSecondsPlayed(seconds);

        return mApiFactory.createApi(PodcastApiService.class)
                .putProgress(podcastId, episodeId, progress, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }
    /**
     * Uses a separate delete call rather than setProgress with zero.
     */
    public Completable resetProgress(final long podcastId, final long episodeId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .deleteProgress(podcastId, episodeId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Maps the response to its unlistened count for the podcast.
     */
    public Single<Integer> getUnlistenedCount(final long podcastId) {
        return mApiFactory.createApi(PodcastApiService.class)
                .getUnlistenedCount(podcastId, getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers)
                .map(response -> response.getUnlistened());
    }

    /**
     * Returned as a PodcastDirectory without further mapping.
     */
    public Single<PodcastDirectory> getPodcastContinueListening() {
        return mApiFactory.createApi(PodcastApiService.class)
                .getPodcastContinueListening(getProfileId(), getSessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }
}
