/*
 * Turns a player state into display metadata by checking what is playing in priority order: live
 * station, then custom radio, then a present episode. If none applies, it logs the state and
 * returns the no-op constant. Each builder writes station_type, station_seed_id and station_name
 * first, then adds artist and track fields when they are available. The three injected adapters
 * supply the type, seed id and name for live and custom stations. Episodes instead use the
 * talk-show type and the show id.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.domain;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.TrackInfo;

import javax.inject.Inject;

public class DisplayMetaDataFactory {

    private static final String TAG = DisplayMetaDataFactory.class.getSimpleName();
    private final StationTypeAdapter mStationTypeAdapter;
    private final StationSeedIdAdapter mStationSeedIdAdapter;
    private final StationDisplayNameProvider mStationDisplayNameProvider;

    @Inject
    public DisplayMetaDataFactory(@NonNull StationTypeAdapter adapter, @NonNull StationSeedIdAdapter seedIdAdapter, @NonNull StationDisplayNameProvider stationDisplayNameProvider) {
        mStationTypeAdapter = adapter;
        mStationSeedIdAdapter = seedIdAdapter;
        mStationDisplayNameProvider = stationDisplayNameProvider;
    }

    /**
     * The checks are ordered: a state that reports both a live station and custom radio is treated
     * as live.
     */
    public DisplayMetadata create(PlayerState state) {
        if (state.hasLiveStation()) {
            return createLive(state);
        } else if (state.hasCustomRadio()) {
            return createCustom(state);
        } else if (state.currentEpisode().isPresent()) {
            return createTrack(state);
        } else {
            // Logging only: reports the station if one is present, otherwise the whole state.
            if (state.station().isPresent()) {
                Log.v(TAG, "type: " + state.station().get());
            } else {
                Log.v(TAG, "type unknown: " + state.toString());
            }
            return BaseDisplayMetadataImpl.NO_OP_DISPLAY_META_DATA;
        }
    }

    /**
     * With null metadata, only the four station fields are set. Artist and track ids are written
     * only when positive, so an artist id of 1234 becomes "1234" and an id of 0 leaves the key
     * out.
     */
    private DisplayMetadata createLive(PlayerState playerState) {
        final LiveStation station = playerState.currentLiveStation();
        final MetaData metaData = playerState.currentMetaData();
        BaseDisplayMetadataImpl.Builder builder = new BaseDisplayMetadataImpl.Builder();
        builder.set("station_type", mStationTypeAdapter.adapt(station).value);
        builder.set("station_seed_id", mStationSeedIdAdapter.adapt(station));
        builder.set("station_name", mStationDisplayNameProvider.getName(station));
        builder.set("station_description", station.getDescription());
        if (metaData != null) {
            if (metaData.getArtistId() > 0) {
                builder.set("artist_id", String.valueOf(metaData.getArtistId()));
            }
            builder.set("artist_name", metaData.getArtistName());
            if (metaData.getSongId() > 0) {
                builder.set("track_id", String.valueOf(metaData.getSongId()));
            }
            builder.set("track_title", metaData.getSongTitle());
            // Read back by isProbableLiveSongSpot, where "M" or an empty spot with artist and
            // title decides the flag.
            builder.set("live_song_spot", metaData.getSongSpot());
        }
        return builder.build();
    }

    /**
     * Song fields are added only when a current song is present. Unlike the live path, ids are
     * written with no positive check. is_sweeper_playing is set only when true, so an absent key
     * means no sweeper.
     */
    private DisplayMetadata createCustom(PlayerState playerState) {
        final CustomStation customStation = playerState.currentRadio();
        final BaseDisplayMetadataImpl.Builder builder = new BaseDisplayMetadataImpl.Builder();
        builder.set("station_type", mStationTypeAdapter.adapt(customStation).value);
        builder.set("station_seed_id", mStationSeedIdAdapter.adapt(customStation));
        builder.set("station_name", mStationDisplayNameProvider.getName(customStation));
        playerState.currentSong().ifPresent(song -> {
            if (isSweeperPlaying(playerState)) {
                builder.set("is_sweeper_playing", String.valueOf(true));
            }
            builder.set("artist_id", String.valueOf(song.getArtistId()));
            builder.set("artist_name", song.getArtistName());
            builder.set("track_id", String.valueOf(song.getId()));
            builder.set("track_title", song.getTitle());
        });
        return builder.build();
    }

    /**
     * Calling get() relies on create having already checked that an episode is present. The show
     * id is written as both the seed id and talk_theme_seed, so isTalkThemeStation is true unless
     * the id renders as "null". talk_show_name is always the empty string.
     */
    private DisplayMetadata createTrack(PlayerState playerState) {
        final Episode episode = playerState.currentEpisode().get();
        final BaseDisplayMetadataImpl.Builder builder = new BaseDisplayMetadataImpl.Builder();
        builder.set("station_type", StationType.TALK_SHOW.value);
        builder.set("station_seed_id", String.valueOf(episode.getShowId()));
        builder.set("station_name", episode.getShowName());
        builder.set("talk_theme_seed", String.valueOf(episode.getShowId()));
        if (episode != null) {
            builder.set("talk_show_id", String.valueOf(episode.getShowId()));
            builder.set("talk_show_name", "");
            builder.set("track_id", String.valueOf(episode.getEpisodeId()));
            builder.set("track_title", episode.getTitle());
        }
        return builder.build();

    }

    /**
     * True only when a current track exists and its track info type is SWEEPER.
     */
    private boolean isSweeperPlaying(PlayerState playerState) {
        return playerState.currentTrack().isPresent()
                && playerState.currentTrack().get().trackInfo().type() == TrackInfo.Type.SWEEPER;
    }
}
