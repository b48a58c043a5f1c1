/*
 * Answers a platform request with a snapshot of the media player: the current song, whichever
 * station or podcast is loaded, live metadata, the playing flag, button states and an optional
 * title. execute() reads everything synchronously from the providers held by singletonManager and
 * converts each value through formatter into v2.0 model types. It fills responseModel and wraps it
 * in a CommandResponse whose filter step keeps the player-state fields. The profile from appLayer
 * shapes the output: reduced profiles get a numeric playing flag and a button bitmask, and the
 * title is added only when the profile enables it.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.event.v2_0.ButtonStateManager;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.ButtonStates;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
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

/**
 * Command to retrieve the state of the jalsaLin media player.
 *
 * Parameters: None
 */
public class GetPlayerState extends V2APICommand {
    /**
     * Manager to get the New Button states from PlayerState
     */
    ButtonStateManager mButtonStateManager;

    //Used to get information on podcasts
    private final PodcastModel mPodcastModel;
    
    /**
     * Takes the podcast model from the host app integration exposed by the IHRCPContext singleton;
     * the other constructor lets a caller supply one directly.
     */
    public GetPlayerState() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }
    
    public GetPlayerState(@NonNull PodcastModel podcastModel) {
        mPodcastModel = podcastModel;
    }

    @Override
    public GenericResponse execute() {
        // A fresh ButtonStateManager is built on every call from the current profile and podcast
        // model, replacing any earlier one; it is read only once, further down, when the button
        // states are taken.
        mButtonStateManager = new ButtonStateManager(singletonManager, appLayer.getProfile(), mPodcastModel);

        // The filter step keeps the player-state fields, and transform does nothing for this
        // command.
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterPlayerState();
            }

            @Override
            public void transform() {}
        };

        PlayerStateProvider stateProvider = singletonManager.getPlayerStateProvider();

        //Construct PlayerState to load into the ResponseModel
        PlayerStateModel playerStateO = new PlayerStateModel();

        // Each player value is read once, up front, and reused by the branches below; any of them
        // may be null, and each use below checks for that first.
        Track playerTrack = stateProvider.currentTrack();
        MetaData mdt = singletonManager.getPlayerMetadataProvider().getMetadata();
        Episode podcastTrack = stateProvider.currentEpisode();
        CustomStation station = stateProvider.currentRadio();
        LiveStation liveStation = stateProvider.currentLiveStation();
        stateProvider.currentPodcast();

        boolean playerPlaying = singletonManager.getPlayProvider().isPlaying();

        // The song is set whenever the current track carries one, whichever station branch runs
        // below; a track without a song leaves the track field unset.
        if (playerTrack != null) {
            playerTrack.getSong().ifPresent(song -> {
                SongModel track = (SongModel) formatter.getSong(song);
                playerStateO.setTrack(track);
            });
        }
        //Player is showing Live/Custom Radio
        if (station != null) {
            //Set the station
            CustomStationModel stationM = (CustomStationModel) formatter.getCustomStation(station);
            // A custom station takes precedence, so the live-station and podcast branches are
            // skipped even if those values are also present. The localized radio and
            // favorites-radio suffixes are looked up on every call and handed to the formatter
            // with the station model.
            String radioAppend = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            String favoritesRadioAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(stationM, radioAppend, favoritesRadioAppend);
            playerStateO.setStation(stationM);
        } else if (liveStation != null) {
            // Used only when no custom station is current; live metadata is attached only in this
            // branch, so it never accompanies a custom station or a podcast.
            LiveStationModel liveStationModel = (LiveStationModel)formatter.getLiveStation(liveStation);
            playerStateO.setStation(liveStationModel);
            if (mdt != null) {
                MetaDataEvent liveMetadata = (MetaDataEvent) formatter.getMetaData(mdt);
                playerStateO.setLiveMetadata(liveMetadata);
            }
        } else if (mPodcastModel.isPodcastInPlayer()) {
            //Player is displaying podcast information
            CustomTalkStationModel stationM = (CustomTalkStationModel) formatter.getCustomTalkStation(stateProvider.currentPodcast().get());
            // Reached only when neither kind of station is current and the podcast model reports a
            // podcast in the player; the podcast is formatted as a custom talk station and gets
            // the same suffixes.
            String radioAppend = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
            String favoritesRadioAppend = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
            formatter.appendRadioStation(stationM, radioAppend, favoritesRadioAppend);
            playerStateO.setStation(stationM);
            // The episode is attached only in the podcast branch, so an episode reported while a
            // station is current is dropped.
            if (podcastTrack != null) {
                EpisodeModel episode = (EpisodeModel) formatter.getEpisode(podcastTrack);
                playerStateO.setEpisode(episode);
            }
        }
        // The boolean flag is set for every profile; reduced profiles also get it as an int, 1
        // when playing and 0 otherwise.
        playerStateO.setIsPlayerPlaying(playerPlaying);

        // Load the player playing value on the basic icon state for reduced profiles
        if(appLayer.getProfile().isReduced()) {
            int playerPlayingIcon = (playerPlaying) ? 1: 0;
            playerStateO.setIsPlayerPlayingRed(playerPlayingIcon);
        }

        // Button states are computed for every profile: full profiles receive the whole
        // ButtonStates object, and reduced profiles receive only its bitmask.
        ButtonStates newButtsState = mButtonStateManager.getButtonStates();

        if (!appLayer.getProfile().isReduced()) {
            responseModel.setButtonState(newButtsState);
        } else {
            responseModel.setButtonStateMask(newButtsState.getButtonStateMask());
        }

        // Load Player Title and update response state
        if (appLayer.getProfile().isTitleEnabled()) {
            responseModel.setTitle(getPlayerTitle());
        }

        responseModel.setPlayerState(playerStateO);

        // The status is always success; this command has no failure branch and returns the
        // finished response directly instead of marking it pending.
        responseModel.setStatus(StatusManager.getSuccessfulStatus());

        commandResponse.setResponse(responseModel);
        
        return commandResponse;
    }

    //Boilerplate for retrieving title when requested by platform
    private String getPlayerTitle() {
        return appLayer.getServiceContext().getResources().getString(R.string.title_now_playing);
    }

}
