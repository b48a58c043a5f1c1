/*
 * Remote command that sets whether the last station plays on startup. parseParams reads the
 * required boolean "value" into a field, and execute writes it through the user provider and
 * replies with the success status.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

public class PlayOnStartup extends BaseAPICommand {
	private CommandResponse mResponse;
	private boolean playOnStartup;

	@Override
	public boolean parseParams(JSONObject params) {
		if (params == null) {
			return false;
		}
		try {
			// A missing key fails the parse. A value that getBoolean cannot read throws, is caught
			// below, and also returns false.
			if (params.has("value")) {
				playOnStartup = params.getBoolean("value");
			} else {
				Log.d(appLayer.getLogTag(),  "Required parameter value missing in " + this.getClass().getName()+ "#parseParams");
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		// The setter is called only when the stored preference differs, so sending the current
		// setting again writes nothing.
		if (Boolean.valueOf(singletonManager.getUserProvider().playLastStationStartUp()) != playOnStartup) {
			singletonManager.getUserProvider().setPlayLastStationStartUp(this.playOnStartup);
		}
		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}
}
