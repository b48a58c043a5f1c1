/*
 * Applies the explicit-content and play-on-startup settings sent by the client. Each setting is
 * optional, but parseParams fails unless at least one is present. execute writes only the settings
 * given, and only when they differ from the stored value, then echoes them in the response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the user's explicit content and play-on-startup settings.
 *
 */
public class SetUserSettings extends V2APICommand{

    private static String TAG = SetUserSettings.class.getName();

    /**
     * Null means the parameter was absent, and the setting is then left alone.
     */
    private Boolean explicitContent = null;
    private Boolean playOnStartup = null;

    public boolean parseParams(JSONObject	params) {

        if (params == null){
            Log.e(TAG, "params is null we have one required parameter 'key'");
            return false;
        }
        try {
            explicitContent = JSONUtil.getBooleanFromJson(params, "explicitContent", null);
            playOnStartup = JSONUtil.getBooleanFromJson(params, "playOnStartup", null);
        } catch (JSONException e) {
            return false;
        }

        // An empty object, or one with neither key, is rejected here.
        if (explicitContent == null && playOnStartup == null){
            return false;
        }

        return true;
    }

    @Override
    public GenericResponse execute() {
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter(){
                getFilterUtil().filterStatus();
            }
        };

        if (explicitContent != null) {
            // The write is skipped when the value already matches, but the response still reports
            // the value.
            if (singletonManager.getUserProvider().isExplicitContentOn() != explicitContent) {
                singletonManager.getUserProvider().setExplicitContent(explicitContent);
            }
            // The reduced-profile flag is passed so the response model can shape the entry for
            // that profile.
            responseModel.initExplicitContent(appLayer.getProfile().isReduced(), explicitContent);
        }

        if (playOnStartup != null) {
            if (singletonManager.getUserProvider().playLastStationStartUp() != playOnStartup) {
                singletonManager.getUserProvider().setPlayLastStationStartUp(playOnStartup);
            }
            responseModel.initPlayOnStartup(appLayer.getProfile().isReduced(), playOnStartup);
            // Play-on-startup is reported through initPlayOnStartup and also through the separate
            // setIsPlayOnStartup flag.
            responseModel.setIsPlayOnStartup(playOnStartup);
        }


        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }
}
