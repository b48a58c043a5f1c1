/*
 * Single-method callback that is notified of a change without receiving any data.
 */
package com.pridebex.jalsalin.alarm;

public interface AlarmListener {

    void onAlarmChanged();

}
