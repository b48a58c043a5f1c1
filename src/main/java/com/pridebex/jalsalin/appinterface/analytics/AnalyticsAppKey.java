package com.pridebex.jalsalin.appinterface.analytics;

/**
 * An analytics app key and the name shown for it in the key list.
 */
public class AnalyticsAppKey {
    private final String mName;
    private final String mKey;

    public AnalyticsAppKey(String name, String key) {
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
