/*
 * Shared string constants for widget update broadcasts: the action names, and the key names used
 * for values such as file name, colour, artwork path, repeat, shuffle and scan state, target
 * package and class, station name, mode and times. Interface fields are implicitly public static
 * final, so callers can read them as Widget.NAME without implementing the interface.
 */
package com.soltavel.api.ui;

public interface Widget {
    /**
     * widget update action name
     **/
    public static final String TEXT_ACTION_NAME = "download1.widgetupdate";

    /**
     * Each action string joins a numbered prefix to a widgetupdate or timeupdate suffix. Only the
     * download2 and download3 prefixes have a timeupdate variant, and a receiver must match the
     * whole string.
     */
    public static final String MUSIC_ACTION_NAME = "download2.widgetupdate";
    public static final String MUSIC_TIME_UPDATE_ACTION_NAME = "download2.timeupdate";
    public static final String RADIO_1_ACTION_NAME = "download3.widgetupdate";
    public static final String RADIO1_TIME_UPDATE_ACTION_NAME = "download3.timeupdate";

    public static final String RADIO_2_ACTION_NAME = "download4.widgetupdate";

    /**
     * widget text update common name
     **/
    public static final String FILENAME = "filename";
    public static final String COLOR = "color";
    public static final String ARTWORK_STRPATH = "artwork_strPath";

    public static final String REPEAT = "repeat";
    public static final String SHUFFLE = "shuffle";
    public static final String SCAN = "scan";
    public static final String TARGET_PACKAGE_NAME = "packagename";
    public static final String TARGET_CLASS_NAME = "classname";

    /**
     * widget radio station update common name
     **/
    public static final String STATION_NAME = "station_name";

    public static final String MODE = "mode";

    public static final String TIME_BAR_CHANGE = "time_bar_change";
    public static final String TIME_CHANGE = "time_change";

    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String AUDIO_TOTAL_TIME = "audio_total_time";
    public static final String AUDIO_CURRENT_TIME = "audio_current_time";
}
