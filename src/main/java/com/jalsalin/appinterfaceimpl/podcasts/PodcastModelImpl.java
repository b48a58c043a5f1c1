/*
 * Serves podcast lists and cards, and drives podcast playback on the shared player. Read methods
 * pass straight through to PodcastApi or CardsApi; card requests use the localized country code,
 * or "US" when there is none. A play request fetches the podcast and its episodes, picks a start
 * index, and converts the episodes into player tracks. It then hands PlayerManager a
 * DefaultPlaybackSourcePlayable, resetting the player only when that playable's unique ID differs
 * from what is loaded. The mResumeProgress flag set at play time is read later by the player
 * observer on each track change to seek to saved progress. The observer's onStop sends the
 * position back through updateProgress.
 */
package com.jalsalin.appinterfaceimpl.podcasts;

import android.support.annotation.NonNull;
import android.util.Log;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Playable;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.card.CardsApi;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.FixedList;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PartialListWindow;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.PlayerListFactory;
import com.pridebex.jalsalin.player.legacy.media.track.EpisodeTrack;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.DefaultPlaybackSourcePlayable;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.pridebex.jalsalin.podcast.data.EpisodesPageResponse;
import com.pridebex.jalsalin.podcast.data.PodcastDirectory;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.podcast.data.PodcastsCategory;
import com.pridebex.jalsalin.podcast.data.PodcastsPageResponse;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.android.modules.localization.data.LocationConfigData;
import com.jalsalin.threading.CTHandler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Single;

/**
 * Scoped as a singleton, so one observer is registered with PlayerManager and one mResumeProgress
 * flag is shared by every play path.
 */
@Singleton
public class PodcastModelImpl implements PodcastModel {
    /**
     * Fallback country for card requests when LocalizationManager reports no current config.
     */
    public static final String COUNTRY_US = "US";
    private static final String TAG = "PodcastModelImpl";

    private final PodcastApi mPodcastApi;
    private final CardsApi mCardsApi;
    private final LocalizationManager mLocalizationManager;
    private final PodcastPreviousAction mPodcastPreviousAction;
    private final PodcastNextAction mPodcastNextAction;
    private final PlayerManager mPlayerManager;
    private final FollowActionProvider mFollowActionProvider;
    /**
     * Written by every playPodcast call that reaches the player, just before play, and read on
     * each track change; when false, no seek to saved progress is made.
     */
    private boolean mResumeProgress;
    /**
     * Held in a field, so this model keeps a strong reference to the observer that subscribeWeak
     * receives.
     */
    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onTrackChanged() {
            // map and orElseGet are used only for the side effect: when a current episode exists
            // it is passed to playFromPreviousProgress, and the null results are discarded.
            mPlayerManager.getState().currentEpisode().map(episode -> {playFromPreviousProgress(episode);return null;} ).orElseGet( ()-> {return null;});
        }

