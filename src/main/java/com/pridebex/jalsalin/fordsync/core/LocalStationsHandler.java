/*
 * Handles the local-stations command: it looks up the local city, stores its id as the selection
 * and requests that city's live stations to set and play. A resync reloads the same city's list
 * without playing it.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.local.LocalLocationManager;

public class LocalStationsHandler extends AbstractActionListener {
	
	public LocalStationsHandler(final SyncSession session) {
		super(session);
	}
	
	@Override
	public boolean onCommand(int id, boolean isStopScan) {
		// Stored before dispatch so that the station handling that follows sees this command's
		// stop-scan state.
		mIsStopScan = isStopScan;
		boolean result = true;
		switch (id) {
		case SyncUtils.MENU_CMD_LOCAL_STATIONS:
			selectLocalStations();
			break;
		default:
			result = false;
			break;
		}		
		return result;
	}	
	

	
  /*************************** INTERACTION ****************************************************************************************************************/	
	
	@Override
	public void syncWithSelectionId(int currentId) {
	    super.syncWithSelectionId(currentId);
        // Reads _selectionId after the base call rather than using currentId, and passes false so
        // that the list is refreshed and synced without playback.
        CacheManager.instance().listOfLiveStationByCity(newDataReceiver(false), _selectionId, true);
	}
	
	private void selectLocalStations() {
		speakMessage(getString(R.string.ford_sync_local_stations), "");
		IHRCity locCity = LocalLocationManager.instance().getLocalCity();
		// With no known local city, an alert is shown and _selectionId keeps its previous value.
		if (locCity != null) {
			_selectionId = locCity.getId();
			CacheManager.instance().listOfLiveStationByCity(newDataReceiver(true), _selectionId, true);
		}
		else {
	        showAlert("", getString(R.string.ford_sync_no_local_found), getString(R.string.ford_sync_no_local_found), "");
		}
	}

	/********************************************** RESULT HANDLERS ****************************************************************************************************/	
	
	private void handleStations(LiveStation[] stations, boolean setAndPlay) {
		setStations(stations, setAndPlay, getString(R.string.ford_sync_no_local_found));
	}
	
	/**
	 * true sets and plays the stations, and false updates them and then calls syncWithCurrent.
	 */
	private CacheManager.DataReceiver<LiveStation> newDataReceiver(final boolean setAndPlay) {
		return new CacheManager.DataReceiver<LiveStation>() {
			@Override
			public void receive(LiveStation[] result) {
                handleStations(result, setAndPlay);
                if (!setAndPlay) {
                    syncWithCurrent();
                }
			}
		};
		
	}
	
}
