/*
 * Does nothing but acknowledge. Each execute builds a fresh response holding the success result
 * for the current API version and returns it synchronously.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

public class NoOp extends BaseAPICommand {

	private CommandResponse mResponse;
	
	@Override
	public GenericResponse execute() {
		
		this.mResponse = new CommandResponse();		
		
		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}
}
