/*
 * Maintains the cyclic list of stations to scan around the current live station. If the station is
 * already in the list, prepareScanFor repositions within it; otherwise it clears the list and
 * starts a server fetch. When the fetch delivers, the list is rebuilt and positioned on the seed,
 * so nextScanStation returns the stations after it in turn. Scan availability is simply whether
 * the list is non-empty. onStateChanged listeners are told when a fetch starts and when a
 * non-empty list arrives. setApiAccessor must be called before the first fetch.
 */
package com.pridebex.jalsalin.player.legacy.media.livescan;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.utils.Comparsion;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.List;

public final class LiveRadioScanner {
	
	/**
	 * Shared empty list that stands for no scan being available.
	 */
	private static final CyclicList<LiveStation> NO_SCAN_STATIONS = new CyclicList<LiveStation>();
	private final RunnableSubscription mOnStateChanged = new RunnableSubscription();
	private CyclicList<LiveStation> mScanStations = NO_SCAN_STATIONS;
	private GetScanStationsFromServer mGetScanStationsFromServer;
	private ThumbplayApiStreaming mApi;
	
	public LiveRadioScanner(LowLevelPlayerManager playerManager) {
		Validate.isMainThread();
		Validate.argNotNull(playerManager, "playerManager");
		new KeepPreparedForLastLiveStation(playerManager, this);
	}
	
	public Subscription<Runnable> onStateChanged() {
		Validate.isMainThread();
		return mOnStateChanged;
	}

	public boolean isScanAvailable() {
		Validate.isMainThread();
		return !mScanStations.isEmpty();
	}

	public void setApiAccessor(ThumbplayApiStreaming api) {
		Validate.argNotNull(api, "api");
		Validate.isMainThread();
		mApi = api;
	}

	public void prepareScanFor(final LiveStation currentLiveStation) {
		Validate.isMainThread();
		Validate.argNotNull(currentLiveStation, "currentLiveStation");
		if (isStationInScanList(currentLiveStation)) {
			// station is already in the list: continue the scan after it
			adjustNextIsAfter(currentLiveStation);
			return;
		}
		// otherwise reset and fetch a new list asynchronously
		mScanStations = NO_SCAN_STATIONS;
		// A fetch already running for the same seed is left to finish; one for another station is
		// stopped so its results are dropped.
		if (mGetScanStationsFromServer != null) {
			if (mGetScanStationsFromServer.isPreparingFor(currentLiveStation)) {
				return;
			}
			mGetScanStationsFromServer.stop();
		}
		Validate.stateNotNull(mApi, "mApi");
		mGetScanStationsFromServer = new GetScanStationsFromServer(mApi, currentLiveStation, 
				new Receiver<List<LiveStation>>() {
					public void receive(List<LiveStation> stations) {
						Validate.isMainThread();
						mGetScanStationsFromServer = null;
						mScanStations = new CyclicList<LiveStation>(stations);
						// The seed is first in the fetched list, so this sets the cursor to 0 and
						// the next station is the first fetched one.
						adjustNextIsAfter(currentLiveStation);
						if (isScanAvailable()) {
							mOnStateChanged.run();
						}
					}
				}, 
				
				new Runnable() { public void run() {
					Validate.isMainThread();
					mGetScanStationsFromServer = null;
				}});
		// Announced because the list was just cleared, so availability may have gone from true to
		// false.
		mOnStateChanged.run();
	}
	
	private void adjustNextIsAfter(final LiveStation currentLiveStation) {
		mScanStations.adjustNextIsAfter(currentLiveStation, Comparsion.Compare_LiveStations_By_Ids);
	}

	private boolean isStationInScanList(final LiveStation currentLiveStation) {
		Validate.argNotNull(currentLiveStation, "station");
		return mScanStations.contains(currentLiveStation, Comparsion.Compare_LiveStations_By_Ids);
	}

	public LiveStation[] getScanStations() {
		Validate.isMainThread();
		final List<LiveStation> stations = mScanStations.asList();
		return stations.toArray(new LiveStation[stations.size()]);
	}

	public LiveStation nextScanStation() {
		Validate.isMainThread();
		Validate.assertIsTrue(!mScanStations.isEmpty(), "!mScanStations.isEmpty()");
		return mScanStations.next();
	}

}
