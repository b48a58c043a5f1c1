/*
 * Station kinds, each carrying a lowercase string such as talkshow for TALK_SHOW.
 */
package com.pridebex.jalsalin.appinterface.domain;

public enum StationType {
    LIVE("live"),
    ARTIST("artist"),
    TRACK("track"),
    FEATURED("featured"),
    TALK_SHOW("talkshow"),
    TALK_THEME("talktheme"),
    FAVORITES("favorites");

    /**
     * Public and final, so it is fixed per constant and can be read directly.
     */
    public final String value;

    StationType(String value) {
        this.value = value;
    }
}
