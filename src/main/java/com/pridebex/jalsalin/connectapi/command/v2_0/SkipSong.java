/*
 * Asks the player to move to the next track and reports success.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

/**
 * Skips to the next song.
 * 
 *
 */
public class SkipSong extends V2APICommand {
	
	public GenericResponse execute() {
		commandResponse = new CommandResponse(appLayer.getProfile()){		
			@Override
			public void filter(){
				getFilterUtil().filterStatus();
			}
			
			@Override
			public void transform(){
				getFilterUtil().transformModal();
			}
	    };
	    
	    commandResponse.setResponse(responseModel);		
		// Cleared so that later code can tell this skip apart from a thumbs-down, which sets the
		// same flag to true.
		appLayer.setLastSkipCommandThumbDown(false);
        singletonManager.getNextActionProvider().next();
	    responseModel.setStatus(StatusManager.getSuccessfulStatus());		
		
	    return commandResponse;
	}
}
