/*
 * Collects event attributes as a string-to-string map for Localytics calls.
 */
package com.pridebex.jalsalin.localytics;

import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class LocalyticsAttributeBuilder {
    private static final String TAG = LocalyticsAttributeBuilder.class.getSimpleName();

    private final Map<String, String> mMap = new HashMap<String, String>();

    @Override
    public String toString() {
        return mMap.toString();
    }

    public LocalyticsAttributeBuilder put(final String key, final Object value) {
        // A null or empty key is logged with an exception and skipped rather than thrown. A null
        // value is stored as "unknown", and any other value is stored through toString.
        if (StringUtils.isEmpty(key)) {
            Log.e(
                    TAG,
                    "",
                    new IllegalArgumentException("key is " + ((key == null) ? "null" : "empty")));
        } else {
            Object valueNotNull = (value == null) ? "unknown" : value;
            mMap.put(key, valueNotNull.toString());
        }
        return this;
    }

    /**
     * Returns the builder's own map, so later put calls still change it.
     */
    public Map<String, String> build() {
        return mMap;
    }
}
