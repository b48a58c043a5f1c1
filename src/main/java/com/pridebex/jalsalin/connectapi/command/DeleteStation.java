/*
 * Deletes a saved station, which is either a live station or a custom radio, chosen by
 * stationType. Live stations go through MyLiveStationsManager, with this object as the observer,
 * so the completed and inCompleted callbacks finish the command. Custom radios go through the
 * station provider's deleteRadio, which calls back into onSuccess or onError. execute returns
 * pending, and the final status comes through notifyComplete. When the deleted custom radio is the
 * one playing, onSuccess also stops playback and pushes a default logo image to the client.
 */
package com.pridebex.jalsalin.connectapi.command;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.command.component.APIOptions;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteStation extends BaseAPICommand implements MyLiveStationsManager.Observer {
    private CommandResponse mResponse;
    private String stationId;
    private String stationType;
    /**
     * These defaults apply unless the app's API options supply an async image size.
     */
    private int imageWidth = DEFAULT_IMAGE_WIDTH;
    private int imageHeight = DEFAULT_IMAGE_HEIGHT;

    /**
     * Runs only for custom radio deletion. The playback check is needed because the deleted
     * station may be the one currently playing.
     */
    protected void onSuccess() {
        Log.d(appLayer.getLogTag(), "custom station delete command completed");
        //handle paused and playing logic
        PlayProvider playProvider = singletonManager.getPlayProvider();
        //check if playing station is the one being deleted
        CustomStation playingStation = singletonManager.getPlayerStateProvider().currentRadio();

        if(playingStation != null) {

            // The ids are compared as strings, so the playing radio's id must match the stationId
            // text exactly.
            String playingStationId = String.valueOf(playingStation.getId());
            if(stationId.equals(playingStationId)) {
                // Playback is paused and the player state reset before the empty custom station is
                // pushed, so the client does not keep showing the deleted station.
                playProvider.pause();

                singletonManager.getPlayerStateProvider().reset();
                //set up for default custom station
                appLayer.pushEmptyCustomStation();
                APIOptions options = this.appLayer.getApiOptions();
                // Each dimension is overridden only when the option is present. A missing width
                // keeps DEFAULT_IMAGE_WIDTH even if a height is given.
                if(options != null) {
                    if(options.getAsynchImageWidth() != null) {
                        this.imageWidth = options.getAsynchImageWidth();
                    }
                    if(options.getAsynchImageHeight() != null) {
                        this.imageHeight = options.getAsynchImageHeight();
                    }
                }
                Bitmap mBitmap = ((BitmapDrawable)appLayer.getServiceContext().getResources().getDrawable(R.drawable.default_logo_large)).getBitmap();
                // The bundled logo is scaled to the configured size without filtering and then
                // encoded as PNG. PNG ignores the quality value of 100.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, this.imageWidth, this.imageHeight, false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitmapdata = baos.toByteArray();
                appLayer.sendAsyncStateResponse("customSongImage", bitmapdata, "image/png");
            }
        }

        // Success is reported whether or not the deleted station was playing.
        notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
    }

    private void onError(StationProvider.Error error) {
        Log.d(appLayer.getLogTag(), "custom station delete command failed: " + error.toString());
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }

    @Override
    public boolean parseParams(final JSONObject params) {
        // Both stationId and stationType are required. A null params object or a missing key
        // rejects the command before execute runs.
        if (params == null) return false;

        try {
            //both are required params
            if (!params.has("stationId")) {
                Log.d(appLayer.getLogTag(), "Required parameter stationId missing in " + getClass().getName() + "#parseParams");
                return false;
            }
            if (!params.has("stationType")) {
                Log.d(appLayer.getLogTag(), "Required parameter stationType missing in " + getClass().getName() + "#parseParams");
                return false;
            }

            this.stationId = params.getString("stationId");
            this.stationType = params.getString("stationType");

        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSONException in " + getClass().getName() + "#parseParams : " , ex);
            return false;
        }

        return true;
    }

    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();
        if(this.stationId != null && this.stationType != null) {
            // Any type that is neither live nor custom is an invalid parameter, reported
            // synchronously.
            if(!isLiveStation(this.stationType) && !isCustomStation(this.stationType)) {
                return mResponse.setResponse(APICommandStatus.getInvalidParameter(apiVersion));
            }
            if(isLiveStation(this.stationType)) {
                MyLiveStationsManager myLiveStationsManager = singletonManager.getMyLiveStationsManager();
                try {
                    // Live station ids must be integers. A value such as "12a" fails parsing and
                    // is answered with invalid parameter, not pending.
                    LiveStation station = LiveStation.withOnlyId( Integer.parseInt(this.stationId) );

                    // Passing this registers the command as the observer, so completed or
                    // inCompleted finishes it later.
                    myLiveStationsManager.deleteFromList(this,station);

                } catch(NumberFormatException e) {
                    Log.e(appLayer.getLogTag(),"Error parsing live station id: "+e);
                    return mResponse.setResponse(APICommandStatus.getInvalidParameter(apiVersion));
                }
            } else if(isCustomStation(this.stationType)) {
                // Custom radios are identified by their string id alone, with no numeric parsing.
                CustomStation stationToDelete = CustomStation.withOnlyId(this.stationId);
                singletonManager.getStationProvider().deleteRadio(stationToDelete, s-> onSuccess(), e -> onError(e));
            }

        }else {
            // Reached only if execute runs without parseParams having stored both values.
            return mResponse.setResponse(APICommandStatus.getBadCommand(apiVersion));
        }
        return mResponse.setStatusPending(true);
    }

    @Override
    public void completed() {
        Log.d(appLayer.getLogTag(), "live station delete command completed");
        notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
    }

    @Override
    public void inCompleted(String errorInfo, int errorCode) {
        Log.d(appLayer.getLogTag(), "live station delete command failed");
        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }
}
