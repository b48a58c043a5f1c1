/*
 * Adds a live station to the user's saved list. With a stationId, execute looks the station up,
 * checks it and then adds it. Without one, it uses the live station now playing. If the station is
 * already saved, success is reported at once. Otherwise addToList is called with this command as
 * observer, and completed or inCompleted reports the outcome later. When playStation is set, the
 * station is also played after a successful save.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveLiveStation extends BaseAPICommand implements MyLiveStationsManager.Observer{
    private static final String COMMAND_NAME = "SaveLiveStationCommand";
    private CommandResponse mResponse;
    private String stationId;
    /**
     * Stays false unless the "playStation" key is present; it can only be true when a stationId
     * was given.
     */
    private boolean playStation = false;

    public boolean parseParams(JSONObject jsonParams){
        // Null or empty params are accepted, leaving stationId null so execute saves the station
        // that is playing now.
        if(jsonParams != null && jsonParams.length() > 0) {

            if (!jsonParams.has("stationId")) {
                Log.e(appLayer.getLogTag(), "The valid parameter stationId for saveLiveStaton is missing");
                return false;
            }

            try{
                stationId = jsonParams.getString("stationId");
            }catch (JSONException e){
                Log.e(appLayer.getLogTag(), "JSONExcpetion in SaveLiveStationCommand#parseParams: ", e);
                return false;
            }

            if(jsonParams.has("playStation")){
                try{
                    playStation = jsonParams.getBoolean("playStation");
                }catch (JSONException e){
                    Log.e(appLayer.getLogTag(), "JSONException in SaveLiveStationCommand#parseParams(): ", e);
                    return false;
                }
            }
        }

        return true;
    }

    public GenericResponse execute(){
        mResponse = new CommandResponse();
        // The lookup is asynchronous; a lookup error is reported as the failure status.
        if(stationId != null) {
            singletonManager.getLiveStationByIdProvider(stationId).get().
                    subscribe(
                            this::playLiveStationIfNecessary,
                            error -> notifyComplete(APICommandStatus.getCommandFailed(apiVersion)));
        } else {
            LiveStation station = singletonManager.getPlayerStateProvider().currentLiveStation();
            Log.d(appLayer.getLogTag(), "SaveLiveStationCommand in execute");
            // With no current live station, the command fails at once rather than returning
            // pending.
            if(station == null){
                Log.d(appLayer.getLogTag(), "SaveLiveStationCommand station == null");
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            // Already saved means success now; otherwise the observer callbacks finish the
            // command.
            if(!canAddStationToList(station)){
                notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
            }
        }

        // Both branches return pending, because completion always arrives through notifyComplete.
        return mResponse.setStatusPending(true);
    }

    private void playLiveStationIfNecessary(List<LiveStation> liveStationsById){
        // An empty lookup result means the id is unknown, and the command reports an invalid
        // parameter.
        if(liveStationsById.size() == 0){
            Log.e(appLayer.getLogTag(), "SaveLiveStationCommand stationId passed in doesnt exist");
            notifyComplete(APICommandStatus.getInvalidParameter(apiVersion));
        }else{
            // The first result's id must equal the requested stationId, or the command reports an
            // invalid parameter.
            if(!liveStationsById.get(0).getId().equals(stationId)){
                Log.e(appLayer.getLogTag(), "SaveLiveStationCommand stationId passed in doesnt exist");
                notifyComplete(APICommandStatus.getInvalidParameter(apiVersion));
            }else {
                Log.d(appLayer.getLogTag(), "SaveLiveStationCommand calling addToList with stationId provided " + liveStationsById.get(0).getId());
                // A station already in the list is played if requested and reported as success
                // now; a new one waits for completed.
                if(!canAddStationToList(liveStationsById.get(0))){
                    if(playStation)
                        playLiveStation(stationId);
                    notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
                }
            }
        }
    }

    /*
     return true if the station will be added to the my stations list
     */
    protected boolean canAddStationToList(LiveStation station){
        if(!singletonManager.getMyLiveStationsManager().hasStation(station)){
            Log.d(appLayer.getLogTag(), "SaveLiveStationCommand calling addToList with stationId provided " + station.getId());
            singletonManager.getMyLiveStationsManager().addToList(this, station);
            return true;
        }

        return false;
    }

    protected void playLiveStation(String stationId){
        // Requires a numeric stationId, since parseInt throws on anything else.
        LiveStation liveStation = LiveStation.withOnlyId(Integer.parseInt(stationId));
        singletonManager.getPlayProvider().play(liveStation, null);
    }

    /**
     * Called by MyLiveStationsManager after a successful add; it plays the station first if
     * requested, then reports success.
     */
    public void completed(){
        Log.d(appLayer.getLogTag(), "SaveLiveStationCommand completed");
        if(playStation)
            playLiveStation(stationId);
        notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
    }

    /**
     * The failure message and error code are logged nowhere and are not passed on; only the
     * generic failure status is sent.
     */
    public void inCompleted(String message, int errorCode){
        Log.d(appLayer.getLogTag(), "SaveLiveStationCommand failed");
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }
}
