package com.pridebex.jalsalin.utils;

/**
 * Reordering or inserting values shifts the ordinal of every later one.
 */
public enum NotificationIds {
	UnusedNotificationId, // placeholder so that real ids start at ordinal 1
	Player,
	Error,
	Inactivity,
	Amazon,
	Alarm,
	Deactivated,
	LowSpace
}
