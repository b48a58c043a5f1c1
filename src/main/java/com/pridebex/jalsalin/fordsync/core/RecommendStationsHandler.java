/*
 * Handles the scan and recommend-station voice commands. Both start or stop scanning and differ
 * only in the status text passed on.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerState;

public class RecommendStationsHandler extends AbstractActionListener {

	
	public RecommendStationsHandler(SyncSession session){
		super(session);
	}

	@Override
	public boolean onCommand(int cmdId, boolean isStopScan){
		// Stored in the inherited field so process knows whether this command stops a running
		// scan.
		this.mIsStopScan = isStopScan;
		switch(cmdId){
			case SyncUtils.VC_CMD_SCAN:
				process(getString(R.string.ford_sync_scan));
				return true;
			case SyncUtils.VC_CMD_RECOMMEND_STATION:
				process(getString(R.string.ford_sync_recommend_station));
				return true;
		}
		return false;
	}
	
	private void process(String status){
		//if Stopping scan
		if (mIsStopScan == true){
			getSession().stopScan();
			speakMessage("", "");
		} else {
			PlayerState state = getPlayerState();
			// Scanning starts only when a live station is playing and offers scan. Otherwise any
			// scan is stopped and a control-unavailable alert is shown.
			if (state != null && state.currentLiveStation() != null){
				if (state.hasScanAvailable()){
					getSession().toggleScanState(true, status);
				} else {
					getSession().stopScan();
					showAlert("", getString(R.string.ford_sync_control_unavailable), getString(R.string.ford_sync_control_unavailable), "");
				}
			} else {
				getSession().stopScan();
				showAlert("", getString(R.string.ford_sync_control_unavailable), getString(R.string.ford_sync_control_unavailable), "");
			}
		}
			
	}
}
