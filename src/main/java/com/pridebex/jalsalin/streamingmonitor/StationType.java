/*
 * Kinds of station, each mapped to the short key written into reports.
 */
package com.pridebex.jalsalin.streamingmonitor;

public enum StationType{
    Live("lr"),
    Custom("cm"),
    Talk("ct");

    StationType(String key) {
        this.key = key;
    }

    private final String key;

    public String getKey() {
        return key;
    }
}
