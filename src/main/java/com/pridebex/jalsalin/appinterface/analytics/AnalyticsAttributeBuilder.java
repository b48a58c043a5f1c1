/*
 * Collects analytics event attributes as string key/value pairs through a fluent builder that
 * returns itself from each put.
 */
package com.pridebex.jalsalin.appinterface.analytics;

import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsAttributeBuilder {
    private static final String TAG = AnalyticsAttributeBuilder.class.getSimpleName();

    private final Map<String, String> mMap = new HashMap<>();

    @Override
    public String toString() {
        return mMap.toString();
    }

    /**
     * An empty or null key is only logged, so the chain goes on and the key is skipped, e.g.
     * put("", 5) leaves the map unchanged.
     */
    public AnalyticsAttributeBuilder put(String key, Object value) {
        if (StringUtils.isEmpty(key)) {
            Log.e(TAG, "", new IllegalArgumentException("key is " + (key == null ? "null" : "empty")));
        } else {
            if (value == null) {
                value = AnalyticsConstants.VALUE_DEFAULT;
            }
            // A null value is stored as VALUE_DEFAULT; any other value is stored through toString,
            // and a repeated key replaces the earlier value.
            mMap.put(key, value.toString());
        }
        return this;
    }

    public Map<String, String> build() {
        // Returns the live internal map, so any put made afterwards still shows through it.
        return mMap;
    }
}
