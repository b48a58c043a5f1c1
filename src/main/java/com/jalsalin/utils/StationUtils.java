/*
 * Reads the player state to find which list entry is currently playing and to choose a display
 * title. getCurrentPlayingPositionInList queries the shared PlayerManager state. It prefers the
 * playback source and consults the current station only when no source is present, then matches
 * entries with type-specific id comparisons. getCurrentPlayableTitle works instead on a
 * PlayerStateProvider passed in. It walks a fixed chain of title sources and keeps the first
 * non-empty one.
 */
package com.jalsalin.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.jalsalin.util.StringUtils;

import java.util.List;

public class StationUtils {
    private StationUtils() {
    }

    /**
     * Returns the index of the first matching entry, so list order decides ties. It returns -1
     * when the list is null or empty, nothing is playing, the source or station type is not
     * handled, or no entry matches.
     */
    public static int getCurrentPlayingPositionInList(List<Object> objects) {
        if (objects != null) {
            if (objects.size() > 0) {
                final Optional<PlaybackSourcePlayable> playableOptional = PlayerManager.instance().getState().playbackSourcePlayable();
                if (playableOptional.isPresent()) {
                    final PlaybackSourcePlayable playableObject = playableOptional.get();
                    // For a podcast source, entries are matched against the current episode's show
                    // id when an episode is known, and against the playable's own id otherwise.
                    if (playableObject.getType() == PlaylistStationType.PODCAST) {
                        final Optional<Episode> episodeOptional = PlayerManager.instance().getState().currentEpisode();
                        if (episodeOptional.isPresent()) {
                            final Episode episode = episodeOptional.get();
                            for (int i = 0; i < objects.size(); i++) {
                                final Object card = objects.get(i);
                                if (card instanceof Card) {
                                    // Card catalog ids are strings, so the numeric show id is
                                    // turned into decimal text and compared case-insensitively;
                                    // show id 42 matches catalog id "42".
                                    if (((Card) card).getCatalog().getId().equalsIgnoreCase(String.valueOf(episode.getShowId()))) {
                                        return i;
                                    }
                                } else if (card instanceof PodcastItem) {
                                    // PodcastItem ids are compared numerically with the show id,
                                    // not as text.
                                    if (((PodcastItem) card).getId() == episode.getShowId()) {
                                        return i;
                                    }
                                } else if (card.equals(episode)) {
                                    return i;
                                }

                            }

                        } else {
                            // With no current episode, the same Card text comparison uses the
                            // playable's id, and other entries must equal the playable.
                            for (int i = 0; i < objects.size(); i++) {
                                final Object card = objects.get(i);
                                if (card instanceof Card) {
                                    if (((Card) card).getCatalog().getId().equalsIgnoreCase(String.valueOf(playableObject.getId()))) {
                                        return i;
                                    }
                                } else if (card.equals(playableObject)) {
                                    return i;
                                }
                            }
                        }
                    } else if (playableObject.getType() == PlaylistStationType.COLLECTION) {
                        // Collection sources return -1 at once. A present source of any other
                        // non-podcast type also ends at the final -1, and the station is not
                        // checked in that case.
                        return -1;
                    }
                } else if (PlayerManager.instance().getState().station().isPresent()) {
                    final Station station = PlayerManager.instance().getState().station().get();
                    if (station instanceof LiveStation) {
                        for (int i = 0; i < objects.size(); i++) {
                            final Object card = objects.get(i);
                            if (card instanceof LiveStation) {
                                if (card.equals(station)) {
                                    return i;
                                }
                            } else if (card instanceof RecommendationItem) {
                                final RecommendationItem item = (RecommendationItem) card;
                                // The recommendation's int content id is compared as decimal text
                                // with the station's string id, so content id 1234 matches station
                                // id "1234".
                                if (Integer.toString(item.getContentId()).equals(station.getId())) {
                                    return i;
                                }
                            }
                        }
                    } else if (station instanceof CustomStation) {
                        // A custom station can match an Artist by its artist seed, a
                        // FeaturedStation by featured station id, a recommendation by subtype, or
                        // any other entry by equality.
                        final CustomStation customStation = (CustomStation) station;
                        for (int i = 0; i < objects.size(); i++) {
                            final Object card = objects.get(i);
                            if (card instanceof Artist) {
                                if (((Artist) card).getId() == customStation.getArtistSeedId()) {
                                    return i;
                                }
                            } else if (card instanceof FeaturedStation) {
                                if (((FeaturedStation) card).getId() == customStation.getFeaturedStationId()) {
                                    return i;
                                }
                            } else if (card instanceof RecommendationItem) {
                                final RecommendationItem item = (RecommendationItem) card;
                                final String id = Integer.toString(item.getContentId());
                                // Artist recommendations are checked against the artist seed and
                                // track recommendations against the song seed. Recommendations of
                                // other subtypes never match.
                                if (item.getSubtype() == RecommendationConstants.ContentSubType.ARTIST) {
                                    if (id.equals(Long.toString(customStation.getArtistSeedId()))) {
                                        return i;
                                    }
                                } else if (item.getSubtype() == RecommendationConstants.ContentSubType.TRACK) {
                                    if (id.equals(Long.toString(customStation.getSongSeedId()))) {
                                        return i;
                                    }
                                }
                            } else if (card.equals(station)) {
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Nullable
    public static String getCurrentPlayableTitle(@NonNull final PlayerStateProvider stateProvider) {
        // Sources are tried in this order: track, song, station name, episode, playable name.
        // Because each getter passes through titleOrNull, an empty track title falls through to
        // the song title and does not stop the search.
        String title = getTrackTitle(stateProvider);

        if (title != null) {
            return title;
        }

        title = getSongTitle(stateProvider);

        if (title != null) {
            return title;
        }

        title = getStationName(stateProvider);

        if (title != null) {
            return title;
        }

        title = getEpisodeTitle(stateProvider);

        if (title != null) {
            return title;
        }

        title = getPlayableTitle(stateProvider);

        if (title != null) {
            return title;
        }

        // Reached only when every source is missing or has an empty title.
        return null;
    }

    @Nullable
    private static String getTrackTitle(final PlayerStateProvider stateProvider) {
        final Track track = stateProvider.currentTrack();
        return track != null ? titleOrNull(track.getTitle()) : null;
    }

    @Nullable
    private static String getSongTitle(final PlayerStateProvider stateProvider) {
        final Song song = stateProvider.currentSong();
        return song != null ? titleOrNull(song.getTitle()) : null;
    }

    @Nullable
    private static String getStationName(final PlayerStateProvider stateProvider) {
        // station() and playbackSourcePlayable() return Optionals, so they are unwrapped to null
        // here. currentTrack, currentSong and currentEpisode return plain references that are
        // null-checked directly.
        final Station station = stateProvider.station().orElse(null);
        return station != null ? titleOrNull(station.getName()) : null;
    }

    @Nullable
    private static String getEpisodeTitle(final PlayerStateProvider stateProvider) {
        final Episode episode = stateProvider.currentEpisode();
        return episode != null ? titleOrNull(episode.getTitle()) : null;
    }

    @Nullable
    private static String getPlayableTitle(final PlayerStateProvider stateProvider) {
        final PlaybackSourcePlayable playable = stateProvider
                .playbackSourcePlayable()
                .orElse(null);

        return playable != null ? titleOrNull(playable.getName()) : null;
    }

    /**
     * Turns empty strings into null so the caller's single null check moves on to the next source.
     */
    private static String titleOrNull(@Nullable final String title) {
        return StringUtils.isEmptyOrNull(title) ? null : title;
    }
}
