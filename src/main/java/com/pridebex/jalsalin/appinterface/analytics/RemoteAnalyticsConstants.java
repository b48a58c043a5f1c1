/*
 * Defines map keys and enum values for analytics that come from a remote device, covering playback
 * actions, browse navigation, search and where playback started.
 */
package com.pridebex.jalsalin.appinterface.analytics;

public interface RemoteAnalyticsConstants {

    String KEY_ANALYTICS_EVENT = "analytics_event";
    String KEY_REMOTE_DEVICE = "remote_device";
    String KEY_POSITION_NAME  = "position_name" ;
    String KEY_SELECTED_POSITION = "selected_position";
    String KEY_SEARCHED_FROM = "searched_from";
    /**
     * The constant's name and its string differ: KEY_ACTIVATION_CODE holds the key
     * authentication_code.
     */
    String KEY_ACTIVATION_CODE = "authentication_code";


    /**
     * RemoteDevice and SearchedFrom list the same four constants, but they are separate types, so
     * a value of one can't be passed where the other is expected.
     */
    public enum RemoteDevice {
        MBS, ROCKSCOUT, DRIVEMODE, GM
    }

    public enum SearchedFrom {
        MBS, ROCKSCOUT, DRIVEMODE, GM
    }

    /**
     * Events fall into groups: accessory connection, remote playback actions, browse navigation by
     * menu section, and search.
     */
    public enum AnalyticsEvent {

        ACCESSORY_CONNECTION_SUCCESS,

        REMOTE_ACTION_PLAY, REMOTE_ACTION_PAUSE, REMOTE_ACTION_STOP,
        REMOTE_ACTION_SCAN, REMOTE_ACTION_SKIP,
        REMOTE_ACTION_THUMB_UP, REMOTE_ACTION_THUMB_DOWN,
        REMOTE_ACTION_FAVORITE, REMOTE_ACTION_UNFAVORITE,

        REMOTE_CONTROL_BROWSE_MAIN_MENU,
        REMOTE_CONTROL_BROWSE_FOR_YOU,
        REMOTE_CONTROL_BROWSE_MY_STATIONS,
        REMOTE_CONTROL_BROWSE_LIVE_RADIO,
        REMOTE_CONTROL_BROWSE_GENRES,
        REMOTE_CONTROL_BROWSE_GENRES_GENRE,
        REMOTE_CONTROL_BROWSE_SHOWS,
        REMOTE_CONTROL_BROWSE_SHOWS_TOPIC,

        REMOTE_SEARCH
    }

    /**
     * Seven origins from which playback can start.
     */
    public enum PlayedFrom {
        FOR_YOU_RECOMMENDATION,
        RECENTLY_PLAYED,
        FOR_YOU_DL,
        FAVORITE,
        LIVE_RADIO,
        CREATE,
        SHOWS
    }
}
