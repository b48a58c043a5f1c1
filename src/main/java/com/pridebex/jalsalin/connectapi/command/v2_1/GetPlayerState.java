/*
 * Reports what the player is doing right now: the current song, the playing station with details
 * for its kind, the playing flag, the button states and an optional title, all gathered
 * synchronously in one execute. The station source is chosen in a fixed priority: custom radio
 * first, then a live station, then a podcast. Reduced profiles get a numeric playing flag and a
 * button-state mask instead of the full button-state object.
 */
package com.pridebex.jalsalin.connectapi.command.v2_1;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.event.v2_1.ButtonStateManager;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_1.ButtonStates;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomTalkStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.EpisodeModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.PlayerStateModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.SongModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;

public class GetPlayerState extends V2APICommand {

    /**
     * Recreated on each execute with the current profile and the podcast model.
     */
    ButtonStateManager mButtonStateManager;

    private final PodcastModel mPodcastModel;

    /**
     * The default constructor takes the podcast model from the host app integration.
     */
    public GetPlayerState() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public GetPlayerState(final @NonNull PodcastModel mPodcastModel) {
        this.mPodcastModel = mPodcastModel;
    }

    @Override
    public GenericResponse execute() {
        mButtonStateManager = new ButtonStateManager(singletonManager, appLayer.getProfile(), mPodcastModel);
        // The player-state filter is applied, and transform does nothing.
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter() {
                getFilterUtil().filterPlayerState();
            }

            @Override
            public void transform() {}
        };
        final PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();
        PlayerStateModel playerStateModel = new PlayerStateModel();
        Track track = playerStateProvider.currentTrack();
        MetaData metaData = singletonManager.getPlayerMetadataProvider().getMetadata();
        Episode episode = playerStateProvider.currentEpisode();
        CustomStation customStation = playerStateProvider.currentRadio();
        LiveStation liveStation = playerStateProvider.currentLiveStation();
        boolean isPlaying  = singletonManager.getPlayProvider().isPlaying();

        // The song is set only when the track has one; ifPresent skips an empty value.
        if (track != null && track.getSong() != null) {
            track.getSong().ifPresent(song -> playerStateModel.setTrack((SongModel)formatter.getSong(song)));
        }

        // If both a custom and a live station are non-null, only the custom one is reported.
        if (customStation != null) {
            CustomStationModel sm = (CustomStationModel)formatter.getCustomStation(customStation);
            // These resource suffixes go to formatter.appendRadioStation, which adjusts the
            // station model before it is set.
            String radioAppend = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            String favoritesRadioAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(sm, radioAppend, favoritesRadioAppend);
            playerStateModel.setStation(sm);
        } else if (liveStation != null) {
            playerStateModel.setStation((LiveStationModel)formatter.getLiveStation(liveStation));
            // Live metadata is attached only for live stations and only when the metadata provider
            // has some.
            if (metaData != null) {
                playerStateModel.setLiveMetadata((MetaDataEvent)formatter.getMetaData(metaData));
            }
        } else if (mPodcastModel.isPodcastInPlayer()) {
            CustomTalkStationModel sm = (CustomTalkStationModel) formatter.getCustomTalkStation(playerStateProvider.currentPodcast().get());
            String radioAppend = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            String favoritesRadioAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(sm, radioAppend, favoritesRadioAppend);
            playerStateModel.setStation(sm);
            // An episode is reported only in the podcast branch.
            if (episode != null) {
                playerStateModel.setEpisode((EpisodeModel)formatter.getEpisode(episode));
            }
        }
        playerStateModel.setIsPlayerPlaying(isPlaying);
        if (appLayer.getProfile().isReduced()) {
            // Reduced profiles also get the flag as a number, for example playing true gives 1.
            playerStateModel.setIsPlayerPlayingRed(isPlaying ? 1 : 0);
        }

        ButtonStates buttonStates = mButtonStateManager.getButtonStates();
        // Full profiles get the whole button-state object, and reduced profiles get only its mask.
        if (!appLayer.getProfile().isReduced()) {
            responseModel.setButtonState(buttonStates);
        } else {
            responseModel.setButtonStateMask(buttonStates.getButtonStateMask());
        }

        // The title is added only when the profile enables titles.
        if (appLayer.getProfile().isTitleEnabled()) {
            responseModel.setTitle(getPlayerTitle());
        }
        responseModel.setPlayerState(playerStateModel);
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }

    private String getPlayerTitle() {
        Context c = appLayer.getServiceContext();
        // The title is a fixed now-playing string resource.
        return c.getResources().getString(R.string.title_now_playing);
    }
}
