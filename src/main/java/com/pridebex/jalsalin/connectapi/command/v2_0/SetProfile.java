/*
 * Switches the application layer to the profile named in the "profile" parameter and reports
 * success. parseParams accepts only the DA or SDIN profile names, so execute can pass the string
 * straight to setProfile.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the profile used for the protocol, either DA or SDIN.
 */
public class SetProfile extends V2APICommand {

    private static String TAG = SetProfile.class.getSimpleName();

    private String mProfile = null;

    public boolean parseParams(JSONObject params) {

        if (params == null) {
            return false;
        }

        try {
            mProfile = JSONUtil.getStringFromJson(params, "profile", null);

            if (mProfile == null){
                return false;
            }

            // The comparison is exact and case-sensitive against each profile type's name, and any
            // other value fails parsing.
            if((!mProfile.equals(GenericProfile.ProfileType.DA.getProfileName())) && (!mProfile.equals(GenericProfile.ProfileType.SDIN.getProfileName()))){
                return false;
            }

        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    @Override
    public GenericResponse execute() {
        Log.d(TAG, "setting profile to: " + mProfile);
        // The profile is set before the CommandResponse is built, so the response is filtered
        // under the newly chosen profile.
        appLayer.setProfile(mProfile);
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            // Left empty, so no transformation is applied to the output and only the status filter
            // runs.
            @Override
            public void transform() {

            }
        };
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }
}
