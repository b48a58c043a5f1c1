/*
 * Creates a custom station, either from an id given in the params or from what is currently
 * playing, and can optionally start playing it. parseParams stores at most one of songId, artistId
 * or featuredStationId, plus the playStation flag, in fields that execute reads later. execute
 * picks the first non-null id and asks the station provider to add a radio of the matching type.
 * The provider answers through onSuccess or onError, which finish the command via notifyComplete,
 * so each path that reaches the provider returns a pending response. With playStation set,
 * completion waits until the new station is found among refreshed radios and played.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.connectapi.command.modal.CustomplayerCreate;
import com.pridebex.jalsalin.connectapi.command.modal.CustomplayerCreateAnon;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.functional.Receiver;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateStation extends BaseAPICommand {

    private static final String COMMAND_NAME = "CreateStationCommand";

    /**
     * Set by validateParams; at most one of these three is non-null after a successful parse, and
     * execute tries them in this order.
     */
    private String songId;
    private String artistId;
    private String featuredStationId;
    /**
     * When true, the reply omits the creation modal and the station is played before the command
     * completes.
     */
    private boolean playStation = false;
    private CommandResponse mResponse;
    private CustomplayerCreate createModal;


    /*
     * parseParams THIS INPUT IS OPTIONAL
     * @param params songId (1 parameter allowed, songId or artistId or featuredStationId)
     *
     */

    private String[] paramKeys = {
            "songId",
            "artistId",
            "featuredStationId"
    };

    @Override
    public boolean parseParams(JSONObject params) {
        boolean valid = validateParams(params);
        if (!valid) {
            return false;
        }
        return true;
    }

    /**
     * Runs on the provider's success path. It builds the reply with the new station id, null
     * errors and the API version, and adds the CustomplayerCreate modal under "modalScreen" only
     * when the station will not be played.
     */
    protected void onSuccess(CustomStation station) {
        String id = station.getId();
        String name = station.getName();
        Log.d(appLayer.getLogTag(), COMMAND_NAME + " completed created station: " + id);

        JSONObject response = new JSONObject();
        createModal = new CustomplayerCreate(name, id);

            try {
                if (!playStation) {
                    response.put("modalScreen", createModal.getJSONRequest());
                }
                response.put("id", id);
                response.put("errors", JSONObject.NULL);
                response.put("ihrcp", apiVersion);
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in " + COMMAND_NAME + "#complete(): ", e);
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                return;
            }

        // With playStation set, the reply is held until playCustomStation finds and plays the
        // station; otherwise it completes now.
        if (playStation) {
            Log.v(appLayer.getLogTag(),"calling playCustomStation");
            playCustomStation(station, id, response);
        }else {
            Log.v(appLayer.getLogTag(),"not calling playCustomStation");
            notifyComplete(response);
        }
    }

    private void onError(StationProvider.Error error) {
        Log.d(appLayer.getLogTag(), COMMAND_NAME + " failed: " + error.toString());
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }

    /**
     * Walks songId, artistId and featuredStationId in order. The first key present is taken, and
     * any later one that is also present rejects the params. For example,
     * {"songId":"5","artistId":"7"} stores songId "5" and then fails on artistId. A present but
     * empty value still counts as found yet leaves its field null, so {"songId":""} ends up in
     * executeWithoutParams.
     */
    private boolean validateParams(JSONObject params){
        boolean paramFound = false;
        for (int i = 0; i < paramKeys.length; i++) {
            String key = paramKeys[i];
            if (params != null && params.has(key) && !paramFound) {
                try {
                    if (key.equals("songId") && params.getString(key).length() > 0) {
                        songId = params.getString(key);
                    } else if (key.equals("artistId") && params.getString(key).length() > 0) {
                        artistId = params.getString(key);
                    } else if (key.equals("featuredStationId") && params.getString(key).length() > 0) {
                        featuredStationId = params.getString(key);
                    }
                } catch (JSONException e) {
                    Log.e(appLayer.getLogTag(), "JSONException in " + COMMAND_NAME +"#validateParams(): ", e);
                    return false;
                }
                paramFound = true;
            } else if (params != null && params.has(key) && paramFound){
              Log.e(appLayer.getLogTag(), "only one parameter allowed pass in one of songId, artistId or featuredStationId");
              return false;
            } 
        }
        
        if (paramFound) {
            // An id of "0" is rejected outright, whichever of the three keys carried it.
            if ("0".equals(songId)) {
                return false;
            }
            if ("0".equals(artistId)) {
                return false;
            }
            if ("0".equals(featuredStationId)) {
                return false;
            }
        }
        
        // playStation is read independently of the id keys; a value that isn't a boolean rejects
        // the params.
        if (params != null && params.has("playStation")) {
            try {
                playStation = params.getBoolean("playStation");
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in " + COMMAND_NAME +"#validateParams(): ", e);
                return false;
            }
        }

        return true;
    }

    /**
     * Long.parseLong throws NumberFormatException for a non-numeric id; execute catches it and
     * returns command-failed.
     */
    private GenericResponse executeWithSongId(){
        final StationProvider stationProvider = singletonManager.getStationProvider();
        Log.d(appLayer.getLogTag(), "calling addRadio with songId: " + songId + " station_type_track: " + CustomStation.KnownType.Track);
        stationProvider.addRadio(Long.parseLong(songId), CustomStation.KnownType.Track, (CustomStation station) -> onSuccess(station), (StationProvider.Error error) -> onError(error));
        return mResponse.setStatusPending(true);
    }
    private GenericResponse executeWithArtistId(){
        final StationProvider stationProvider = singletonManager.getStationProvider();
        Log.d(appLayer.getLogTag(), "calling addRadio with artistId: " + artistId + " station_type_artist: " + CustomStation.KnownType.Artist);
        stationProvider.addRadio(Long.parseLong(artistId), CustomStation.KnownType.Artist, (CustomStation station) -> onSuccess(station), (StationProvider.Error error) -> onError(error));
        return mResponse.setStatusPending(true);
    }
    private GenericResponse executeWithFeaturedStationsId(){
        final StationProvider stationProvider = singletonManager.getStationProvider();
        Log.d(appLayer.getLogTag(), "calling addRadio with featuredStationId: " + featuredStationId + " station_type_mood: " + CustomStation.KnownType.Mood);
        stationProvider.addRadio(Long.parseLong(featuredStationId), CustomStation.KnownType.Mood, (CustomStation station) -> onSuccess(station), (StationProvider.Error error) -> onError(error));
        return mResponse.setStatusPending(true);
    }
    /**
     * Derives the seed from current playback. On a live station it uses the metadata song id,
     * falling back to the artist id. On a custom radio it uses the current track's song. Any case
     * without a usable id returns command-failed synchronously, with no provider call.
     */
    private GenericResponse executeWithoutParams(){
        final StationProvider stationProvider = singletonManager.getStationProvider();
        final PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();
        final LiveStation liveStation = playerStateProvider.currentLiveStation();
        final CustomStation radio = playerStateProvider.currentRadio();

        if ((liveStation) != null) {
            // The ids stay 0 unless metadata supplies them, and only positive values count; for
            // example, song id 0 with artist id 42 creates an Artist station from 42.
            long trackId = 0;
            long artistIdLong = 0;
            MetaData metaData = singletonManager.getPlayerMetadataProvider().getMetadata();
            if(metaData != null){
                trackId = metaData.getSongId();
                artistIdLong = metaData.getArtistId();
            }else{
            	Log.d(appLayer.getLogTag(), "Error " + COMMAND_NAME + " in execute metaData == null");
            	return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
            
                if (trackId > 0 ) {
                    Log.d(appLayer.getLogTag(), "calling addRadio with songId: " + trackId + " station_type_track: " + CustomStation.KnownType.Track + " stationId: " + liveStation.getId());
                    stationProvider.addRadio(trackId, CustomStation.KnownType.Track, (CustomStation result) -> onSuccess(result), (StationProvider.Error error) -> onError(error));
                } else if (artistIdLong > 0){
                    Log.d(appLayer.getLogTag(), "calling addRadio with artistId: " + artistIdLong + " station_type_artist: " + CustomStation.KnownType.Artist + " stationId: " + liveStation.getId());
                    stationProvider.addRadio(artistIdLong, CustomStation.KnownType.Artist, (CustomStation result) -> onSuccess(result), (StationProvider.Error error) -> onError(error));
                } else {
                	return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
                }
       } else if ((radio) != null) {
            final Track currentTrack = playerStateProvider.currentTrack();
            if (currentTrack != null && currentTrack.getSong().isPresent()) {
                Log.d(appLayer.getLogTag(), "calling addRadio with songId: " + currentTrack.getSong().get().getId() + " station_type_artist: " + CustomStation.KnownType.Track + " stationId: 0");
                stationProvider.addRadio(currentTrack.getSong().get().getId(), CustomStation.KnownType.Track, (CustomStation result) -> onSuccess(result), (StationProvider.Error error) -> onError(error));
            } else {
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
        } else {
        	Log.d(appLayer.getLogTag(), "Error " + COMMAND_NAME + " in execute radio and station both == null");
        	return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
       }
        // Reached only after an addRadio call was made; the result arrives later through onSuccess
        // or onError.
        return mResponse.setStatusPending(true);
    }

    @Override
    public GenericResponse execute() {
    	
    	mResponse = new CommandResponse();
    	
    	// Anonymous users get a modal instead of a station, before any parsed params are used.
    	if(!singletonManager.getUserProvider().isLoggedIn()){
					
			CustomplayerCreateAnon customplayerCreate = new CustomplayerCreateAnon();
			return mResponse.setResponse(responseWithModal(apiVersion, customplayerCreate.getJSONRequest()));
		}

        // The ids are tried in field order; the catch covers the number parsing inside each
        // executeWith method.
        try {
            if(songId != null) {
                return executeWithSongId();
            } else if(artistId != null) {
                return executeWithArtistId();
            } else if(featuredStationId != null) {
                return executeWithFeaturedStationsId();
            } else {
                return executeWithoutParams();
            }
        } catch (NumberFormatException e) {
            Log.e(appLayer.getLogTag(), "NumberFormatException in " + COMMAND_NAME + "#execute(): ", e);
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }

    }


    /**
     * Refreshes the radio list and looks for the new station by comparing each entry with a
     * station built from only its id. The first match is played and the prepared reply completes
     * the command. A null list or no match completes with command-failed.
     */
    private void playCustomStation(CustomStation station, final String stationId, final JSONObject jsonResponse) {
        final CustomStation info = CustomStation.withOnlyId(stationId);
        singletonManager.getStationProvider().refreshRadios(new Receiver<CustomStation[]>(){
            @Override
            public void receive(CustomStation[] result) {
                if (result != null) {
                    CustomStation match = null;

                    for (CustomStation iterItem: result ) {
                        if( iterItem.equals(info)) {
                            match = iterItem;
                            break;
                        }
                    }

                    if( match != null) {
                        singletonManager.getPlayProvider().play(match, null);
                        notifyComplete(jsonResponse);
                    } else {
                        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                    }

                } else {
                    notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                }
            }
        });
    }
}
