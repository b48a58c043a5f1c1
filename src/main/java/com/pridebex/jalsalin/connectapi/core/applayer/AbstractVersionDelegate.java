/*
 * Shared base for version delegates: it holds the app layer and offers a helper that matches a
 * request's command identifier against an expected one.
 */
package com.pridebex.jalsalin.connectapi.core.applayer;

import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractVersionDelegate implements APIVersionDelegate {

	protected AppLayerInterface mAppLayer = null;

	public AbstractVersionDelegate(AppLayerInterface applayer) {
		mAppLayer = applayer;
	}

	/**
	 * Before authentication the identifier is looked up under command, then cmd, and a request
	 * with neither is no match. After authentication the command set's own key is used. A missing
	 * key or a non-string value throws JSONException, which is logged and treated as no match.
	 */
	protected boolean isDesiredCommand(JSONObject cmdData, String cmdID) {
		try {
			if (!mAppLayer.getAuthdState()) {
				String foundCmdID = null;
				if (cmdData.has("command")) {
					foundCmdID = cmdData.getString("command");
				} else if (cmdData.has("cmd")) {
					foundCmdID = cmdData.getString("cmd");
				} else {
					return false;
				}
				return foundCmdID.equals(cmdID);
			} else {
			    String foundCmdID = cmdData.getString(mAppLayer.getCommandSet().getCommandKey());
	            if (foundCmdID.equals(cmdID)) {
	                return true;
	            } else {
	                return false;
	            }
			}
		} catch (JSONException e) {
			Log.e(mAppLayer.getLogTag(), "JSONException while pulling command string from request.", e);
			return false;
		}

	}
}
