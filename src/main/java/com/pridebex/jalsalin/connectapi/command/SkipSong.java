/*
 * Marks in the app layer that this skip was not a thumbs down, asks the next-action provider for
 * the next song, and reports success at once without waiting for the result.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

/**
 * Requests the next song.
 */
public class SkipSong extends BaseAPICommand {

	private CommandResponse mResponse;
	
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		appLayer.setLastSkipCommandThumbDown(false);
		
		singletonManager.getNextActionProvider().next();

		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}
	


}
