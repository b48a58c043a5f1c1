/*
 * Reports the current explicit-content and play-on-startup settings for whichever of the two the
 * caller names in a keys array. parseParams only records which settings were requested; execute
 * then replaces each request marker with the user's actual value and adds it to the response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSettings extends V2APICommand {

    private static String TAG = "com.pridebex.jalsalin.connectapi.command.v2_0.GetUserSettings";

    /**
     * null means the setting was not requested. parseParams sets true as a marker, and execute
     * overwrites it with the user's real setting, which may be false.
     */
    private Boolean explicitContent = null;
    private Boolean playOnStartup = null;

    private JSONArray mSettingsList;

    /**
     * Needs a keys array that names at least one known setting. For example, ["playOnStartup",
     * "volume"] passes with only playOnStartup requested, while ["volume"] or an empty array
     * fails; unknown and repeated keys are ignored.
     */
    @Override
    public boolean parseParams(JSONObject params) {

        if (null == params) {
            Log.e(TAG, "params is null we have one required parameter 'key'");
            return false;
        }

        try {
            mSettingsList = JSONUtil.getArrayFromJson(params, "keys", null);
        } catch (JSONException e) {
            Log.e(TAG, "Error in parseParams: ", e);
            return false;
        }

        if (mSettingsList == null) {
            return false;
        }

        String key;

        for (int i = 0; i < mSettingsList.length(); i++) {
            try {
                key = mSettingsList.getString(i);
            } catch (JSONException e) {
                // stop reading keys, keep whatever was found so far
                e.printStackTrace();
                break;
            }

            if (key.equals("explicitContent")) {
                explicitContent = true;
            }

            if (key.equals("playOnStartup")) {
                playOnStartup = true;
            }

        }

        if ((explicitContent != null && explicitContent) || (playOnStartup != null && playOnStartup)) {
            return true;
        }

        Log.e(TAG, "must specify either playOnStartup or explicitContent");
        return false;
    }


    @Override
    public GenericResponse execute() {

        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };

        // The user's value is read only for settings marked in parseParams and is passed to the
        // response model together with whether the profile is reduced.
        if (explicitContent != null) {
            explicitContent = singletonManager.getUserProvider().isExplicitContentOn();
            responseModel.initExplicitContent(appLayer.getProfile().isReduced(), explicitContent);
        }

        if (playOnStartup != null) {
            playOnStartup = singletonManager.getUserProvider().playLastStationStartUp();
            responseModel.initPlayOnStartup(appLayer.getProfile().isReduced(), playOnStartup);
        }

        // Reached only when execute runs without a successful parseParams, since parseParams
        // returns true only after marking at least one setting.
        if (explicitContent == null && playOnStartup == null) {
            responseModel.setStatus(StatusManager.getCommandFailed());
            commandResponse.setResponse(responseModel);
            return commandResponse;
        }

        commandResponse.setResponse(responseModel);
        responseModel.setStatus(StatusManager.getSuccessfulStatus());

        return commandResponse;
    }
}
