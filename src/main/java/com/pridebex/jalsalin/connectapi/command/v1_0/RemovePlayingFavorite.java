/*
 * Command that asks the favorite-action provider to remove a favorite, passing null for both
 * arguments.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

public class RemovePlayingFavorite extends BaseAPICommand {
	private CommandResponse mResponse;

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		singletonManager.getFavoriteActionProvider().removeFromFavorites(null, null);
		// Success is returned at once, without checking the removal.
		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}
}
