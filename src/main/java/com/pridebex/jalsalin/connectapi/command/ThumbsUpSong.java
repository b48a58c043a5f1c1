/*
 * Rates the current song up, following the same flow as the thumbs-down command. It fails at once
 * when no current song or custom station exists. Otherwise it requests thumbUp and returns
 * pending, and the success or error callback later completes the command with the matching status.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

public class ThumbsUpSong extends BaseAPICommand {

	private CommandResponse mResponse;
	
	protected void onSuccess() {
		Log.d(appLayer.getLogTag(), "ThumbsUpSongCommand completed");
		notifyComplete(APICommandStatus.getSuccessResult(apiVersion));
	}

	public void onError(ThumbProvider.Error e) {
		Log.d(appLayer.getLogTag(), "ThumbsUpSongCommand failed: " + e.toString());
		notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
	}
	
	
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();

		Song song = playerStateProvider.currentSong();

		final CustomStation station = playerStateProvider.currentRadio();
		// Both values serve only as a precondition check and are not handed to thumbUp.
		if( station == null || song == null ) {
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}

		// The success callback ignores its argument. Errors are logged through toString before the
		// failed status is sent.
		singletonManager.getThumbProvider().thumbUp(u -> onSuccess(), this::onError);

		return mResponse.setStatusPending(true);
	}

}