        @Override
        public void onStop() {
            // Saves the current position to the server before the stop is passed to the default
            // handling.
            updateProgress();
            super.onStop();
        }
    };

    @Inject
    public PodcastModelImpl(@NonNull PodcastApi podcastApi,
                            @NonNull CardsApi cardsApi,
                            @NonNull LocalizationManager localizationManager,
                            @NonNull PodcastPreviousAction podcastPreviousAction,
                            @NonNull PodcastNextAction podcastNextAction,
                            @NonNull PlayerManager playerManager,
                            @NonNull FollowActionProvider followActionProvider) {
        mPodcastApi = podcastApi;
        mCardsApi = cardsApi;
        mLocalizationManager = localizationManager;
        mPodcastPreviousAction = podcastPreviousAction;
        mPodcastNextAction = podcastNextAction;
        mPlayerManager = playerManager;
        mFollowActionProvider = followActionProvider;

        // From here on, track changes and stops reach this model through mPlayerObserver.
        mPlayerManager.subscribeWeak(mPlayerObserver);
    }

    @Override
    @NonNull
    public Single<PodcastDirectory> getPodcastContinueListening() {
        return mPodcastApi.getPodcastContinueListening();
    }

    @Override
    @NonNull
    public Single<List<Card>> getPodcastCategories() {
        // The country code is resolved on every call, so a change in localization config affects
        // the next request.
        return mCardsApi.getPodcastCategories(getCountryCode());
    }

    @Override
    @NonNull
    public Single<List<Card>> getPopularPodcasts() {
        return mCardsApi.getPopularPodcasts(getCountryCode());
    }

    @Override
    @NonNull
    public Single<List<PodcastItem>> getFollowedPodcasts() {
        // Only the podcasts list of the returned page is exposed; other page fields are dropped.
        return mPodcastApi.getFollowingPodcasts()
                .map(PodcastsPageResponse::getPodcasts);
    }

    @Override
    @NonNull
    public Single<PodcastItem> getPodcastById(long id) {
        return mPodcastApi.getPodcastById(id);
    }

    @Override
    public void playPodcast(@NonNull PodcastItem podcast) {
        // Does nothing if this podcast is already the playback source. Otherwise it loads the
        // episodes, chooses the start index with getStartEpisodeIndex and plays with resume
        // enabled. Fetch errors are ignored.
        final long podcastId = podcast.getId();
        if (podcastId == currentPodcastId()) {
            return;
        }
        getEpisodesForPodcast(podcast.getId())
                .subscribe(episodes -> playPodcast(podcast, episodes, getStartEpisodeIndex(podcast, episodes), true)
                    , err -> { /**nothing to play**/});
    }

    @Override
    @NonNull
    public Single<List<Card>> getFeaturedPodcast() {
        return mCardsApi.getFeaturedPodcast(getCountryCode());
    }

    @Override
    @NonNull
    public Single<List<PodcastItem>> getPodcastCategoriesById(long categoryId) {
        return mPodcastApi.getCategoryById(categoryId)
                .map(PodcastsCategory::getPodcasts);
    }

    @Override
    public void playPodcast(long podcastId) {
        // Same early exit as the PodcastItem overload, which runs its check again once the podcast
        // request has returned.
        if (podcastId == currentPodcastId()) {
            return;
        }
        // A failed lookup only logs; the player is left as it is.
        mPodcastApi.getPodcastById(podcastId).subscribe(this::playPodcast,
                error -> Log.e(TAG, "error loading podcats by id"));
    }

    @Override
    public void next() {
        // Without a current episode from the player there is nothing to step from, so the action
        // is not run.
        if (!mPlayerManager.getState().currentEpisode().isPresent()) {
            return;
        }
        mPodcastNextAction.execute();
    }

    @Override
    public void previous() {
        if (!mPlayerManager.getState().currentEpisode().isPresent()) {
            return;
        }
        mPodcastPreviousAction.execute();
    }

    /**
     * Example: a config with country code "GB" yields "GB"; an empty config yields "US".
     */
    private String getCountryCode() {
        return mLocalizationManager.getCurrentConfig().map(LocationConfigData::getCountryCode)
                .orElse(COUNTRY_US);
    }

    @Override
    public Single<List<com.pridebex.jalsalin.podcast.data.Episode>> getEpisodesForPodcast(long podcastId) {
        // No page argument is given, so the list is whatever the API returns for a request without
        // one.
        return mPodcastApi.getPodcastEpisodes(podcastId, Optional.empty()).map(
                EpisodesPageResponse::getEpisodes);
    }

    /**
     * Inside this class it is only called with true, so podcast track lists always loop; being
     * protected, a subclass can override the choice.
     */
    protected PartialListWindow.LoopMode loopMode(boolean availableForLooping) {
        return availableForLooping ? PartialListWindow.LoopMode.Loop
                : PartialListWindow.LoopMode.NoLoop;
    }

    /**
     * Playback source ID converted with Long.valueOf, or 0 when the player has no playback source.
     */
    private long currentPodcastId() {
        return mPlayerManager.getState().playbackSourcePlayable()
                .map(Playable::getId)
                .map(Long::valueOf)
                .orElse(0L);
    }

    /**
     * Returns without touching the player or the flag when the list is empty or the index is past
     * its end. For example, index 3 with 3 episodes is rejected, while index 2 plays the last
     * episode.
     */
    private void playPodcast(@NonNull PodcastItem podcast,
                             @NonNull List<com.pridebex.jalsalin.podcast.data.Episode> startEpisodes,
                             int currentEpisodeIndexToPlay,
                             boolean resumeProgress) {
        if (startEpisodes.isEmpty()) {
            return;
        }

        if(startEpisodes.size()<=currentEpisodeIndexToPlay){
            return;
        }
        // Set before play so the track-change callback triggered by this request sees the matching
        // value.
        mResumeProgress = resumeProgress;
        Log.v(TAG,
                "Play elispode: " + startEpisodes.get(currentEpisodeIndexToPlay).getPodcastId()
                        + " - "
                        + startEpisodes.get(currentEpisodeIndexToPlay).getTitle()
                + "  - Progress: " + startEpisodes.get(currentEpisodeIndexToPlay).getProgress() );
        Log.v(TAG, "Profile id: " + ApplicationManager.instance().user().profileId());
        Log.v(TAG, "Episode id: " + startEpisodes.get(currentEpisodeIndexToPlay).getId());

        // The API v1 episodes feed the player list factory. playableEpisodes repeats the
        // conversion and wraps each episode as an EpisodeTrack, but only the one at the start
        // index is used, as the initial track.
        final List<com.pridebex.jalsalin.api.Episode> episodes = Stream.of(startEpisodes)
                .map(episode -> PodcastUtils.convertToApiV1Episode(
                        podcast.getTitle(),
                        podcast.getId(),
                        episode
                ))
                .collect(Collectors.toList());
        final List<EpisodeTrack> playableEpisodes = Stream.of(startEpisodes)
                .map(episode -> PodcastUtils.convertToApiV1Episode(
                        podcast.getTitle(),
                        podcast.getId(),
                        episode
                ))
                .map(apiV1Episode -> PodcastUtils.toEpisodeTrack(apiV1Episode,
                        Long.toString(podcast.getId()),
                        PlaylistStationType.PODCAST, Integer.valueOf(0)))
                .collect(Collectors.toList());

        // The last argument is a function that the player calls later with its list context to
        // build the full track list.
        final DefaultPlaybackSourcePlayable playable
                = new DefaultPlaybackSourcePlayable(
                PlaylistStationType.PODCAST,
                Long.toString(podcast.getId()),
                podcast.getTitle(),
                Optional.of(playableEpisodes.get(currentEpisodeIndexToPlay)),
                getPlayerListFactoryProvider(currentEpisodeIndexToPlay,
                        episodes,
                        podcast.getId())
        );

        // Starting another episode of the podcast already loaded keeps the player state; a
        // different podcast, or no current ID, resets the player first.
        boolean resetPlayer = !isTheSameId(playable);
        if (resetPlayer) {
            mPlayerManager.reset();
        }

        mPlayerManager.setPlaybackSourcePlayable(playable);
        mPlayerManager.play();
    }

    /**
     * Returns 0 for a podcast that is not followed or has no episodes. Otherwise it sorts newest
     * start date first and takes the first episode with 0 < progress < duration, falling back to
     * the first list element. Example: A (start 100, progress 0) and B (start 200, progress 30,
     * duration 60) sort as B, A; B qualifies, so the result is 1.
     */
    private int getStartEpisodeIndex(@NonNull PodcastItem podcast,
                                     @NonNull List<com.pridebex.jalsalin.podcast.data.Episode> episodes) {
        if (!podcast.isFollowing() || episodes.isEmpty()) {
            return 0;
        }
        com.pridebex.jalsalin.podcast.data.Episode startEpisode = Stream.of(episodes)
                .sorted((episode, episode2) ->
                        Long.compare(episode2.getStartDate(), episode.getStartDate()))
                .filter(episode ->
                        episode.getProgress() > 0 && episode.getProgress() < episode.getDuration())
                .findFirst()
                .orElse(episodes.get(0));
        // The position is looked up in the original, unsorted list, which is the order the player
        // list uses.
        return episodes.indexOf(startEpisode);
    }

    /**
     * Each call builds a fixed list over all episodes, starting at startIndex, with looping on.
     * Tracks come from getMapper, and episodes are compared with Episode.equals.
     */
    private Function<PlaybackSourcePlayable.PlayerListContext, PlayerListFactory<Track>> getPlayerListFactoryProvider(
            int startIndex,
            @NonNull List<com.pridebex.jalsalin.api.Episode> episodes,
            long showId) {
        return playerContext -> PlayerListFactory.partialListFactory(playerContext.activityTracker(),
                observer -> new FixedList<>(episodes),
                startIndex,
                Observable.just(false),
                loopMode(true),
                PlaylistStationType.PODCAST,
                getMapper(showId),
                com.pridebex.jalsalin.api.Episode::equals
        );
    }

    /**
     * Produces the same track shape as playableEpisodes: show ID as a string, PODCAST type and 0
     * as the last argument.
     */
    private Function<com.pridebex.jalsalin.api.Episode, Track> getMapper(final long showId) {
        return episode -> PodcastUtils.toEpisodeTrack(episode, Long.toString(showId), PlaylistStationType.PODCAST, Integer.valueOf(0));
    }

    /**
     * When no unique ID is loaded the comparison is against null, so the result is false and the
     * caller resets the player.
     */
    public boolean isTheSameId( @NonNull Playable playable) {
        return playable.getUniqueID().equals(getCurrentPlaybleUniqueId());
    }

    /**
     * A loaded station takes precedence over the playback source; null when neither is present.
     */
    public String getCurrentPlaybleUniqueId() {
        if (mPlayerManager.getState().isHaveStation()) {
            return mPlayerManager.getCurrentStation().getUniqueID();
        } else {
            return mPlayerManager.getState().playbackSourcePlayable().map(Playable::getUniqueID)
                    .orElse(null);
        }
    }

    /**
     * Logs the request and the whole list, then fetches the episode's podcast and plays the given
     * list from index. Unlike playPodcast(long), there is no same-podcast check, so next and
     * previous can move within the podcast that is playing. Errors are ignored.
     */
    @Override
    public void playEpisode(@NonNull com.pridebex.jalsalin.podcast.data.Episode episode,
                            @NonNull List<com.pridebex.jalsalin.podcast.data.Episode> episodes,
                            int index,
                            boolean resumeProgress) {
        Log.v(TAG+"_", "playEpisode index: " + index + " - resumeProgress:" + resumeProgress);
        Log.v(TAG+"_", "-----------episode-------------");
        Log.v(TAG+"_", "episode: " + episode.getId() + " - index:"+ index+ " - " + episode.getTitle());
        Log.v(TAG+"_", "------------------------");
        int i =0;
        for (com.pridebex.jalsalin.podcast.data.Episode ep: episodes) {
            Log.v(TAG+"_", "episode: " + ep.getId() + " - index:"+ i+ " - " + ep.getTitle());
            i++;
        }
        Log.v(TAG+"_", "------------------------");
        mPodcastApi.getPodcastById(episode.getPodcastId())
                .subscribe(ep -> playPodcast(ep, episodes, index, resumeProgress)
                        , e-> {
                            // no media to play
                        }) ;
    }

    /**
     * Seeks only when resuming and 0 < progress < duration, after a 50 ms delay on CTHandler.
     * Example: progress 90 s of 1800 s leads to seekTo(90000) in milliseconds; progress 0 or at or
     * past the duration makes no seek.
     */
    private void playFromPreviousProgress(@NonNull Episode episode) {
        if(!mResumeProgress) {
            return;
        }
        final long positionInSeconds = episode.getProgress().sec();
        long duration = episode.getDuration().sec();
        if (positionInSeconds > 0) {
            if(positionInSeconds < duration){
                CTHandler.get().postDelayed(
                        () -> mPlayerManager.seekTo(Long.valueOf(positionInSeconds * 1000).intValue()),
                        50);
            }
        }
    }

    @Override
    public void updateProgress() {
        // Called from onStop and before next or previous. It does nothing without a current
        // episode or without track times; otherwise it sends the position in whole seconds with
        // the show and episode IDs.
        Episode episode = mPlayerManager.getState().currentEpisode().orElse(null);
        if (episode == null) {   //not podcast is playing
            return;
        }
        if (mPlayerManager.getDurationState() == null || mPlayerManager.getDurationState().currentTrackTimes() == null) {
            return;
        }
        Log.v(TAG,"updateProgress: " +  mPlayerManager.getDurationState().currentTrackTimes().position().sec());
        mPodcastApi.setProgress(
                episode.getShowId(),
                episode.getEpisodeId(),
                mPlayerManager.getDurationState().currentTrackTimes().position().sec());
    }


    @Override
    public Optional<Episode> getCurrentEpisode() {
        return mPlayerManager.getState().currentEpisode();
    }

    @Override
    public boolean isPodcastInPlayer() {
        // True only when a playback source exists and its type is PODCAST.
        return mPlayerManager.getState().playbackSourcePlayable()
                .filter(p -> p.getType() == PlaylistStationType.PODCAST).isPresent();
    }

    @Override
    public boolean isCurrentPodcastFollowed() {
        return mFollowActionProvider.isCurrentPodcastFollowed();
    }

    @Override
    public boolean isPodcastPlaying(long podcastId) {
        // Both the show ID must match and the player must report that it is playing; a paused
        // matching episode gives false.
        Episode currentEpisode = mPlayerManager.getState().currentEpisode().orElse(null);
        if(currentEpisode!= null) {
            return currentEpisode.getShowId() == podcastId
                    && mPlayerManager.getState().playbackState().isPlaying();
        }
        return false;
    }
}
