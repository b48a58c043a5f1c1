/*
 * Answers the main-menu and now-playing voice commands; both are one-shot actions with no reply
 * handling.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerState;

public class MiscCommandsHandler extends AbstractActionListener {
	
	public MiscCommandsHandler(final SyncSession session) {
		super(session);
	}
	
	@Override
	public boolean onCommand(int id, boolean isStopScan) {
		boolean result = true;
		mIsStopScan = isStopScan;
		switch(id) {
		case SyncUtils.VC_CMD_MAIN_MENU:
			performMainMenuInteraction();
			break;
			
		case SyncUtils.VC_CMD_NOW_PLAYING:
			showNowPlaying();
			break;
			
		default:
			result = false;
			break;
		}
		return result;
	}
	
	private void performMainMenuInteraction() {
		// The fresh correlation id is not stored, so this handler never matches the menu's reply
		// itself.
		sendPerformInteraction(getString(R.string.ford_sync_main_menu_short), getString(R.string.ford_sync_main_menu_long), getString(R.string.ford_sync_main_menu_short), SyncUtils.MENU_CMD_BASE, newCorrId()); // main menu choice set id
	}

	private void showNowPlaying() {
		PlayerState ps = getPlayerState();
		// Nothing is spoken when the session has no content to play.
		if (getSession().hasContentToPlay()) {
			LiveStation liveStation = ps.currentLiveStation();
			CustomStation cs = ps.currentRadio();
			String tones = "Now playing, ";

			//And then the station name
			if (liveStation != null) {
			    // A live station is spoken by its name, and a custom station gets " Radio"
			    // appended, e.g. "Mix" becomes "Mix Radio".
			    speakMessage(tones, liveStation.getName());
			}
			else if (cs != null) {
			    speakMessage(tones, cs.getName() + " Radio");
			}
		}
	}
	
}
