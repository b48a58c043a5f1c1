/*
 * Decides whether cached localization data is still fresh by comparing a last-modified stamp, kept
 * in the LOCALIZATION preferences, plus a validity window given at construction, with the current
 * time. Callers stamp the time with setToCurrentTime after refreshing, then query isValid.
 */
package com.jalsalin.android.modules.localization;

import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.pridebex.jalsalin.utils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

public class CachingPolicy {

    public static final String LAST_MODIFIED = "LAST_MODIFIED";

    /**
     * One day, which is 86,400,000 ms.
     */
    public static final long DEFAULT_EXPIRATION_TIME = TimeUnit.DAYS.toMillis(1);

    private final DateTimeJavaUtils mDateTimeJavaUtils;

    private final PreferencesUtils mPreferencesUtils;

    private final long mValidDuration;

    public CachingPolicy(
            final PreferencesUtils preferencesUtils,
            final DateTimeJavaUtils dateTimeJavaUtils,
            final long validDuration) {

        mDateTimeJavaUtils = dateTimeJavaUtils;
        mPreferencesUtils = preferencesUtils;
        mValidDuration = validDuration;
    }

    public boolean isValid() {
        final long lastModifiedTime = mPreferencesUtils.getLong(
                PreferencesUtils.PreferencesName.LOCALIZATION, LAST_MODIFIED, 0);
        final long nowTime = mDateTimeJavaUtils.getTimeNow();

        // The comparison is strict: a stamp of 1000 with a duration of 86,400,000 stays valid
        // while now is below 86,401,000 and is expired from then on.
        return (lastModifiedTime + mValidDuration) > nowTime;
    }

    public void setToCurrentTime() {
        mPreferencesUtils.putLong(
                PreferencesUtils.PreferencesName.LOCALIZATION, LAST_MODIFIED,
                mDateTimeJavaUtils.getTimeNow());
    }
}
