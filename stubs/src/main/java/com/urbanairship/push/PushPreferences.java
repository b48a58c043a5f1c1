/* Stand-in for Urban Airship push, which no registry serves here: no push arrives; the preferences and tags are kept in memory. */
package com.urbanairship.push;

import java.util.Date;

public class PushPreferences {

    private boolean pushEnabled;
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;
    private boolean quietTimeEnabled;
    private Date[] quietTimeInterval;

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    public boolean isQuietTimeEnabled() {
        return quietTimeEnabled;
    }

    public void setQuietTimeEnabled(boolean enabled) {
        quietTimeEnabled = enabled;
    }

    public void setQuietTimeInterval(Date start, Date end) {
        quietTimeInterval = new Date[] {start, end};
    }

    /** Null until an interval is set. */
    public Date[] getQuietTimeInterval() {
        return quietTimeInterval;
    }

    /** Whether the time of day now falls in the quiet interval, which may span midnight. */
    public boolean isInQuietTime() {
        if (!quietTimeEnabled || quietTimeInterval == null) {
            return false;
        }
        int now = minuteOfDay(new Date());
        int start = minuteOfDay(quietTimeInterval[0]);
        int end = minuteOfDay(quietTimeInterval[1]);
        return start <= end ? (now >= start && now < end) : (now >= start || now < end);
    }

    private static int minuteOfDay(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 60 + calendar.get(java.util.Calendar.MINUTE);
    }

    /** No push service registers this device, so it has no ids. */
    public String getDeviceId() {
        return null;
    }

    public String getGcmId() {
        return null;
    }

    public String getPushId() {
        return null;
    }
}
