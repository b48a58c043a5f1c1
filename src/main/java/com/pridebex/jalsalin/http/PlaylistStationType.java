/*
 * Station types paired with the exact strings used for them, plus a reverse lookup from string to
 * type.
 */
package com.pridebex.jalsalin.http;

import com.annimon.stream.Optional;

import java.util.HashMap;
import java.util.Map;

public enum PlaylistStationType {
    LIVE("LIVE"),
    /**
     * The constant name differs from its string, so fromValue("RADIO") returns CUSTOM.
     */
    CUSTOM("RADIO"),
    ARTIST("ARTIST"),
    @Deprecated TRACK("TRACK"),
    @Deprecated FEATURED("FEATUREDSTATION"),
    TALK("TALK"),
    TALK_SHOW("TALKSHOW"),
    TALK_THEME("TALKTHEME"),
    FAVORITE("FAVORITES"),
    @Deprecated CLIP("CLIP"),
    COLLECTION("COLLECTION"),
    MYMUSIC("MYMUSIC"),
    MYMUSIC_SONG("MYMUSIC_SONG"),
    MYMUSIC_ALBUM("MYMUSIC_ALBUM"),
    MYMUSIC_ARTIST("MYMUSIC_ARTIST"),
    ALBUM("ALBUM"),
    PODCAST("PODCAST");

    public final String value;
    /**
     * Filled once from values() in the static block. Lookup is exact and case-sensitive, so "live"
     * or null yields an empty Optional.
     */
    private static final Map<String, PlaylistStationType> sTypeMap = new HashMap<>();

    static {
        for (final PlaylistStationType t : values()) {
            sTypeMap.put(t.value, t);
        }
    }

    public static Optional<PlaylistStationType> fromValue(final String value) {
        return Optional.ofNullable(sTypeMap.get(value));
    }


    PlaylistStationType(final String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
