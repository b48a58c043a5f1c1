/*
 * Joins four listener interfaces into one type and adds three callbacks: player service created,
 * player service stopped and orientation changed.
 */
package com.pridebex.jalsalin.player.legacy.dependency;

import com.pridebex.jalsalin.alarm.AlarmListener;
import com.pridebex.jalsalin.player.listeners.CustomAdSequenceObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;

public interface IWidgetNotifier extends PlayerStateObserver, LiveRadioObserver, CustomAdSequenceObserver, AlarmListener {
	public void onPlayerServiceCreated();
	public void onPlayerServiceStopped();
	public void onOrientationChanged();
}
