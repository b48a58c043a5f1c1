/*
 * Thumbs down the song currently playing on a custom station through ThumbProvider and reports the
 * result asynchronously. execute first chooses a modal according to whether the DMCA skip manager
 * still allows a skip on the current station. It then starts thumbDown and returns a pending
 * status. onSuccess or onError later completes the command, and onSuccess reads the modal chosen
 * in execute.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;
import com.pridebex.jalsalin.connectapi.command.modal.CustomThumbsDown;
import com.pridebex.jalsalin.connectapi.command.modal.CustomThumbsDownSkipLimit;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;

public class ThumbsDownSong extends BaseAPICommand {
    /**
     * Assigned by execute before thumbDown starts and read by onSuccess once the provider reports
     * success.
     */
    protected ModalScreen modal;
    public String jsonResponseString;
    private CommandResponse mResponse;
    
    public ThumbsDownSong() {
        super();
    }
    
    protected void onSuccess() {
        Log.d(appLayer.getLogTag(), "ThumbsDownSongCommand completed");
        // responseWithModal builds the reply string from the modal chosen at execute time.
        jsonResponseString = responseWithModal(apiVersion, modal.getJSONRequest());
        notifyComplete(jsonResponseString);
    }
    
    private void onError(ThumbProvider.Error error) {
        Log.d(appLayer.getLogTag(), "ThumbsDownSongCommand failed: " + error.toString());
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }
    
    @Override public GenericResponse execute() {
        mResponse = new CommandResponse();
        PlayerStateProvider playerState = singletonManager.getPlayerStateProvider();
        Song currentSong = playerState.currentSong();
        CustomStation currentStation = playerState.currentRadio();
        
        // Select modal screen based on skips remaining for current playing station
        if (canSkip(currentStation)) {
            modal = new CustomThumbsDown();
        } else {
            modal = new CustomThumbsDownSkipLimit();
        }
        
        if (currentStation == null || currentSong == null) {
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }
        
        // The flag is set on the app layer before the thumb call starts, whatever that call's
        // outcome.
        appLayer.setLastSkipCommandThumbDown(true);
        
        // The station handed to the success callback is not used; the reply depends only on the
        // modal chosen above.
        singletonManager.getThumbProvider().thumbDown(
                                                    thumbedStation -> onSuccess(),
                                                    error -> onError(error)
                                                    );

        return mResponse.setStatusPending(true);
    }
    
    /**
     * Returns false for a null station without consulting the skip manager; otherwise the
     * DMCARadioServerSideSkipManager singleton decides.
     */
    private Boolean canSkip(CustomStation station) {
        Boolean skipResult = false;
        if (station == null) {
            return skipResult;
        }
        DMCARadioServerSideSkipManager dmcaSkipManager = DMCARadioServerSideSkipManager.instance();
        skipResult = dmcaSkipManager.canSkip(station);
        return skipResult;
    }
}
