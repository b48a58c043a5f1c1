/*
 * Holds the attribute names, display values and event names used when tagging remote and accessory
 * analytics, plus the connection status enum. ATTR_ strings are attribute keys, VALUE_ strings are
 * the values placed under them, and EVENT_ strings are the event names handed to the analytics
 * provider.
 */
package com.jalsalin.appinterfaceimpl.analytics.remote;

/**
 * For remote tagging.
 */
@SuppressWarnings("all")
public interface RemoteConstants {

    /**
     * The selected_position, remote_device and searched_from spellings match the keys
     * AnalyticsRemoteEventTagger reads from its input map. That class reads the map with literal
     * strings, though, so renaming these constants changes only the outgoing attribute names, not
     * the input lookups.
     */
    final String ATTR_SELECTED_POSITION = "selected_position";
    final String ATTR_BROWSE = "browse";
    final String ATTR_REMOTE_DEVICE = "remote_device";
    final String ATTR_PLAYER_ACTION = "player_action";
    final String ATTR_SEARCHED_FROM = "searched_from";
    final String ATTR_AC_DEVICE = "connection_device";
    final String ATTR_AC_STATUS = "connection_status";

    //Remote device names
    final String VALUE_AC_AUTO = "Android Auto";
    final String VALUE_AC_DRIVEMODE = "Drivemode";
    final String VALUE_AC_ROCKSCOUT = "RockScout";
    final String VALUE_AC_GM = "AudioStage";

    //Connection status values
    final String VALUE_AC_STATUS_ATTEMPT = "Attempt";
    final String VALUE_AC_STATUS_FAILED = "Failed";
    final String VALUE_AC_STATUS_SUCCESS = "Success";

    //Remote player actions
    final String VALUE_PLAYER_ACTION_PLAY = "Play";
    final String VALUE_PLAYER_ACTION_PAUSE = "Pause";
    final String VALUE_PLAYER_ACTION_STOP = "Stop";
    final String VALUE_PLAYER_ACTION_SCAN = "Scan";
    final String VALUE_PLAYER_ACTION_SKIP = "Skip";
    final String VALUE_PLAYER_ACTION_THUMB_UP = "Thumb Up";
    final String VALUE_PLAYER_ACTION_THUMB_DOWN = "Thumb Down";
    final String VALUE_PLAYER_ACTION_FAVORITE = "Favorite";
    final String VALUE_PLAYER_ACTION_UNFAVORITE = "Unfavorite";
    final String VALUE_PLAYER_ACTION_VOLUME_UP = "Volume Up";
    final String VALUE_PLAYER_ACTION_VOLUME_DOWN = "Volume Down";

    //Remote browse actions
    final String VALUE_BROWSE_MAIN_MENU = "Main Menu";
    final String VALUE_BROWSE_FOR_YOU = "For You";
    final String VALUE_BROWSE_MY_STATIONS = "My Stations";
    final String VALUE_BROWSE_LIVE_RADIO = "Live Radio";
    final String VALUE_BROWSE_GENRES = "Genres";
    final String VALUE_BROWSE_GENRES_GENRE = "Genres:Genre";
    final String VALUE_BROWSE_SHOWS = "Shows";
    final String VALUE_BROWSE_SHOWS_TOPIC = "Shows:Topic";
    final String VALUE_BROWSE_VOICE_SEARCH = "Voice Search";

    //Searched from actions
    final String VALUE_SEARCHED_FROM_AUTO = "Android Auto - Voice Search";

    final String EVENT_SEARCH = "Search";
    final String EVENT_ACCESSORY_CONNECTION = "Accessory_Connection";
    final String EVENT_REMOTE_CONTROL = "Remote_Control";
    final String EVENT_REMOTE_ACTION = "Remote_Action";

    /**
     * AnalyticsRemoteEventTagger tags only SUCCESS. Each status maps to the Attempt, Failed or
     * Success value above.
     */
    enum ConnectionStatusType {
        ATTEMPT, FAILED, SUCCESS
    }
}
