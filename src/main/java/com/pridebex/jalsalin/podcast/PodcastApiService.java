/*
 * Declares the v3 podcast HTTP endpoints as a Retrofit interface, so Retrofit builds the
 * implementation and fills each {placeholder} in a path from the @Path argument with the same
 * name. Reads return an RxJava 1 Single with the parsed body, and writes return a Completable that
 * only signals success or failure. Every method takes the same two trailing headers, a profile id
 * and a session id, which the caller must supply on each request.
 */
package com.pridebex.jalsalin.podcast;

import com.pridebex.jalsalin.podcast.data.EpisodeResponse;
import com.pridebex.jalsalin.podcast.data.EpisodesPageResponse;
import com.pridebex.jalsalin.podcast.data.PodcastCategoriesResponse;
import com.pridebex.jalsalin.podcast.data.PodcastDirectory;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.podcast.data.PodcastsCategory;
import com.pridebex.jalsalin.podcast.data.PodcastsPageResponse;
import com.pridebex.jalsalin.podcast.data.UnlistenedCountResponse;
import com.pridebex.jalsalin.podcast.gson.PodcastProgressRequestGson;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Completable;
import rx.Single;

public interface PodcastApiService {

    /**
     * Fetches one podcast; podcastId fills the {id} segment.
     */
    @GET("api/v3/podcast/podcasts/{id}")
    Single<PodcastItem> getPodcastById(@Path("id") Long podcastId,
                                                @Header("X-IHR-Profile-ID") String profileId,
                                                @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Reads one page of a podcast's episodes. pageKey and limit go into the query string, and
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("api/v3/podcast/podcasts/{id}/episodes")
    Single<EpisodesPageResponse> getPodcastEpisodes(@Path("id") Long podcastId,
                                                    @Query("pageKey") String pageKey,
                                                    @Query("limit") Integer limit,
                                                    @Header("X-IHR-Profile-ID") String profileId,
                                                    @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Fetches a single episode by its own id, not by podcast id.
     */
    @GET("api/v3/podcast/episodes/{id}")
    Single<EpisodeResponse> getEpisode(@Path("id") Long episodeId,
                                       @Header("X-IHR-Profile-ID") String profileId,
                                       @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Pages through followed podcasts with the same pageKey and limit scheme as the episode list.
     */
    @GET("api/v3/podcast/follows")
    Single<PodcastsPageResponse> getFollowingPodcasts(@Query("pageKey") String pageKey,
                                          @Query("limit") Integer limit,
                                          @Header("X-IHR-Profile-ID") String profileId,
                                          @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Calls the directory endpoint with no path or query parameters and maps the body to
     * PodcastDirectory.
     */
    @GET("api/v3/podcast/directory")
    Single<PodcastDirectory> getPodcastContinueListening(@Header("X-IHR-Profile-ID") String profileId,
                                                             @Header("X-IHR-Session-ID") String sessionId);


    @GET("api/v3/podcast/podcasts/{podcastId}/unlistenedCount")
    Single<UnlistenedCountResponse> getUnlistenedCount(@Path("podcastId") Long podcastId,
                                         @Header("X-IHR-Profile-ID") String profileId,
                                         @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Follows a podcast by PUT to the follows collection; no request body is sent.
     */
    @PUT("api/v3/podcast/follows/{podcastId}")
    Completable putFollowingPodcast(@Path("podcastId") Long podcastId,
                                    @Header("X-IHR-Profile-ID") String profileId,
                                    @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Unfollows via DELETE on the same path that putFollowingPodcast uses.
     */
    @DELETE("api/v3/podcast/follows/{podcastId}")
    Completable deleteFollowingPodcast(@Path("podcastId") Long podcastId,
                                       @Header("X-IHR-Profile-ID") String profileId,
                                       @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Returns the whole category list in one response, with no paging arguments.
     */
    @GET("api/v3/podcast/categories")
    Single<PodcastCategoriesResponse> getCategories(@Header("X-IHR-Profile-ID") String profileId,
                                                             @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Loads one category by id; its podcasts are read from the PodcastsCategory result.
     */
    @GET("api/v3/podcast/categories/{id}")
    Single<PodcastsCategory> getPodcastsCategoryById(@Path("id") Long id,
                                                          @Header("X-IHR-Profile-ID") String profileId,
                                                          @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Saves listening progress for one episode. Both ids fill path segments, and the progress
     * object is serialized as the JSON request body.
     */
    @PUT("api/v3/podcast/podcasts/{podcastId}/progress/{episodeId}")
    Completable putProgress(@Path("podcastId") Long podcastId,
                            @Path("episodeId") Long episodeId,
                            @Body PodcastProgressRequestGson episodeProgressGson,
                            @Header("X-IHR-Profile-ID") String profileId,
                            @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Clears the stored progress for the same podcast/episode pair that putProgress writes, with
     * no body.
     */
    @DELETE("api/v3/podcast/podcasts/{podcastId}/progress/{episodeId}")
    Completable deleteProgress(@Path("podcastId") Long podcastId,
                               @Path("episodeId") Long episodeId,
                               @Header("X-IHR-Profile-ID") String profileId,
                               @Header("X-IHR-Session-ID") String sessionId);

}
