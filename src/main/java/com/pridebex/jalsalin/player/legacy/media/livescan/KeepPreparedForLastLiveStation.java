/*
 * Keeps the scanner's station list matched to what is playing. From construction it subscribes to
 * the player's live radio events and, on each live station change, passes the now-playing live
 * station to prepareScanFor.
 */
package com.pridebex.jalsalin.player.legacy.media.livescan;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.jalsalin.error.Validate;

final class KeepPreparedForLastLiveStation {

	private final LowLevelPlayerManager mPlayer;
	private final LiveRadioScanner mScanner;

	public KeepPreparedForLastLiveStation(LowLevelPlayerManager player, LiveRadioScanner scanner) {
		Validate.argNotNull(player, "player");
		Validate.argNotNull(scanner, "scanner");
		Validate.isMainThread();
		mPlayer = player;
		mScanner = scanner;
		// Subscribing in the constructor means creating the object is enough to start tracking
		// station changes.
		mPlayer.events().liveRadio().subscribe(buildLiveRadioObserver());
	}
	
	private LiveRadioObserver buildLiveRadioObserver() {
		return new LiveRadioObserver() {
			@Override public void onLiveRadioChanged() {
				Validate.isMainThread();
				prepareForThisLiveStation();
			}
			@Override public void onScanAvailableChanged() { }

			@Override public void onStart() { }
			@Override public void onStop() { }
			@Override public void onMetaDataChanged(MetaData aMetaData) { }
			@Override public void onUrlChanged(String url) { }
			@Override public void onLiveInfoChanged(LiveStation oldInfo, LiveStation newInfo) { }
		};
	}

	private void prepareForThisLiveStation() {
		NowPlaying nowPlaying = mPlayer.state().nowPlaying();
		// A live radio change is expected to leave a live station in now playing; the scanner
		// rejects a null station.
		Validate.assertIsTrue(nowPlaying.getLive() != null, "nowPlaying.getLive() != null");
		mScanner.prepareScanFor(nowPlaying.getLive());
	}

}
