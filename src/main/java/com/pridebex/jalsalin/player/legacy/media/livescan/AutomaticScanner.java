/*
 * Steps a player through live stations on its own until something outside the scan interrupts it.
 * start opens a Scanning session only when the player reports a scan available. The session
 * subscribes to player state, buffering and live radio events and switches station. It waits for
 * the new station's buffering to end, then waits eight seconds more before switching again.
 * Playback stopping, a station change not made by the scan, or a change in scan availability calls
 * the outer stop, which ends the session. onStateChanged listeners hear of each start and stop.
 */
package com.pridebex.jalsalin.player.legacy.media.livescan;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.listeners.BufferingObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;
import com.jalsalin.error.Validate;

public final class AutomaticScanner {

	private static final long SCAN_DELAY_TIME_MILLIS = 8000;
	private final RunnableSubscription mOnStateChanged = new RunnableSubscription();
	private final PlayerFacade mPlayer;
	/**
	 * Current session, or null when idle; isScanning relies only on this null check.
	 */
	private Scanning mScanning;
	
	public AutomaticScanner(PlayerFacade player) {
		Validate.isMainThread();
		Validate.argNotNull(player, "player");
		mPlayer = player;
	}

	public Subscription<Runnable> onStateChanged() {
		Validate.isMainThread();
		return mOnStateChanged;
	}
	
	public boolean isScanning() {
		Validate.isMainThread();
		return mScanning != null;
	}
	
	public void start() {
		Validate.isMainThread();
		
		if (isScanning()) {
			return;
		}

		// When no scan is available the call does nothing and no state change is announced.
		if (mPlayer.state().hasScanAvailable()) {
			mScanning = new Scanning();
			mScanning.beginScanning();
			mOnStateChanged.run();
		}
	}
	
	public void stop() {
		Validate.isMainThread();

		if (!isScanning()) {
			return;
		}
		
		// The session is terminated before the field is cleared, which cancels its pending timer
		// and unsubscribes its observers from the player.
		mScanning.terminate();
		mScanning = null;
		mOnStateChanged.run();
	}
	
	private final class Scanning {
		
		private MainThreadTimer mScanTimer;
		/**
		 * Set by each switch so that the next onBufferingEnd starts the wait timer once for that
		 * station.
		 */
		private boolean mStartWaitForNextSwitchAtBufferingEnd;
		/**
		 * True only while scanToNextLiveStation runs, so state and station-change events raised
		 * during the switch itself do not end the scan.
		 */
		private boolean mExpectStationChangeAndStop;
		private boolean mStopped;
		private final SubscriptionGroupControl mSubscriptions = new SubscriptionGroupControl();
		
		public Scanning() {
			mSubscriptions
				.add(mPlayer.playerStateEvents(), mOnPlayerStateEvents)
				.add(mPlayer.bufferingEvents(), mOnBuffering)
				.add(mPlayer.liveRadioEvents(), mOnLiveRadioEvents)
				.subscribeAll();
		}
		
		private final PlayerStateObserver mOnPlayerStateEvents = new PlayerStateObserver() {
			@Override
			public void onStateChanged() {
				// Any state other than playing ends the whole scan unless a switch is in progress.
				if (!mPlayer.state().isPlaying() && !mExpectStationChangeAndStop) {
					stop();
				}
			}
			@Override
			public void onTrackChanged() { }
			@Override
			public void onPlayerError(DescriptiveError<PlayerError> error) { }
			@Override
			public void onSourceTypeChanged() { }
		};

		private final LiveRadioObserver mOnLiveRadioEvents = new LiveRadioObserver() {
			@Override
			public void onLiveRadioChanged() {
				Validate.isMainThread();
				if (!mExpectStationChangeAndStop) {
					stop();
				}
			}
			@Override
			public void onScanAvailableChanged() {
				Validate.isMainThread();
				stop();
			}
			@Override
			public void onStart() { }
			@Override
			public void onStop() { }

			@Override
			public void onMetaDataChanged(MetaData aMetaData) { }
			@Override
			public void onUrlChanged(String url) { }
			@Override
			public void onLiveInfoChanged(LiveStation oldInfo, LiveStation newInfo) { }
		};
		
		private final BufferingObserver mOnBuffering = new BufferingObserver() {
			@Override
			public void onBufferingStart() { }
			@Override
			public void onBufferingEnd() {
				Validate.isMainThread();
				// Buffering ends that do not follow a switch are ignored, so the timer is started
				// once per station.
				if (mStartWaitForNextSwitchAtBufferingEnd) {
					mStartWaitForNextSwitchAtBufferingEnd = false;
					startWaitForNextSwitch();
				}
			}
		};
		
		public void beginScanning() {
			switchToNextStation();
		}
		
		public void terminate() {
			if (mStopped) {
				return;
			}
			mStopped = true;
			mStartWaitForNextSwitchAtBufferingEnd = false;
			if (mScanTimer != null) {
				mScanTimer.cancel();
				mScanTimer = null;
			}
			mSubscriptions.clearAll();
		}

		private void switchToNextStation() {
			mExpectStationChangeAndStop = true;
			mPlayer.scanToNextLiveStation();
			// the wait for the next switch starts once buffering of the new station ends
			mStartWaitForNextSwitchAtBufferingEnd = true;
			mExpectStationChangeAndStop = false;
		}
		
		private void startWaitForNextSwitch() {
			Validate.assertIsTrue(mScanTimer == null, "mScanTimer == null");
			mScanTimer = new MainThreadTimer(new Runnable() {
				@Override
				public void run() {
					Validate.isMainThread();
					Validate.assertIsTrue(!mStopped, "mStopped == false");
					Validate.stateNotNull(mScanTimer, "mScanTimer");
					switchToNextStation();
					// Cleared after the switch, so the null assertion in startWaitForNextSwitch
					// holds when the next buffering end arrives.
					mScanTimer = null;
				}
			});
			mScanTimer.runAfter(SCAN_DELAY_TIME_MILLIS);
		}

	}
	
}
