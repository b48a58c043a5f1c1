/*
 * Callbacks for player commands (play, stop, pause, toggle, scan, next), each receiving the
 * PlayerState from before the command.
 */
package com.pridebex.jalsalin.event;

import com.pridebex.jalsalin.player.PlayerState;

public interface TrackingEventListener {
	void onPlay(PlayerState beforeState);
	void onStop(PlayerState beforeState);
	void onPause(PlayerState beforeState);
	void onToggle(PlayerState beforeState);
	void onScan(PlayerState beforeState);
	void onNext(PlayerState beforeState);
}
