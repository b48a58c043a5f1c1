/*
 * Asks the player state provider to seek another live station and at once reports success for the
 * current API version, without waiting for or checking the outcome of the seek.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

/**
 * Seeks to another live station.
 */
public class ScanLiveStation extends BaseAPICommand {

	private CommandResponse mResponse;

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();

		singletonManager.getPlayerStateProvider().seekLiveStation();

		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}

}
