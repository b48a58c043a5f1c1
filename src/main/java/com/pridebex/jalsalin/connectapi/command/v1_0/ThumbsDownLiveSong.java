/*
 * Handles a thumbs-down for a song on a live station. parseParams requires string "radioId" and
 * "songId" values. For a logged-in user, execute records the rating through
 * MyLiveStationsManager.thumbsSong with false and replies with the LiveThumbsDown modal. An
 * anonymous user gets the LiveThumbsDownAnon modal and no rating call is made. Both replies are
 * synchronous and share the shape {modalScreen, errors: null, ihrcp}.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.modal.LiveThumbsDown;
import com.pridebex.jalsalin.connectapi.command.modal.LiveThumbsDownAnon;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbsDownLiveSong extends BaseAPICommand {
    private CommandResponse mResponse;
    protected String radioId = null;
    protected String songId = null;
    protected JSONObject jsonResponse;
    
    /**
     * Keys are checked in order, so a missing radioId returns false before songId is looked at; a
     * JSONException while reading either value also returns false.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        if( params == null ) {
            return false;
        }
        
        try {
            if (params.has("radioId")) {
                radioId = params.getString("radioId");  
                
            } else {
                Log.d(appLayer.getLogTag(), "Required parameter " + "radioId" + " missing in " +
                        getClass().getName() + "#parseParams");
                return false;
            }
            if (params.has("songId")) {
                songId = params.getString("songId");
                
            } else {
                Log.d(appLayer.getLogTag(), "Required parameter " + "songId" + " missing in " +
                        getClass().getName() + "#parseParams");
                return false;
            }
        } catch(JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONExcpetion in ThumbsDownLiveSong#parseParams: ", e);
            return false;
        }
        
        return true;
    }
    
    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();
        MyLiveStationsManager liveStationsManager = singletonManager.getMyLiveStationsManager();
        
        if(singletonManager.getUserProvider().isLoggedIn()) {
            try {
                // songId is held as a string and parsed here, so a value like "abc" throws
                // NumberFormatException and is caught below as a command failure; false marks the
                // rating as a thumbs-down.
                liveStationsManager.thumbsSong(radioId, Long.parseLong(songId), false);
            }
            catch(Exception e) {
                Log.e(appLayer.getLogTag(), "Error in ThumbsDownLiveSong#execute(): ", e);
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            
            // The modal reply is built only after thumbsSong returned without throwing.
            jsonResponse = new JSONObject();
            LiveThumbsDown liveThumbsDown = new LiveThumbsDown();
            
            try{
                jsonResponse.put("modalScreen", liveThumbsDown.getJSONRequest());
                jsonResponse.put("errors", JSONObject.NULL);
                jsonResponse.put("ihrcp", apiVersion);
            }
            catch(JSONException e){
                Log.e(appLayer.getLogTag(), "JSONException in execute after successful live thumbs down: ", e);
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            return mResponse.setResponse(jsonResponse);
        }
        else {
            // Not logged in: nothing is recorded, yet the reply is still a normal modal response
            // rather than a failure status.
            jsonResponse = new JSONObject();
            LiveThumbsDownAnon liveThumbsDownAnon = new LiveThumbsDownAnon();
            
            try{
                jsonResponse.put("modalScreen", liveThumbsDownAnon.getJSONRequest());
                jsonResponse.put("errors", JSONObject.NULL);
                jsonResponse.put("ihrcp", apiVersion);
            }
            catch(JSONException e){
                Log.e(appLayer.getLogTag(), "JSONException in execute live thumbs down anon: ", e);
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            return mResponse.setResponse(jsonResponse);
        }
    }
}
