package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

/**
 * Toggles pause: pauses the station if it is playing and
 * starts playing the station if it is paused.
 */
public class TogglePauseStation extends BaseAPICommand {

	private CommandResponse mResponse;

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		// Success is returned whether this pauses or resumes; the response does not say which
		// state results.
		singletonManager.getPlayProvider().togglePause();

		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}

}
