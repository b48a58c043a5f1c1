/*
 * Handles the createTalkStation command, which starts from a given talk show id or from the
 * podcast playing now and gets that podcast from the station provider. Requests pass the same
 * login and explicit-content checks as custom stations. Loading the podcast is asynchronous:
 * execute returns pending, and onSuccess either plays the podcast or returns a modal offering to
 * play it, and then completes the command. A podcast that is already playing answers at once with
 * success and no lookup.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.annimon.stream.Optional;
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
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTalkStation extends V2APICommand {
    private static final String COMMAND_NAME = "createTalkStation";
    /**
     * Set by parseParams; when null, execute falls back to the podcast playing now.
     */
    private String talkShowId = null;
    private boolean playStation = false;

    private ModalScreen mModal;
    private static int AMP_CREATE_SIZE_EXCEEDED_CODE = 604;

    private ModalManager mModalManager;

    /**
     * A null body passes. The key check runs only when neither talkShowId nor a playStation key
     * was found, so {"foo":1} fails, and {"foo":1,"playStation":true} passes.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        boolean isParseSuccessful = true;

        /* If we are here then most likely there is no body or no parameter.*/
        if (params == null) {
            return true;
        }

        try {
            talkShowId = JSONUtil.getStringFromJson(params, "talkShowId", null);
            playStation = JSONUtil.getBooleanFromJson(params, "playStation", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int paramCount = 0;
        if (talkShowId != null) {
            paramCount++;
        }
        if (params.has("playStation")) {
            paramCount++;
        }

        // Without any known parameter, any key other than talkShowId makes the request invalid
        if (paramCount <= 0) {
            @SuppressWarnings("unchecked")
            Iterator<String> allParams = params.keys();
            while (allParams.hasNext()) {
                final String paramName = allParams.next();
                if (!paramName.equals("talkShowId")) {
                    isParseSuccessful = false;
                }
            }
        }
        return isParseSuccessful;
    }

    @Override
    public GenericResponse execute() {

        mModalManager = new ModalManager(this.appLayer.getServiceContext(), this.appLayer.getProfile());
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
        commandResponse.setResponse(responseModel);

        final UserProvider userProvider = singletonManager.getUserProvider();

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
            setExplicitContentStatus();
            return commandResponse;
        }


        // Create the talk station from the given show or from the current podcast.
        if (talkShowId != null) {
            return executeWithTalkShowId();
        } else {
            return executeWithoutParams();
        }
    }

    /**
     * A non-numeric talkShowId makes Long.valueOf throw a NumberFormatException out of this
     * method.
     */
    private GenericResponse executeWithTalkShowId() {
        Log.d(appLayer.getLogTag(), "calling addRadio with talkShowId: " + talkShowId + " talk show: SHOW");

        // If that show is already playing, the command finishes synchronously with success and the
        // show id. It notifies a talk-station change instead of calling notifyComplete.
        if (singletonManager.getPlayProvider().isPodcastPlaying(Long.valueOf(talkShowId))) {
            responseModel.setStatus(StatusManager.getSuccessfulStatus());
            responseModel.setStationId(talkShowId);
            commandResponse.setResponse(responseModel);
            notifyTalkStationChanged();
            return commandResponse;
        }

        singletonManager
                .getStationProvider()
                .getPodcastById(Long.valueOf(talkShowId))
                .subscribe(this::onSuccess, throwable -> onError(null));
        return commandResponse.setStatusPending(true);
    }

    /**
     * Seeds from the podcast the player reports as current; without one, the command fails at once
     * with the no-station-data status.
     */
    private GenericResponse executeWithoutParams() {
        PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();

        Optional<PlaybackSourcePlayable> playablePodcast = playerStateProvider.currentPodcast();

        if (playablePodcast.isPresent()) {
            singletonManager
                    .getStationProvider()
                    .getPodcastById(Long.valueOf(playablePodcast.get().getId()))
                    .subscribe(this::onSuccess, throwable -> onError(null));
            return commandResponse.setStatusPending(true);
        } else {
            Log.d(
                    appLayer.getLogTag(),
                    "Error createTalkStation in execute radio and station both == null");
            responseModel.setStatus(StatusManager.getCreateStationFailedNoStationData());
            return commandResponse;
        }
    }

    /**
     * Explicit content is checked again because this runs in the asynchronous success path. Both
     * branches complete the command and then notify a player state change.
     */
    private void playTalkStation(PodcastItem podcast) {
        final boolean doesUserHasExplicitContentOn = singletonManager
                .getUserProvider()
                .isExplicitContentOn();

        if (!doesUserHasExplicitContentOn) {
            setExplicitContentStatus();
            notifyComplete(commandResponse.getFinalResponse());
            notifyPlayerStateChanged();
            return;
        }

        singletonManager.getPlayProvider().playPodcast(podcast);
        notifyComplete(commandResponse.getFinalResponse());
        notifyPlayerStateChanged();
    }

    private void setExplicitContentStatus() {
        mModal = mModalManager.explicitContentModal();
        responseModel.setStatus(StatusManager.getExplicitContentDisabled());
        responseModel.setModalScreen(mModal);
        commandResponse.setResponse(responseModel);
    }

    /**
     * Receives the loaded podcast; its numeric id becomes the station id string in the response
     * and the modal.
     */
    public void onSuccess(PodcastItem podcast) {
        final long stationId = podcast.getId();
        final String stationName = podcast.getTitle();
        Log.d(appLayer.getLogTag(), "createTalkStation completed created station: " + stationId);
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        // Play the station
        if (playStation) {
            responseModel.setStationId(String.valueOf(stationId));
            Log.v(appLayer.getLogTag(), "calling playCustomStation");
            playTalkStation(podcast);
        } else {
            Log.v(appLayer.getLogTag(), "not calling playCustomStation");
            responseModel.setModalScreen(
                    mModalManager.customPlayerCreatePlay(
                            stationName, String.valueOf(stationId), "talk"));
            notifyComplete(commandResponse.getFinalResponse());
            notifyPlayerStateChanged();
        }
    }

    /**
     * The maxed modal appears only for a non-null limit-exceeded error, and the status never
     * carries the error's text.
     */
    public void onError(StationProvider.Error error) {
        Log.d(appLayer.getLogTag(), "createTalkStation failed");
        if (error == StationProvider.Error.STATION_CREATION_FAILED_LIMIT_EXCEEDED) {
            responseModel.setModalScreen(mModalManager.createCustomMaxedModal());
        }
        responseModel.setStatus(StatusManager.getCommandFailed());
        notifyComplete(commandResponse.getFinalResponse());
    }

    public void setModalManager(ModalManager amManager) {
        mModalManager = amManager;
    }

    public void setResponseModel(ResponseModel generic) {
        responseModel = generic;
    }

    public void setObserver(GenericAPICommand.CommandObserver o) {
        this.observer = o;
    }
}
