/*
 * Sort options, each carrying a string value; PLAY_COUNT and RADIO_STATION use values without the
 * underscore their constant names have.
 */
package com.pridebex.jalsalin.http;

public enum SortBy {

    NAME("NAME"),
    LAST_PLAYED("LAST_PLAYED"),
    PLAY_COUNT("PLAYCOUNT"),
    REGISTERED_DATE("REGISTERED_DATE"),
    LAST_MODIFIED_DATE("LAST_MODIFIED_DATE"),
    TYPE("TYPE"),
    RADIO_STATION("RADIOSTATION"),
    STATION_TYPE("STATION_TYPE"),
    THUMB_TYPE("THUMB_TYPE");

    public final String value;

    SortBy(final String value) {
        this.value = value;
    }
}
