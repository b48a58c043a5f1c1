/*
 * Replies with a login prompt modal. Each execute builds a new LoginPrompt, takes its JSON request
 * and wraps it with responseWithModal for the current API version, returning synchronously. Both
 * constructors have empty bodies.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.modal.LoginPrompt;
import com.pridebex.jalsalin.connectapi.core.AssetCache;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

public class LoginPromptModal extends BaseAPICommand{

	private CommandResponse mResponse;
	
	public LoginPromptModal() {
		
	}
	
	public LoginPromptModal(AssetCache cache) {
		
	}
	
	@Override
	public GenericResponse execute()
	{
		this.mResponse = new CommandResponse();
		
		LoginPrompt loginPrompt = new LoginPrompt();
		
		return mResponse.setResponse(responseWithModal(apiVersion, loginPrompt.getJSONRequest()));
		
	}
}
