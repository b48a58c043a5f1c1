/*
 * Creates a custom radio station through the station provider's addRadio call. It seeds the
 * station from exactly one of songId, artistId or featuredStationId, or, when none is given, from
 * whatever is playing now. parseParams must run before execute, because execute chooses its path
 * from the fields that validateParams stores. execute returns a pending response at once. The real
 * result comes later through notifyComplete, from onSuccess or onError. When playStation is true,
 * onSuccess first refreshes the radio list and starts the new station before completing.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateStation extends BaseAPICommand {
    private static final String COMMAND_NAME = "CreateStationCommand";
    private String songId;
    private String artistId;
    private String featuredStationId;
    /**
     * Stays false unless the request carries a boolean "playStation". It decides whether onSuccess
     * plays the new station or just reports its id.
     */
    private boolean playStation = false;
    private CommandResponse mResponse;
    /**
     * The order of these keys decides which key validateParams sees first. The first one present
     * is stored, and any later present key rejects the request.
     */
    private String[] paramKeys = { "songId", "artistId", "featuredStationId" };

    /**
     * Callback from addRadio. It builds the reply with the new station's id, a null errors entry
     * and the API version under "ihrcp". That reply goes out directly, or is handed on to
     * playCustomStation, which adds to it and sends it after playback starts.
     */
    protected void onSuccess(CustomStation newStation) {
        String stationId = newStation.getId();
        Log.d(appLayer.getLogTag(), "CreateStationCommand completed created station: " + stationId);
        final JSONObject json = new JSONObject();
        try {
            json.put("id", stationId);
            json.put("errors", JSONObject.NULL);
            json.put("ihrcp", apiVersion);
        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSONException in CreateStationCommand#complete(): ", ex);
            // If the reply object cannot be built, the command still completes, with a failure
            // status, so the caller is never left pending.
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }
        if(playStation) {
            Log.v(appLayer.getLogTag(),"calling playCustomStation");
            playCustomStation(newStation, stationId, json);
        } else {
            Log.v(appLayer.getLogTag(),"not calling playCustomStation");
            notifyComplete(json);
        }

    }

    /**
     * Shared failure callback for every addRadio path. It turns any provider error into the
     * generic command-failed status.
     */
    private void onError(StationProvider.Error error) {
        Log.d(appLayer.getLogTag(), "CreateStationCommand failed: " + error.toString());
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }

    @Override
    public boolean parseParams(final JSONObject params) {
        if (!validateParams(params)) return false;
        return true;
    }
    /**
     * Accepts at most one of the three id keys, plus an optional playStation flag. A null params
     * object passes with nothing stored, and execute then falls back to the current playback.
     */
    private boolean validateParams(final JSONObject params) {
        boolean parameterFound = false;
        for (int i = 0; i < paramKeys.length; i++) {
            String key = paramKeys[i];
            // The parameterFound check makes only the first present key count. With both songId
            // and artistId present, for example, songId is stored and artistId then fails the
            // whole request.
            if (params != null && params.has(key) && parameterFound == false) {
                try {

                    // An empty string is not stored, but the key still counts as found below. So
                    // {"songId":"", "artistId":"5"} stores nothing and is rejected.
                    if (key.equals("songId") && params.getString(key).length() > 0) {
                        this.songId = params.getString(key);
                    } else if(key.equals("artistId") && params.getString(key).length() > 0) {
                        this.artistId = params.getString(key);
                    } else if(key.equals("featuredStationId") && params.getString(key).length() > 0) {
                        this.featuredStationId = params.getString(key);
                    }


                } catch (JSONException ex) {
                    Log.e(appLayer.getLogTag(), "JSONException in CreateStationCommand#validateParams(): ", ex);
                    return false;
                }
                parameterFound = true;
            } else if(params != null && params.has(key) && parameterFound == true) {
                Log.e(appLayer.getLogTag(), "only one parameter allowed pass in one of songId, artistId or featuredStationId");
                return false;
            }

        }
        // playStation is read even when no id key was given, so it also applies to the fallback
        // that uses the current playback.
        if (params != null && params.has("playStation")) {
            try {
                // getBoolean throws if the value cannot be read as a boolean, and the request is
                // then rejected.
                this.playStation = params.getBoolean("playStation");
            } catch (JSONException ex) {
                Log.e(appLayer.getLogTag(), "JSONException in CreateStationCommand#validateParams(): ", ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public GenericResponse execute() {
        // A fresh response object each run. The execute helpers return it either as pending or
        // filled with a failure status.
        mResponse = new CommandResponse();
        try {
            // At most one of these fields is set after validateParams, so this if/else chain picks
            // exactly one addRadio path.
            if(this.songId != null) {
                return executeWithSongId();
            }
            else if(this.artistId != null) {
                return executeWithArtistId();
            }
            else if(this.featuredStationId != null) {
                return executeWithFeaturedStationsId();
            }
        } catch (NumberFormatException ex) {
            Log.e(appLayer.getLogTag(), "NumberFormatException in CreateStationCommand#execute(): ", ex);
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }


        // Reached when no id was stored, whether the keys were absent or empty.
        return executeWithoutParams();

    }
    private GenericResponse executeWithSongId() {

        Log.d(appLayer.getLogTag(), "calling addRadio with songId: "+this.songId +" station_type_track: "+CustomStation.KnownType.Track  );
        // The song id seeds a Track-type station. The lambdas route the asynchronous result back
        // into onSuccess or onError.
        singletonManager.getStationProvider().addRadio(Long.parseLong(this.songId),  CustomStation.KnownType.Track,
                s -> onSuccess(s), e -> onError(e));
        // Pending tells the caller the answer will arrive later through notifyComplete.
        return mResponse.setStatusPending(true);
    }

    private GenericResponse executeWithArtistId() {

        Log.d(appLayer.getLogTag(), "calling addRadio with artistId: "+this.artistId +" station_type_artist: "+CustomStation.KnownType.Artist  );
        singletonManager.getStationProvider().addRadio( Long.parseLong(this.artistId),  CustomStation.KnownType.Artist,
                s -> onSuccess(s), e -> onError(e)  );
        return mResponse.setStatusPending(true);
    }

    private GenericResponse executeWithFeaturedStationsId() {

        Log.d(appLayer.getLogTag(), "calling addRadio with featuredStationId: "+this.featuredStationId +" station_type_mood: "+CustomStation.KnownType.Mood  );
        // featuredStationId is sent as a Mood-type station.
        singletonManager.getStationProvider().addRadio(Long.parseLong(this.featuredStationId), CustomStation.KnownType.Mood,
                s -> onSuccess(s), e -> onError(e));
        return mResponse.setStatusPending(true);
    }

    /**
     * Builds a station from the current playback. It prefers a live station over a custom radio,
     * and fails at once when neither is active.
     */
    private GenericResponse executeWithoutParams() {

        final StationProvider stationProvider = singletonManager.getStationProvider();
        final PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();

        final LiveStation station = playerStateProvider.currentLiveStation();
        final CustomStation radio = playerStateProvider.currentRadio();

        // For live radio, the seed comes from the now-playing metadata. The song id is used first,
        // and the artist id only when the song id is 0 or less.
        if (station != null) {
            final MetaData metaData = singletonManager.getPlayerMetadataProvider().getMetadata();
            long songId = metaData.getSongId();
            long artistId = metaData.getArtistId();
            if(songId > 0) {
                Log.d(appLayer.getLogTag(), "calling addRadio with songId: "+songId +" station_type_track: "+CustomStation.KnownType.Track +" stationId: "+station.getId() );
                stationProvider.addRadio(songId, CustomStation.KnownType.Track, s-> onSuccess(s), e -> onError(e));

            }else if(artistId > 0){
                Log.d(appLayer.getLogTag(), "calling addRadio with artistId: "+artistId +" station_type_artist: "+CustomStation.KnownType.Artist +" stationId: "+station.getId() );
                stationProvider.addRadio(artistId, CustomStation.KnownType.Artist, s-> onSuccess(s), e -> onError(e));
            }else {
                // If neither id is positive, no addRadio call is made and the failure is returned
                // synchronously.
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
        } else if (radio != null ) {
            final Track track = playerStateProvider.currentTrack();
            if (track != null && track.getSong().isPresent()) {
                Log.d(appLayer.getLogTag(), "calling addRadio with songId: "+track.getSong().get().getId() +" station_type_artist: "+CustomStation.KnownType.Track +" stationId: 0" );
                stationProvider.addRadio(track.getSong().get().getId(), CustomStation.KnownType.Track, s-> onSuccess(s), e -> onError(e));

            } else {
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
        } else {
            Log.d(appLayer.getLogTag(), "Error CreateStationCommand in execute radio and station both == null");
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }
        // Only paths that actually called addRadio reach this point.
        return mResponse.setStatusPending(true);
    }

    /**
     * The first parameter is not used. The new station is looked up by id in a refreshed radio
     * list, and that freshly loaded object is what gets played.
     */
    private void playCustomStation(final CustomStation ignore, final String customStationId, final JSONObject responseJSON) {
        // This id-only station is used just to compare against the refreshed list entries through
        // equals.
        final CustomStation stationToPlay = CustomStation.withOnlyId(customStationId);
        singletonManager.getStationProvider().refreshRadios((customStations) -> {
            // A null list means the refresh failed, so the command fails even though the station
            // was created.
            if (customStations == null) {
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            } else {
                CustomStation newlyCreatedStation = null;
                for (CustomStation station : customStations){
                    if (station.equals(stationToPlay)){
                        newlyCreatedStation = station;
                        break;
                    }
                }

                // The new id was not found among the refreshed radios, so the command reports
                // failure.
                if (newlyCreatedStation == null) {
                    notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                } else {
                    boolean explicitOn = singletonManager.getUserProvider().isExplicitContentOn();

                    // When explicit content is off, the station is not played. The reply instead
                    // gains explicitContent "false", and a failure to add that flag is only logged
                    // before the reply is sent.
                    if (!explicitOn) {
                        try {
                            responseJSON.put("explicitContent", "false");
                        }catch(JSONException ex) {
                            Log.e(appLayer.getLogTag(), "Error adding to json object adding explicit content flag: ",ex);
                        }
                        notifyComplete(responseJSON);
                    } else {
                        // Playback starts before completion, so the reply is sent after play has
                        // been requested.
                        singletonManager.getPlayProvider().play(newlyCreatedStation, null);
                        notifyComplete(responseJSON);
                    }
                }
            }
        });
    }
}
