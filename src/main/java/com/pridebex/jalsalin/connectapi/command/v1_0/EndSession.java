/*
 * Handles a client's request to end its session. parseParams requires a sessionId and accepts an
 * optional reason only if it matches one of the allowed strings. execute then logs both values and
 * hands off to appLayer.handleEndSession(). The logged values are only set if parseParams runs
 * first, and execute does not check whether parsing succeeded.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class EndSession extends BaseAPICommand {

	private CommandResponse mResponse;
	private String mReason = null;

	private String mSessionId = null;

	private List<String> mReasonList = null;

    public static final String REASON_UNRECOVERABLE_ERROR = "Unrecoverable Error";
    public static final String REASON_USER_REQUEST = "User Request";

    public EndSession() {
    	mReason = null;
    	mSessionId = null;
    	// Allowed reasons are matched by exact, case-sensitive string comparison, so "user
    	// request" in lower case is rejected; the JSONObject.NULL entry adds the literal text
    	// "null".
    	mReasonList = new ArrayList<String>();
    	// the disconnect reasons that are accepted
    	mReasonList.add(REASON_USER_REQUEST);
    	mReasonList.add(REASON_UNRECOVERABLE_ERROR);
		mReasonList.add(JSONObject.NULL.toString()); // a null reason is accepted too
    }

    @Override
    public boolean parseParams(JSONObject params) {
    	// An empty object fails here with the same log message as a missing sessionId key below.
    	if (params == null || params.length() == 0) {
    		Log.e(appLayer.getLogTag(), "The required parameter sessionId for EndSession is missing");
    		return false;
    	}

    	if ( ! params.has("sessionId") ) {
    		Log.e(appLayer.getLogTag(), "The required parameter sessionId for EndSession is missing");
    		return false;
    	}

    	try {
        	mSessionId = params.getString("sessionId");
    	} catch (JSONException ex) {
    		Log.e(appLayer.getLogTag(), "JSONExcpetion in EndSession#parseParams: ", ex);
    		return false;
    	}


    	if (params.has("reason")) {
    		try {
    			mReason = params.getString("reason");
    			// On rejection mReason is reset to null, so a later execute would not log the
    			// refused value; mSessionId stays set.
    			if ( ! mReasonList.contains(mReason)) {
    				Log.d(appLayer.getLogTag(), "Unknown Disconnect Reason : " + mReason + " . Only following reasons are allowed at this time -- ");
    				// Dump the reason list to the log....
    				for (String s : mReasonList) {
    					Log.d(appLayer.getLogTag(), "\t" + s);
    				}
    				mReason = null;
    				return false;
    			}
    		} catch(JSONException ex) {
    			Log.e(appLayer.getLogTag(), "JSONException in SaveLiveStationCommand#parseParams(): ", ex);
    			return false;
    		}
    	}
    	return true;
    }

    @Override
    public GenericResponse execute() {
    	mResponse = new CommandResponse();

    	if (mSessionId != null) {
    		Log.d(appLayer.getLogTag(), "An iHRCP client with Session id: " + mSessionId + " wants to disconnect.");
    	}

    	if (mReason != null) {
    		Log.d(appLayer.getLogTag(), "\tReason : " + mReason);
    	}

		// The end-of-session work itself is delegated; this command only logs and forwards.
		appLayer.handleEndSession();

		// The reply carries no result payload; it is flagged as producing no response instead of a
		// success status.
		return mResponse.setStatusNoResponse(true);
    }
}
