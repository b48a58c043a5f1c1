/*
 * Sets the user's explicit-content preference from a boolean "value" parameter. The user provider
 * is written only when the value differs from the current setting, and a success result is
 * returned in either case.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

public class ExplicitContent extends BaseAPICommand {

	private boolean useExplicitContent;
	private CommandResponse mResponse;

	@Override
	public boolean parseParams(JSONObject params) {
        if (params == null) {
            return false;
        }

        try {
	        if (!params.has("value")) {
	            Log.d(appLayer.getLogTag(), "Required parameter value missing in " + this.getClass().getName()+"#parseParams");
	            return false;
	        }
	        // getBoolean also accepts the strings "true" and "false". Any other value throws, and
	        // the catch below turns that into a parse failure.
	        useExplicitContent = params.getBoolean("value");
        } catch (Exception e) {
            return false;
        }

        return true;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();

		boolean explicitOn = singletonManager.getUserProvider().isExplicitContentOn();

		// Skipping the setter on an unchanged value avoids a redundant write.
		if(explicitOn != useExplicitContent) {
			singletonManager.getUserProvider().setExplicitContent(useExplicitContent);
		}

        return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}
}
