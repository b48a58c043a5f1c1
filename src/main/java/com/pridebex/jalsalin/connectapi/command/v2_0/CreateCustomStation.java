/*
 * Handles the createCustomStation command: it validates the request body, requires a logged-in
 * user with explicit content enabled, then asks the station provider to create a custom station
 * seeded from a song, an artist, a featured station or whatever is playing now. Creation is
 * asynchronous: execute returns a pending response, and onSuccess or onError later fill the shared
 * responseModel and call notifyComplete with the final response. When playStation is set,
 * onSuccess refreshes the user's radios, finds the new station by id and starts it; otherwise it
 * attaches a modal offering to play it. A non-numeric id fails the command inside execute.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.GenericAPICommand;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCustomStation extends V2APICommand {

    private static final String COMMAND_NAME = "createCustomStation";

    /**
     * Seed ids as sent by the client; parseParams sets them and execute tests them in order, so
     * when several are present songId wins over artistId, which wins over featuredStationId.
     */
    private String songId = null;
    private String artistId = null;
    private String featuredStationId = null;
    /**
     * When true, onSuccess plays the new station instead of returning a play-it modal.
     */
    private boolean playStation = false;

    private ModalScreen mModal;

    /**
     * execute builds this, and onSuccess and onError use it for their modals, so those callbacks
     * rely on execute having run first.
     */
    private ModalManager mModalManager;

    /**
     * Runs when addRadio succeeds. Both branches mark the status as successful; only the play
     * branch also puts the station id on the response, and it leaves notifyComplete to
     * playCustomStation, which refreshes the radios first.
     */
    protected void onSuccess(CustomStation station) {
        final String stationId = station.getId();
        final String stationName = station.getName();
        Log.d(appLayer.getLogTag(), "createCustomStation completed created station: " + stationId);
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        // Play the station
        if (playStation) {
            responseModel.setStationId(stationId);
            Log.v(appLayer.getLogTag(), "calling playCustomStation");
            playCustomStation(station, stationId);
        } else {
            Log.v(appLayer.getLogTag(), "not calling playCustomStation");
            // The "custom" argument tells the modal manager which kind of station was created;
            // CreateTalkStation passes "talk" here.
            responseModel.setModalScreen(mModalManager.customPlayerCreatePlay(stationName, stationId, "custom"));
            notifyComplete(commandResponse.getFinalResponse());
            notifyPlayerStateChanged();
        }
    }

    /**
     * Runs when addRadio fails; it puts the error's text into the failure status, and a
     * limit-exceeded error also gets the modal for having too many custom stations.
     */
    private void onError(StationProvider.Error error) {
        Log.d(appLayer.getLogTag(), "createCustomStation failed: " + error.toString());

        if (error == StationProvider.Error.STATION_CREATION_FAILED_LIMIT_EXCEEDED) {
            responseModel.setModalScreen(mModalManager.createCustomMaxedModal());
        }

        responseModel.setStatus(StatusManager.getCommandFailed(error.toString(), 0));
        notifyComplete(commandResponse.getFinalResponse());
    }

    /**
     * Returns false only when the body has no known parameter and at least one unknown key. For
     * example, {"foo":1} fails, {"songId":"5","foo":1} passes because the key check is skipped,
     * and a null body passes, so execute then seeds from what is playing.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        boolean isParseSuccessful = true;

        /* If we are here then most likely there is no body or no parameter.*/
        if (params == null) {
            return true;
        }

        // A JSONException is printed and parsing goes on with whatever fields were set before it.
        try {
            songId = JSONUtil.getStringFromJson(params, "songId", null);
            artistId = JSONUtil.getStringFromJson(params, "artistId", null);
            featuredStationId = JSONUtil.getStringFromJson(params, "featuredStationId", null);
            playStation = JSONUtil.getBooleanFromJson(params, "playStation", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int paramCount = 0;
        if (songId != null) {
            paramCount++;
        }
        if (artistId != null) {
            paramCount++;
        }
        if (featuredStationId != null) {
            paramCount++;
        }
        // playStation is counted by key presence, because its false default cannot tell an absent
        // key from an explicit false.
        if (params.has("playStation")) {
            paramCount++;
        }

        // Without any known parameter, any unknown parameter makes the request invalid
        if (paramCount <= 0) {
            @SuppressWarnings("unchecked")
            Iterator<String> allParams = params.keys();
            while (allParams.hasNext()) {
                final String paramName = allParams.next();
                if (!paramName.equals("playStation") && !paramName.equals("songId")
                        && !paramName.equals("artistId") && !paramName.equals("featuredStationId")) {
                    isParseSuccessful = false;
                }
            }
        }
        return isParseSuccessful;
    }

    /**
     * Sets up the modal manager and the response, then rejects anonymous users and users without
     * explicit content before dispatching on the parsed ids. The rejections return at once with a
     * status and a modal; the seeded paths usually return a pending response that the callbacks
     * complete.
     */
    @Override
    public GenericResponse execute() {

        mModalManager = new ModalManager(this.appLayer.getServiceContext(), this.appLayer.getProfile());

        // The response filters its status and transforms its modal before it is sent.
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };
        // The response holds responseModel itself, so later changes made by the callbacks show up
        // in the final response.
        commandResponse.setResponse(responseModel);

        final UserProvider userProvider = singletonManager.getUserProvider();

        // A reduced profile gets the shorter login prompt text; both variants share the same
        // title.
        if (!userProvider.isLoggedIn()) {
            final int modalTextId = appLayer.getProfile().isReduced() ?
                    R.string.modal_create_custom_anon_short :
                    R.string.modal_create_custom_anon;
            mModal = mModalManager.loginPromptModal(modalTextId, R.string.modal_create_custom_anon_title);
            responseModel.setModalScreen(mModal);

            responseModel.setStatus(StatusManager.getUserNotLoggedIn());
            return commandResponse;
        }

        if (!userProvider.isExplicitContentOn()) {
            setExplictContentStatus();
            return commandResponse;
        }

        // Create Custom Station
        // Create Playlist(for song, artists, mood) or
        // Create Custom Station based on current station/song.
        try {
            if (songId != null) {
                return executeWithSongId();
            }
            if (artistId != null) {
                return executeWithArtistId();
            }
            if (featuredStationId != null) {
                return executeWithFeaturedStationsId();
            } else {
                return executeWithoutParams();
            }
        } catch (NumberFormatException e) {
            // Catches the NumberFormatException from the Long.parseLong calls in the executeWith…
            // methods and returns a plain failure status instead of pending.
            Log.e(appLayer.getLogTag(), "NumberFormatException in createCustomStation#execute(): ", e);
            responseModel.setStatus(StatusManager.getCommandFailed());
            return commandResponse;
        }
    }

    private GenericResponse executeWithSongId() {
        Log.d(
                appLayer.getLogTag(),
                "calling addRadio with songId: " + songId + " station_type_track: " + CustomStation.KnownType.Track);
        // A non-numeric songId throws NumberFormatException; execute fails the command.
        singletonManager
                .getStationProvider()
                .addRadio(Long.parseLong(songId), CustomStation.KnownType.Track, this::onSuccess, this::onError);
        return commandResponse.setStatusPending(true);
    }

    private GenericResponse executeWithArtistId() {
        Log.d(
                appLayer.getLogTag(),
                "calling addRadio with artistId: "
                        + artistId
                        + " station_type_artist: "
                        + CustomStation.KnownType.Artist);
        // A non-numeric artistId throws NumberFormatException; execute fails the command.
        singletonManager
                .getStationProvider()
                .addRadio(Long.parseLong(artistId), CustomStation.KnownType.Artist, this::onSuccess, this::onError);
        return commandResponse.setStatusPending(true);
    }

    private GenericResponse executeWithFeaturedStationsId() {
        Log.d(
                appLayer.getLogTag(),
                "calling addRadio with featuredStationId: "
                        + featuredStationId
                        + " station_type_mood: "
                        + CustomStation.KnownType.Mood);
        // A non-numeric featuredStationId throws NumberFormatException; execute fails the command.
        singletonManager
                .getStationProvider()
                .addRadio(Long.parseLong(featuredStationId), CustomStation.KnownType.Mood, this::onSuccess,
                        this::onError);
        return commandResponse.setStatusPending(true);
    }

    private GenericResponse executeWithoutParams() {
        // Base the new station on the live station's metadata, else on the current custom station's track.
        final StationProvider stationProvider = singletonManager.getStationProvider();

        PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();

        final LiveStation currentLiveStation = playerStateProvider.currentLiveStation();
        final CustomStation currentCustomStation = playerStateProvider.currentRadio();

        // A live station takes priority over a custom station, even when both are reported as
        // current.
        if (currentLiveStation != null) {

            MetaData metaData = singletonManager.getPlayerMetadataProvider().getMetadata();
            if (metaData == null) {
                Log.d(
                        appLayer.getLogTag(),
                        "Error createCustomStation in execute metaData == null");
                responseModel.setStatus(StatusManager.getCreateStationFailedMetadata());
                return commandResponse;
            }

            // Track metadata prefers the song. For example, songId 0 with artistId 42 creates an
            // artist station, and both at 0 fail with the metadata status. The live station's id
            // only goes into the log.
            long songId = metaData.getSongId();
            long artistId = metaData.getArtistId();

            if (songId > 0) {
                Log.d(
                        appLayer.getLogTag(),
                        "calling addRadio with songId: "
                                + songId
                                + " station_type_track: "
                                + CustomStation.KnownType.Track
                                + " stationId: "
                                + currentLiveStation.getId());
                stationProvider.addRadio(
                        songId, CustomStation.KnownType.Track, this::onSuccess, this::onError);
            } else if (artistId > 0) {
                Log.d(
                        appLayer.getLogTag(),
                        "calling addRadio with artistId: "
                                + artistId
                                + " station_type_artist: "
                                + CustomStation.KnownType.Artist
                                + " stationId: "
                                + currentLiveStation.getId());
                stationProvider.addRadio(
                        artistId, CustomStation.KnownType.Artist, this::onSuccess, this::onError);
            } else {
                responseModel.setStatus(StatusManager.getCreateStationFailedMetadata());
                return commandResponse;
            }

        } else if (currentCustomStation != null) {
            // The seed is the current track's song; a missing track or a track without a song
            // fails with the metadata status.
            final Track track = playerStateProvider.currentTrack();
            if (track != null && track.getSong().isPresent()) {
                Log.d(
                        appLayer.getLogTag(),
                        "calling addRadio with songId: "
                                + track.getSong().get().getId()
                                + " station_type_artist: "
                                + CustomStation.KnownType.Track
                                + " stationId: "
                                + "0");
                stationProvider
                        .addRadio(
                                track.getSong().get().getId(),
                                CustomStation.KnownType.Track, this::onSuccess, this::onError);
            } else {
                responseModel.setStatus(StatusManager.getCreateStationFailedMetadata());
                return commandResponse;
            }
        } else {
            // Nothing is playing, so there is nothing to seed from.
            Log.d(
                    appLayer.getLogTag(),
                    "Error createCustomStation in execute radio and station both == null");
            responseModel.setStatus(StatusManager.getCreateStationFailedNoStationData());
            return commandResponse;
        }
        // Reached only after one of the addRadio calls; every early return above gives its failure
        // status synchronously.
        return commandResponse.setStatusPending(true);
    }

    /**
     * Checks explicit content again because it runs later, in the creation callback. It then
     * refreshes the radio list and looks for the created station by comparing each entry with a
     * station that carries only the new id.
     */
    private void playCustomStation(CustomStation station, final String stationId) {
        final CustomStation comparableStation = CustomStation.withOnlyId(stationId);
        StationProvider stationProvider = singletonManager.getStationProvider();

        final boolean doesUserHasExplicitContentOn = singletonManager
                .getUserProvider()
                .isExplicitContentOn();

        if (!doesUserHasExplicitContentOn) {
            setExplictContentStatus();
            notifyComplete(commandResponse.getFinalResponse());
            return;
        }
        // Refresh the radios to find the created station, then play it.
        stationProvider.refreshRadios(result -> {
            // A null result and a station missing from the list both end in a plain failure
            // status.
            CustomStation selectedStation = null;
            if (result != null) {
                for (CustomStation s : result) {
                    if (s.equals(comparableStation)) {
                        selectedStation = s;
                        break;
                    }
                }

                if (selectedStation != null) {
                    // Plays the entry from the refreshed list rather than the object passed to
                    // onSuccess.
                    singletonManager.getPlayProvider().play(selectedStation, null);
                    notifyComplete(commandResponse.getFinalResponse());
                } else {
                    responseModel.setStatus(StatusManager.getCommandFailed());
                    notifyComplete(commandResponse.getFinalResponse());
                }
            } else {
                responseModel.setStatus(StatusManager.getCommandFailed());
                notifyComplete(commandResponse.getFinalResponse());
            }
            // Runs after notifyComplete on every path through this callback.
            notifyPlayerStateChanged();
        });
    }

    /**
     * Shared by execute and playCustomStation; it replaces the status and modal, then attaches the
     * model to the response again.
     */
    private void setExplictContentStatus() {
        mModal = mModalManager.explicitContentModal();
        responseModel.setStatus(StatusManager.getExplicitContentDisabled());
        responseModel.setModalScreen(mModal);
        commandResponse.setResponse(responseModel);
    }

    /**
     * execute assigns a new ModalManager, replacing any manager set here.
     */
    public void setModalManager(ModalManager amManager) {
        mModalManager = amManager;
    }

    /**
     * execute attaches responseModel to the response, so a model set here must be in place before
     * execute runs.
     */
    public void setResponseModel(ResponseModel generic) {
        responseModel = generic;
    }

    public void setObserver(GenericAPICommand.CommandObserver o) {
        this.observer = o;
    }
}
