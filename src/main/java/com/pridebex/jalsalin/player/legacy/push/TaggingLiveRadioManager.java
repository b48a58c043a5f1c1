/*
 * Watches player state and, while a live station plays in the main app with push enabled, runs a
 * repeating timer that tags the current live station after 3, 10 and 45 minutes. Every state
 * change goes through canContinue and then starts or stops the timer. Starting always stops the
 * previous timer first, which resets the elapsed time and the record of the marks already tagged.
 * Each tick compares the elapsed time with the marks, and the timer ends itself after the
 * 45-minute tag or once an hour has passed.
 */
package com.pridebex.jalsalin.player.legacy.push;

import android.util.Log;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.jalsalin.error.Validate;
import com.urbanairship.push.PushManager;

public class TaggingLiveRadioManager implements PlayerStateObserver{

	private long THREE_MINS = 3 * 60 * 1000;
	private long TEN_MINS = 10 * 60 * 1000;
	private long FOURTY_FIVE_MINS = 45 * 60 * 1000;

	/**
	 * Slot values are distinct bits, so they combine in the SLOT_TAGGED bitmask; 1, 2 and 4
	 * together give 7.
	 */
	private int THREE_MINS_SLOT = 1;
	private int TEN_MINS_SLOT = 2;
	private int FOURTY_FIVE_MINS_SLOT = 4;
	private long MAX_TTL_SESSION = 60 * 60 * 1000;

	/**
	 * Static, so it is shared by every instance; it is reset to 0 whenever a running timer is
	 * stopped.
	 */
	private static int SLOT_TAGGED = 0;

	private MainThreadTimer mTaggingTimer;
	private long mTimeStarted;
	private final DeviceSidePlayerBackend mPlayer;
	

	public TaggingLiveRadioManager(DeviceSidePlayerBackend player) {
		Validate.argNotNull(player, "player");
		mPlayer = player;
	}

	@Override
	public void onTrackChanged() {
	}

	@Override
	public void onStateChanged() {
		// canContinue also stops the timer whenever it returns false, so leaving the main app or
		// turning push off ends any count.
		if (canContinue()) {
			addTaggingIfRequirementMeet();
		}
	}

	private void addTaggingIfRequirementMeet() {
		boolean isPlaying = mPlayer.state().isPlaying();
		boolean isLiveStation = mPlayer.state().nowPlaying().getLive() != null;

		if (isLiveStation) {
			if (isPlaying) {
				// Any state change seen while playing restarts the count from zero, because
				// startTimer stops the old timer first.
				startTimer();
			} else {
				stopTimer();
			}
		} else {
			stopTimer();
		}

	}
	
	private boolean canContinue() {
		
		boolean canContinue = true;
		if (!ApplicationManager.instance().isMainApp()) {
			stopTimer();
			canContinue = false;
		} else {

			boolean isPushOn = PushManager.shared().getPreferences().isPushEnabled();
			if (!isPushOn) {
				stopTimer();
				canContinue = false;
			}
		}
		
		return canContinue;
	}
	
	@Override
	public void onPlayerError(PlayerError error) {
		stopTimer();
	}

	public void startTimer() {
		stopTimer();
		mTimeStarted = System.currentTimeMillis();

		mTaggingTimer = new MainThreadTimer(new Runnable() {
			@Override
			public void run() {

				long timeElapse = System.currentTimeMillis() - mTimeStarted;
				Log.d("Tagging", "time elapse : " + timeElapse / 1000 + " seconds");
				if (timeElapse >= MAX_TTL_SESSION) {
					stopTimer();
				} else {
					Log.d("Tagging", "time elapse : " + timeElapse + " THREE mins: " + THREE_MINS + " slot status: " + SLOT_TAGGED);
					PlayerState state = PlayerManager.instance().getState();
					// Example: if a tick comes at 11 minutes with no bits set, the 3 and 10 minute
					// tags are both sent in that tick, leaving SLOT_TAGGED at 3.
					if (timeElapse >= THREE_MINS && !isSlotFilled(THREE_MINS_SLOT)) {
						// The station is taken from PlayerManager's state, not from the backend
						// given to the constructor.
						LiveStation station = state.currentLiveStation();	
						TaggingManager.instance().tagLiveStation(station, "3");
						SLOT_TAGGED |= THREE_MINS_SLOT;
					}

					if (timeElapse >= TEN_MINS && !isSlotFilled(TEN_MINS_SLOT)) {
						LiveStation station = state.currentLiveStation();
						TaggingManager.instance().tagLiveStation(station, "10");
						SLOT_TAGGED |= TEN_MINS_SLOT;
					}

					if (timeElapse >= FOURTY_FIVE_MINS && !isSlotFilled(FOURTY_FIVE_MINS_SLOT)) {
						LiveStation station = state.currentLiveStation();
						TaggingManager.instance().tagLiveStation(station, "45");
						SLOT_TAGGED |= FOURTY_FIVE_MINS_SLOT;
						// Stopping after the last mark also clears SLOT_TAGGED back to 0.
						stopTimer();
					}
				}
			}
		});

		Log.d("Tagging", "Timer start");
		mTaggingTimer.runAndRunEvery(5000);

	}

	private boolean isSlotFilled(int slot) {
		// True only when every bit of the given slot is already set in the mask.
		return (SLOT_TAGGED & slot) == slot;
	}

	public void stopTimer() {
		if (mTaggingTimer != null) {
			mTaggingTimer.cancel();
			mTaggingTimer = null;		
			Log.d("Tagging", "Timer stop");
			// The mask is cleared only when a timer existed, so calling stopTimer with no timer
			// leaves it unchanged.
			SLOT_TAGGED = 0;
		}
	}
}
