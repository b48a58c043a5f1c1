/*
 * Records client display options in the profile: image size, preset count and whether responses
 * include the command type. The work happens during parsing, which writes each supplied value
 * straight into the profile. execute only confirms success.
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

public class SetOptions extends V2APICommand {

    private static String TAG = SetOptions.class.getCanonicalName();

    @Override
    public boolean parseParams(JSONObject params){
        try {
            if (params == null) {
                Log.d(TAG, "Error SetOptions must have a params object");
                return false;
            }

            Integer width = JSONUtil.getIntegerFromJson(params, "imageWidth", null);
            Integer height = JSONUtil.getIntegerFromJson(params, "imageHeight", null);
            Integer presetCount = JSONUtil.getIntegerFromJson(params, "presetCount", null);
            Boolean _commandType = JSONUtil.getBooleanFromJson(params, "includeCommandType", null);
            // At least one option is required: {"imageWidth":200} is accepted, while {} is
            // rejected and changes nothing.
            boolean validSetOptions = width != null || height != null || _commandType != null || presetCount != null;
            if(width != null) {
                appLayer.getProfile().setImageWidth(width);
            }
            if(height != null) {
                appLayer.getProfile().setImageHeight(height);
            }
            // Any presetCount, even 0, sets hasPresets, which the RemoveFavorite command reads to
            // decide whether to refuse when no episode is playing.
            if(presetCount != null) {
                appLayer.getProfile().setHasPresets(true);
                appLayer.getProfile().setPresetCount(presetCount);
            }
            // The command name comes from looking up this class's simple name in the command set.
            // It is applied to responseModel during parsing, so this command's own reply already
            // reflects the new setting.
            if(_commandType != null) {
                appLayer.getProfile().setCommandType(_commandType);
                this.setCommandType(appLayer.getCommandSet().
                        getCommandNameFromClass(getClass().getSimpleName()));
                responseModel.handleCommandType(appLayer.getProfile(), commandName, commandId);
            }

            return validSetOptions;
        } catch (JSONException je) {
            Log.e(TAG, "JSON Exception in SetOptions#parseParams()", je);
            return false;
        }
    }

    @Override
    public GenericResponse execute(){
        // transform is not overridden, so the default CommandResponse behaviour applies; only the
        // status is kept.
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

        };

        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }

}
