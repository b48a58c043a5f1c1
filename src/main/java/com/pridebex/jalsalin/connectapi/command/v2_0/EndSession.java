/*
 * Handles the endSession command, sent when a connected client wants to disconnect. parseParams
 * requires a sessionId and accepts an optional reason only from a fixed list; execute logs both,
 * asks the app layer to end the session, and marks the response as needing no reply.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndSession extends V2APICommand {

    public static final String REASON_USER_REQUEST = "User Request";
    public static final String REASON_UNRECOVERABLE_ERROR = "Unrecoverable Error";

    private String mReason;
    private String mSessionId;

    /**
     * Built in the constructor. JSONObject.NULL.toString() is the string "null", so a client may
     * send "null" as the reason.
     */
    private List<String> mReasonList;

    public EndSession() {
        super();

        this.mReason = null;
        this.mSessionId = null;
        // These are the only supported values.
        this.mReasonList = new ArrayList<String>();
        this.mReasonList.add(REASON_USER_REQUEST);
        this.mReasonList.add(REASON_UNRECOVERABLE_ERROR);
        this.mReasonList.add(JSONObject.NULL.toString());
    }

    /**
     * A null or empty body, a missing sessionId or a reason outside mReasonList all return false.
     * The reason may be omitted, so {"sessionId":"abc"} alone is valid.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        boolean isParamsValid = false;
        if (params == null || params.length() == 0) {
            Log.e(this.appLayer.getLogTag(), "The required parameter sessionId for EndSession is missing");
            return isParamsValid;
        }
        try {
            mSessionId = JSONUtil.getStringFromJson(params, "sessionId", null);
        } catch (JSONException e) {
            Log.e(this.appLayer.getLogTag(), "JSONExcpetion in EndSession#parseParams: ", e);
            return isParamsValid;
        }
        if (null == mSessionId) {
            // Without a session ID the request is invalid
            return isParamsValid;
        }
        try {
            mReason = JSONUtil.getStringFromJson(params, "reason", null);
            if (null != mReason && !this.mReasonList.contains(mReason)) {
                // A reason that is not from the list makes the request invalid
                Log.d(
                    this.appLayer.getLogTag(),
                    "Unknown Disconnect Reason : " + mReason + " . Only following reasons are allowed at this time -- ");
                for (String allowedReason : mReasonList) {
                    Log.d(this.appLayer.getLogTag(), "\t" + allowedReason);
                }
                // Clears the rejected reason so that no unaccepted value stays in the field.
                mReason = null;
                return isParamsValid;
            }
            // If we are this far, we are good.
            isParamsValid = true;
        } catch (JSONException e) {
            Log.e(this.appLayer.getLogTag(), "JSONException in SaveLiveStationCommand#parseParams(): ", e);
        }
        return isParamsValid;
    }

    /**
     * The session is ended in every case: the null checks below only skip logging, and the
     * response is flagged with setStatusNoResponse(true) instead of a status.
     */
    @Override
    public GenericResponse execute() {
        this.commandResponse = new CommandResponse(this.appLayer.getProfile());
        if (this.mSessionId != null) {
            Log.d(this.appLayer.getLogTag(), "An iHRCP client with Session id: " + this.mSessionId + " wants to disconnect.");
        }
        if (this.mReason != null) {
            Log.d(this.appLayer.getLogTag(), "\tReason : " + mReason);
        }

        // Let the app end the session.
        this.appLayer.handleEndSession();

        return this.commandResponse.setStatusNoResponse(true);
    }
}
