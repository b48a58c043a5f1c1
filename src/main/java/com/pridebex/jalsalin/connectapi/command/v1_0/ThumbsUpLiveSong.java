/*
 * Handles a thumbs-up for a song on a live station. parseParams requires string "radioId" and
 * "songId" values. A logged-in user's rating is recorded through MyLiveStationsManager.thumbsSong
 * with true, and the reply carries the LiveThumbsUp modal. Anonymous users get the
 * LiveThumbsUpAnon modal and no rating is sent. Either reply is returned synchronously as
 * {modalScreen, errors: null, ihrcp}.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.modal.LiveThumbsUp;
import com.pridebex.jalsalin.connectapi.command.modal.LiveThumbsUpAnon;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbsUpLiveSong extends BaseAPICommand {
    private CommandResponse mResponse;
    protected String radioId = null;
    protected String songId = null;
    protected JSONObject jsonResponse;
    
    /**
     * Both keys are mandatory and read in order, radioId first; any missing key or JSONException
     * makes the command unusable by returning false.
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
            Log.e(appLayer.getLogTag(), "JSONExcpetion in ThumbsUpLiveSong#parseParams: ", e);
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
                // Long.parseLong throws for a non-numeric songId such as "abc", which the broad
                // catch reports as a command failure; true marks the rating as a thumbs-up.
                liveStationsManager.thumbsSong(radioId, Long.parseLong(songId), true);
            }
            catch(Exception e) {
                Log.e(appLayer.getLogTag(), "Error in ThumbsUpLiveSong#execute(): ", e);
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            
            // Reached only when thumbsSong completed without an exception.
            jsonResponse = new JSONObject();
            LiveThumbsUp liveThumbsUp = new LiveThumbsUp();
            
            try{
                jsonResponse.put("modalScreen", liveThumbsUp.getJSONRequest());
                jsonResponse.put("errors", JSONObject.NULL);
                jsonResponse.put("ihrcp", apiVersion);
            }
            catch(JSONException e){
                Log.e(appLayer.getLogTag(), "JSONException in execute after successful live thumbs up: ", e);
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            return mResponse.setResponse(jsonResponse);
        }
        else {
            // Anonymous path: the rating is skipped entirely, but the response is still a success
            // carrying the anonymous modal.
            jsonResponse = new JSONObject();
            LiveThumbsUpAnon liveThumbsUpAnon = new LiveThumbsUpAnon();
            
            try{
                jsonResponse.put("modalScreen", liveThumbsUpAnon.getJSONRequest());
                jsonResponse.put("errors", JSONObject.NULL);
                jsonResponse.put("ihrcp", apiVersion);
            }
            catch(JSONException e){
                Log.e(appLayer.getLogTag(), "JSONException in execute live thumbs up anon: ", e);
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            return mResponse.setResponse(jsonResponse);
        }
    }
}
