/*
 * Static helpers that build a new object from an input's getters instead of changing the input.
 * convertToApiV1Episode turns the podcast-data Episode into the api Episode, wrapping its second
 * counts in TimeInterval. The progress and follow helpers copy every field but one. toEpisodeTrack
 * pairs an api Episode with a TrackInfo built by getTrackInfo. No state is kept between calls.
 */
package com.jalsalin.appinterfaceimpl.podcasts;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.legacy.media.track.EpisodeTrack;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.jalsalin.error.Validate;
import com.jalsalin.time.TimeInterval;

public class PodcastUtils {

    /**
     * Duration, progress, start date and end date are each read as seconds and wrapped with
     * TimeInterval.fromSeconds; for example, a duration of 90 becomes a 90-second interval.
     */
    public static Episode convertToApiV1Episode(String podcastName, long showId, com.pridebex.jalsalin.podcast.data.Episode episode) {
        return new Episode(podcastName, showId, episode.isExplicit(), episode.getId(), episode.getTitle(),
                episode.getDescription(), TimeInterval.fromSeconds(episode.getDuration()),
                TimeInterval.fromSeconds(episode.getProgress()), TimeInterval.fromSeconds(episode.getStartDate()),
                TimeInterval.fromSeconds(episode.getEndDate()), episode.getPodcastSlug(), episode.getImage());
    }

    public static PodcastItem convertFromTalkShowToPodcast(TalkShow talkShow) {
        // The long show id is cast to int. Going by the argument order seen in
        // updatePodcastFollow, the new item gets lastUpdated 0, isExternal false and followed
        // false.
        return new PodcastItem((int) talkShow.getId(), talkShow.getTitle(), talkShow.getSubtitle(), talkShow.getDescription(), talkShow.getImagePath(),
                0, talkShow.getSlug(), false, false);
    }

    @NonNull
    public static com.pridebex.jalsalin.podcast.data.Episode getEpisodeWithUpdatedProgress(@NonNull com.pridebex.jalsalin.podcast.data.Episode episode, @NonNull TimeInterval progress) {
        // Both arguments go through Validate.argNotNull before any getter is called.
        Validate.argNotNull(episode, "episode");
        Validate.argNotNull(progress, "progress");
        // Only the progress changes: progress.sec() is cast to int, so a 125-second interval gives
        // progress 125. Every other field is copied from the input episode.
        return new com.pridebex.jalsalin.podcast.data.Episode(episode.getId(), episode.getPodcastId(), episode.getPodcastSlug(), episode.getTitle(),
                episode.getDuration(), (int) progress.sec(), episode.isExplicit(), episode.getDescription(), episode.getImage(),
                episode.getMediaUrl(), episode.getStartDate(), episode.getEndDate(), episode.getIngestionDate());
    }

    public static PodcastItem updatePodcastFollow(PodcastItem podcastItem, boolean followed) {
        // All fields are copied from podcastItem except the follow flag, which takes the followed
        // argument.
        return new PodcastItem(podcastItem.getId(), podcastItem.getTitle(), podcastItem.getSubtitle(),
                podcastItem.getDescription(), podcastItem.getImage(), podcastItem.getLastUpdated(),
                podcastItem.getSlug(), podcastItem.isIsExternal(), followed);
    }

    /**
     * Convert episode to EpisodeTrack
     *
     * @param episode
     * @param podcastName a seedId
     * @param seedType
     * @param playedFrom
     */
    public static EpisodeTrack toEpisodeTrack(Episode episode, String podcastName, PlaylistStationType seedType, int playedFrom) {
        return new EpisodeTrack(episode, getTrackInfo(episode, podcastName, seedType, playedFrom));
    }

    public static TrackInfo getTrackInfo(Episode episode, String showName, PlaylistStationType seedType, int playedFrom) {
        // Starts from TrackInfo.minimal(seedType). The show name is used as both show id and
        // parent id, and the episode's progress becomes the start position, so the track begins at
        // the saved progress.
        return new TrackInfo.Builder(TrackInfo.minimal(seedType))
                .setContentId(episode.getEpisodeId())
                .setPlayedFrom(playedFrom)
                .setShowId(showName)
                .setType(TrackInfo.Type.EPISODE)
                .setParentId(showName)
                .setStartPosition(episode.getProgress())
                .build();
    }
}
