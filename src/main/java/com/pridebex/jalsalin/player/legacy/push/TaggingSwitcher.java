/*
 * Turns push on or off in PushManager and keeps the app's own stored push setting, held by
 * ApplicationManager, in step. enablePushIfNotOn turns push back on only when push is off, the
 * stored setting is on and the build is not an Amazon build. The session methods set both the push
 * state and the stored setting directly.
 */
package com.pridebex.jalsalin.player.legacy.push;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.utils.AmazonUtils;
import com.urbanairship.push.PushManager;

public class TaggingSwitcher {

	private static boolean OFF = false;

	public void enablePushIfNotOn() {
		boolean isEnabled = PushManager.shared().getPreferences().isPushEnabled();
		boolean isLocalPushSettingOn = isLocalPushSettingOn();
		boolean isAmazonBuild = AmazonUtils.isAmazonBuild();

		if (!isAmazonBuild && !isEnabled && isLocalPushSettingOn) {
			PushManager.enablePush();
		}
	}

	/**
	 * Turning push off here also records the stored setting as off, so a later enablePushIfNotOn
	 * will not turn it back on.
	 */
	public void disablePushIfNeccessary() {
		if (PushManager.shared().getPreferences().isPushEnabled()) {
			PushManager.disablePush();
			setLocalPushSetting(OFF);
		}
	}

	public void enablePushSessoin() {
		boolean isEnabled = PushManager.shared().getPreferences().isPushEnabled();
		if (!isEnabled) {
			PushManager.enablePush();
		}
		
		if (!isLocalPushSettingOn()) {
			setLocalPushSetting(true);
		}

	}

	public void disablePushSession() {
		boolean isEnabled = PushManager.shared().getPreferences().isPushEnabled();
		if (isEnabled) {
			PushManager.disablePush();
		}

		if (isLocalPushSettingOn()) {
			setLocalPushSetting(false);
		}
	}

	public boolean isLocalPushSettingOn() {
		return ApplicationManager.instance().isLocalPushSettingOn();
	}

	public void setLocalPushSetting(boolean enable) {
		ApplicationManager.instance().setLocalPushSetting(enable);
	}
}
