/*
 * Authenticates a v2.0 client session. parseParams requires a non-null request with a "clientId"
 * and a "profile" naming either the DA or SDIN profile. It also switches the command set when the
 * requested "ihrcp" version differs from the current one. execute then sets the profile and checks
 * the client through validateAuth. On success it attaches the session id, records the client and
 * signals that auth is connected; on failure it clears the authenticated state.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.appinterface.ConnectApiClient;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Auth extends V2APICommand {

    private static String TAG = "Auth";
    private String clientId;
    private String sessionId;
    private String ihrcp;
    private String mProfile;

    @Override
    public boolean parseParams(JSONObject requestJson) {

        if(requestJson == null) {
            return false;
        }

        // Stays false unless clientId is present, so a request with a valid profile but no
        // clientId still fails to parse.
        Boolean canParse = false;

        try {
           this.clientId = JSONUtil.getStringFromJson(requestJson,"clientId", null);
            if(this.clientId != null) {
                canParse = true;
            }
            this.ihrcp = JSONUtil.getStringFromJson(requestJson,"ihrcp", null);
            // The command set is switched here, before the profile is checked, so the switch
            // happens even when parseParams then returns false.
            if(this.ihrcp != null && !this.ihrcp.equals(apiVersion)) {
                appLayer.initializeCommandSet(this.ihrcp);
            }
            this.mProfile = JSONUtil.getStringFromJson(requestJson,"profile", null);
            if (this.mProfile == null) {
                return false;
            }
            if (!this.mProfile.equals(GenericProfile.ProfileType.DA.getProfileName())
                    && !this.mProfile.equals(GenericProfile.ProfileType.SDIN.getProfileName())) {
                return false;
            }
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in Auth#parseParams getting id", e);
            return false;
        }

        return canParse;
    }

    @Override
    public GenericResponse execute() {
        // The profile must be set before the response is built because CommandResponse takes
        // appLayer.getProfile().
        appLayer.setProfile(mProfile);
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        commandResponse.setResponse(responseModel);

        if(validateAuth(this.clientId)) {
            sessionId = appLayer.getSessionId();
            this.responseModel.setSessionId(sessionId);
            this.responseModel.setStatus(StatusManager.getAuthSuccess());

            appLayer.setClient(this.clientId);
            appLayer.notifyAuthConnected();

            Log.d(TAG, "auth() 2.0 validation successful");
        } else {
            this.responseModel.setStatus(StatusManager.getAuthFailed());
            appLayer.setAuthdState(false);
            Log.d(TAG, "auth() 2.0 validation failed");
        }
        return commandResponse;
    }

    /**
     * Returns true only for a known, enabled client whose time-to-live is null (no expiry) or
     * still in the future; it also sets a matching status on the response model.
     */
    private boolean validateAuth(String clientId) {
        ConnectApiClient connectApiClient = singletonManager.getConnectApiClient(clientId);
        boolean isValidAuth = false;

        if (connectApiClient != null) {
            if (!connectApiClient.isEnabled()) {
                this.responseModel.setStatus(StatusManager.getAuthFailed());
            } else if (connectApiClient.getTimeToLive() == null) {
                this.responseModel.setStatus(StatusManager.getAuthSuccess());
                isValidAuth = true;
            } else {
                // Time-to-live is compared in whole seconds: a current time of 1,000,999 ms gives
                // 1000, so a TTL of 1001 passes and a TTL of 1000 is treated as expired.
                long unixTime = System.currentTimeMillis() / 1000L;
                if (connectApiClient.getTimeToLive() > unixTime) {
                    Log.d(TAG, "auth success ttl: " + connectApiClient.getTimeToLive() + " unixTime: " + unixTime);
                    this.responseModel.setStatus(StatusManager.getAuthSuccess());
                    isValidAuth = true;
                } else {
                    Log.d(TAG, "auth failure ttl: " + connectApiClient.getTimeToLive() + " unixTime: " + unixTime);
                    this.responseModel.setStatus(StatusManager.getAuthFailedKeyExpired());
                }
            }
        } else {
            this.responseModel.setStatus(StatusManager.getAuthFailed());
        }
        return isValidAuth;
    }
}
