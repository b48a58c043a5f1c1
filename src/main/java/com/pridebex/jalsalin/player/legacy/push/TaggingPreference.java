/*
 * Wrapper over PushManager preferences for notification sound, vibration and quiet time. The
 * enable and disable methods read the current value and set it only when it differs. setQuietTime
 * first turns quiet time on if needed, then stores the interval, reads it back and logs it.
 */
package com.pridebex.jalsalin.player.legacy.push;

import android.util.Log;

import com.urbanairship.push.PushManager;

import java.util.Date;

public class TaggingPreference {
	private static String TAG = "Tagging";

	public boolean isSoundEnabled() {
		return PushManager.shared().getPreferences().isSoundEnabled();
	}

	public boolean isVibrateEnabled() {
		return PushManager.shared().getPreferences().isVibrateEnabled();
	}

	public void enableSound() {
		boolean isEnabled = isSoundEnabled();
		if (!isEnabled) {
			PushManager.shared().getPreferences().setSoundEnabled(true);
		}
	}

	public void disableSound() {
		boolean isEnabled = isSoundEnabled();
		if (isEnabled) {
			PushManager.shared().getPreferences().setSoundEnabled(false);
		}
	}

	public void disableVibration() {
		boolean isEnabled = isVibrateEnabled();
		if (isEnabled) {
			PushManager.shared().getPreferences().setVibrateEnabled(false);
		}
	}

	public boolean isQuietTimeEnabled() {
		return PushManager.shared().getPreferences().isQuietTimeEnabled();
	}

	public boolean isInQuietTime() {
		return PushManager.shared().getPreferences().isInQuietTime();
	}

	public void setQuietTime(Date start, Date end) {
		if (!isQuietTimeEnabled()) {
			enableQuietTime();
		}
		PushManager.shared().getPreferences().setQuietTimeInterval(start, end);
		Date[] dates = getQuietTime();
		// Logs the interval as read back, with index 0 shown as the start and index 1 as the end.
		Log.d(TAG,
				"setQuietTime :  " + isQuietTimeEnabled() + " from : " + dates[0].toString() + " to : "
						+ dates[1].toString());
	}

	public void enableQuietTime() {
		if (!isQuietTimeEnabled()) {
			PushManager.shared().getPreferences().setQuietTimeEnabled(true);
		}
		Log.d(TAG, "Quiet time enabled ? " + isQuietTimeEnabled());
	}

	public void disableQuietTime() {
		if (isQuietTimeEnabled()) {
			PushManager.shared().getPreferences().setQuietTimeEnabled(false);
		}

		Log.d(TAG, "Quiet time enabled ? " + isQuietTimeEnabled());
	}

	public Date[] getQuietTime() {
		Date[] interval = PushManager.shared().getPreferences().getQuietTimeInterval();
		return interval;
	}

	public void enableVibration() {
		boolean isEnabled = isVibrateEnabled();
		if (!isEnabled) {
			PushManager.shared().getPreferences().setVibrateEnabled(true);
		}
	}
}
