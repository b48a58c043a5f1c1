/*
 * Moves podcast playback to the episode after the current one. execute saves progress through the
 * model, refetches the show's episode list, and finds the current episode by ID. It then asks the
 * model to play the following entry, wrapping to the start. If the list request fails, it falls
 * back to PlayerManager.next().
 */
package com.jalsalin.appinterfaceimpl.podcasts;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.pridebex.jalsalin.podcast.data.EpisodesPageResponse;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class PodcastNextAction {
    private final PodcastApi mPodcastApi;
    private final PlayerManager mPlayerManager;
    /**
     * PodcastModelImpl takes this action in its constructor, so the model is held as Lazy and
     * resolved only when execute runs.
     */
    private final Lazy<PodcastModel> mPodcastModel;

    @Inject
    public PodcastNextAction(@NonNull PodcastApi podcastApi,
                             @NonNull PlayerManager playerManager,
                             @NonNull Lazy<PodcastModel>  podcastModel) {
        mPodcastApi = podcastApi;
        mPlayerManager = playerManager;
        mPodcastModel = podcastModel;
    }

    public void execute() {
        Episode currentEpisode = mPlayerManager.getState().currentEpisode().orElse(null);
        if (currentEpisode == null) { //not podcast is playing
            return;
        }

        // Progress is saved before the request so the server records the position of the episode
        // being left.
        mPodcastModel.get().updateProgress();
        mPodcastApi.getPodcastEpisodes(currentEpisode.getShowId(), Optional.empty())
                .map(EpisodesPageResponse::getEpisodes)
                .subscribe(episodes -> playNext(currentEpisode, episodes),
                        err -> mPlayerManager.next());
    }

    @SuppressWarnings("ConstantConditions")
    private void playNext(Episode currentEpisode,
                          final List<com.pridebex.jalsalin.podcast.data.Episode> episodes) {
        // Example: with 5 episodes and the current one at 4, index becomes 5 and wraps to 0. If
        // the current episode is not in the list, positionInList gives 0 and index becomes 1.
        int index = positionInList(currentEpisode, episodes) + 1;
        if (index >= episodes.size()) {
            index = 0;
        }

        final com.pridebex.jalsalin.podcast.data.Episode episode = episodes.get(index);
        // Unfinished episodes resume from saved progress; finished ones get no seek.
        if(episode.getProgress() < episode.getDuration()) {
            mPodcastModel.get().playEpisode(episode, episodes, index,true);
        }else{
            mPodcastModel.get().playEpisode(episode, episodes, index,false);
        }

    }

    /**
     * Matches the list entry's ID against the current episode's episodeId, and returns 0 when none
     * match.
     */
    private int positionInList(Episode episode,
                               final List<com.pridebex.jalsalin.podcast.data.Episode> episodes) {
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId() == episode.getEpisodeId()) {
                return i;
            }
        }
        return 0;
    }

}
