/*
 * Adds whatever is playing to favorites. An anonymous user gets a login modal instead. A logged-in
 * user triggers the add only while the favorites provider reports room.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.modal.FavoritesLogIn;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

public class AddPlayingFavorite extends BaseAPICommand {
	private CommandResponse mResponse;

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		if(!singletonManager.getUserProvider().isLoggedIn()){
						
			FavoritesLogIn favoritesLogIn = new FavoritesLogIn();
			return mResponse.setResponse(responseWithModal(apiVersion, favoritesLogIn.getJSONRequest()));
		}
		
		if(singletonManager.getFavoritesProvider().hasRoom()) {
			singletonManager.getFavoriteActionProvider().addToFavorites(null, null);
		} else {
			Log.d(appLayer.getLogTag(), "Max favorites reached in " + getClass().getName() + "#execute");
		}
					
		// Success is returned whether or not the add was attempted, so a full favorites list shows
		// up only in the debug log.
		return  mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}
}
