package com.pridebex.jalsalin.localytics;

/**
 * One Localytics application key together with the name it is listed under.
 */
public class LocalyticsAppKey {

    private final String mName;
    private final String mKey;

    public LocalyticsAppKey(final String name, final String key) {
        mName = name;
        mKey = key;
    }

    public String getName() {
        return mName;
    }

    public String getKey() {
        return mKey;
    }
}
