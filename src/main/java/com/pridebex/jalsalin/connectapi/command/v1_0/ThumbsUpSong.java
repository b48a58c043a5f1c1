/*
 * Thumbs up the current song through ThumbProvider and completes asynchronously. execute requires
 * both a current radio and a current song, starts thumbUp, and returns a pending status. onSuccess
 * then replies with the CustomThumbsUp modal as a JSON string, and onError with a command-failed
 * status. Unlike the thumbs-down command, there is no skip check and only one modal.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.connectapi.command.modal.CustomThumbsUp;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbsUpSong extends BaseAPICommand {
    public JSONObject jsonResponse;
    private CommandResponse mResponse;
    
    protected void onSuccess() {
        Log.d(appLayer.getLogTag(), "ThumbsUpSongCommand completed");
        jsonResponse = new JSONObject();
        CustomThumbsUp customThumbsUp = new CustomThumbsUp();
        
        try{
            jsonResponse.put("modalScreen", customThumbsUp.getJSONRequest());
            jsonResponse.put("errors", JSONObject.NULL);
            jsonResponse.put("ihrcp", apiVersion);
            // notifyComplete sits inside the try, so a JSON failure while building the reply sends
            // only the failed status, never a partial reply.
            notifyComplete(jsonResponse.toString());
        }
        catch(JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in complete: ", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
        }
    }
    
    private void onError(ThumbProvider.Error error) {
        Log.d(appLayer.getLogTag(), "ThumbsUpSongCommand failed: " + error.toString());
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }
    
    @Override public GenericResponse execute() {
        mResponse = new CommandResponse();
        PlayerStateProvider playerState = singletonManager.getPlayerStateProvider();
        Song currentSong = playerState.currentSong();
        
        // A missing radio or song fails the command at once without calling the thumb provider.
        if (playerState.currentRadio() == null || currentSong == null) {
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }
        
        // The station handed to the success callback is not used; the reply is always the same
        // CustomThumbsUp modal.
        singletonManager.getThumbProvider().thumbUp(
                                                  thumbedStation -> onSuccess(),
                                                  error -> onError(error)
                                                  );
        return mResponse.setStatusPending(true);
    }
}
