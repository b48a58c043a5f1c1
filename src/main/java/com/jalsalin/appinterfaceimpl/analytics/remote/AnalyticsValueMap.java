/*
 * Looks up the display string for a key. A null key returns the default (null in the two-argument
 * form), while a non-null key missing from the map returns null.
 */
package com.jalsalin.appinterfaceimpl.analytics.remote;

import java.util.Map;

public class AnalyticsValueMap {
    public static <T> String get(Map<T, String> map, T t) {
        return get(map, t, null);
    }

    public static <T> String get(Map<T, String> map, T t, String defaultString) {
        return t != null ? map.get(t) : defaultString;
    }
}
