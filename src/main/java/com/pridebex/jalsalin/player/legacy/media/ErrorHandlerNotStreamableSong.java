/*
 * Handles certain player errors by moving to the next track, and stops once it comes back around
 * to the first track that failed. Only error codes 3 or 4 after last action 1 or 4 are taken.
 * Those are reported as handled fully whether or not a skip happened. The first failing track is
 * kept across calls and reset when skipping stops.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManagerState;
import com.pridebex.jalsalin.player.track.Track;

public final class ErrorHandlerNotStreamableSong implements LowLevelPlayerManager.ErrorHandler {

    private Track _firstNoSourceTrack;


    @Override
    public LowLevelPlayerManager.ErrorHandler.Result handlePlayerError( LowLevelPlayerManager player, PlayerError error, LowLevelPlayerManagerState state ) {
	LowLevelPlayerManager.ErrorHandler.Result result = LowLevelPlayerManager.ErrorHandler.Result.NotHandled;
	Track track = state.nowPlaying().getTrack();
	try {
	    boolean handleCase = 
		(error.code() == 4
		 || error.code() == 3)
		&& (error.lastAction() == 1
		    || error.lastAction() == 4);
	    if( handleCase ) {
		// Full circle means the previous track also failed to resolve and the current track is the
		// first failed one again.
		boolean notCycling = hasComeFullCircle( track, error.failedToResolvePreviousTrack() )
		    == false;
		boolean haveNextTrack = player.playerList().peekNext() != null;
		if( notCycling && haveNextTrack ) {
		    player.next();
		    // Playback resumes only if the player was playing; otherwise the skip leaves it paused
		    // on the next track.
		    if( state.isPlaying() ) 
			player.play();
		}
		else {
		    _firstNoSourceTrack = null;
		}
		result = LowLevelPlayerManager.ErrorHandler.Result.HandledFully;
	    }
	}
	catch( Exception exception ) {}
	return result;
    }


    private boolean hasComeFullCircle( Track currentTrack, boolean failedToResolvePreviousTrack ) {
	boolean fullCircle = failedToResolvePreviousTrack 
	    && _firstNoSourceTrack == currentTrack;
	// Set only once, so every later failure is measured against the first track of the run.
	if( _firstNoSourceTrack == null ) 
	    _firstNoSourceTrack = currentTrack;
	return fullCircle;
    }
}
