/*
 * Defines the fixed strings this app sends to analytics: names for buttons, modals, screens and
 * events, the attribute keys attached to them, and the values those attributes may take. Every
 * field of an interface is implicitly public static final, so callers can implement the interface
 * or refer to a constant directly. Because it extends AnalyticsConstants, one reference to this
 * type reaches the inherited names as well. There are no methods and no mutable state. Only the
 * text of each constant is sent, so editing a string renames that item in reports even though the
 * Java name stays the same.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsConstants;

/**
 * PMD's LongVariable rule flags long identifiers; suppressing it keeps descriptive names such as
 * BUTTON_OPTIONS_LOCATION_AUTOUPDATE without warnings.
 */
@SuppressWarnings("PMD.LongVariable")
public interface SUIAnalyticsConstants extends AnalyticsConstants {
    // Buttons
    String BUTTON_LIVE = "Button Live Radio";
    /**
     * Many button names are the matching SCREEN_AUTO_* text with "Button " in front, for example
     * SCREEN_AUTO_NEAR "Live Near You" becomes "Button Live Near You"; following that pattern
     * keeps a button and its screen easy to pair in reports.
     */
    String BUTTON_NEAR = "Button Live Near You";
    String BUTTON_SCAN = "Button Live Scan";
    String BUTTON_BY_GENRES_GENRE = "Button Genre";
    String BUTTON_TALK_TOPICS = "Button Shows Personalities";
    String BUTTON_BY_LOC_RANGES = "Button Live By Location";
    String BUTTON_BY_LOC_STATES = "Button Live State Group";
    String BUTTON_BY_LOC_CITIES = "Button Live State";
    String BUTTON_BY_LOC_STATIONS = "Button Live City";
    String BUTTON_FAVORITES = "Button Favorites";
    String BUTTON_RECENT_STATIONS = "Button Recent";
    String BUTTON_TALK_BY_TOPIC = "Button Topic";
    String BUTTON_DISCOVERY = "Button Custom Discovery";
    /**
     * BUTTON_BY_GENRE_CUSTOM and BUTTON_CREATE_STATION both hold "Button Create Station", so
     * events logged through either constant arrive under one name and cannot be told apart;
     * editing one string changes only the events that use that constant.
     */
    String BUTTON_BY_GENRE_CUSTOM = "Button Create Station";
    /**
     * The text is "Button Create Genre", matching SCREEN_AUTO_BY_GENRE_CUSTOM_ARTIST, not a
     * wording built from the constant's name.
     */
    String BUTTON_BY_GENRE_CUSTOM_ARTIST = "Button Create Genre";
    String BUTTON_BY_GENRE_LIVE = "Button Live By Genre";
    String BUTTON_BY_GENRE_LIVE_STATIONS = "Button Live Genre";
    String BUTTON_CREATE_STATION = "Button Create Station";
    String BUTTON_FOR_YOU = "Button For You";
    String BUTTON_GENRES = "Button Genres";
    String BUTTON_MY_STATIONS = "Button My Stations";
    String BUTTON_MENU_EXIT = "Button Menu Exit";
    String BUTTON_OPTIONS = "Button Options";
    String BUTTON_MENU_OPTIONS = "Button Menu Options";
    String BUTTON_HELP = "Button Help";
    String BUTTON_PLAY = "Button Play";
    String BUTTON_TALK_REWIND = "Button Talk Rewind";
    String BUTTON_TALK_FORWARD = "Button Talk Forward";
    String BUTTON_LOGIN = "Button Log In";
    String BUTTON_SIGN_UP = "Button Sign Up";
    String BUTTON_SKIP_CUSTOM = "Button Custom Skip";
    String BUTTON_SKIP_TALK = "Button Talk Skip";
    String BUTTON_THUMBS = "Button Thumbs";
    String BUTTON_ADD_FAVORITE = "Button Add Favorite";
    String BUTTON_REMOVE_FAVORITE = "Button Remove Favorite";
    String BUTTON_FACEBOOK_LOGOUT = "Button Log Out Facebook";
    String BUTTON_FACEBOOK_LOG_IN = "Button Facebook Log In";
    String BUTTON_GOOGLE_PLUS_LOG_IN = "Button Google Plus Log In";
    String BUTTON_GOOGLE_PLUS_LOGOUT = "Button Log Out Google Plus";
    /**
     * These two menu names have no "Button " prefix, so a report that filters on that prefix
     * leaves them out.
     */
    String BUTTON_MENU_CLOSE = "Menu Close";
    String BUTTON_MENU_OPEN = "Menu Open";
    /**
     * The preview buttons come in Cancel/Play pairs for Custom, Live and Talk, which are the same
     * three kinds as the VALUE_STATION_TYPE_* values.
     */
    String BUTTON_PREVIEW_CANCEL_CUSTOM = "Button Preview Custom Cancel";
    String BUTTON_PREVIEW_PLAY_CUSTOM = "Button Preview Custom Play";
    String BUTTON_PREVIEW_CANCEL_LIVE = "Button Preview Live Cancel";
    String BUTTON_PREVIEW_PLAY_LIVE = "Button Preview Live Play";
    String BUTTON_PREVIEW_CANCEL_TALK = "Button Preview Talk Cancel";
    String BUTTON_PREVIEW_PLAY_TALK = "Button Preview Talk Play";

    // Options - Buttons
    String BUTTON_OPTIONS_LOGIN = "Button Options Log In";
    /**
     * The word order here is "Button Log Out Options", so a search for the "Button Options" prefix
     * that finds the login name misses the logout one.
     */
    String BUTTON_OPTIONS_LOGOUT = "Button Log Out Options";
    String BUTTON_OPTIONS_EXPLICIT = "Button Options Explicit";
    String BUTTON_OPTIONS_AUTOPLAY = "Button Options Autoplay";
    String BUTTON_OPTIONS_FACEBOOK = "Button Options Facebook";
    String BUTTON_OPTIONS_FACEBOOK_PUBLISH = "Button Options Facebook Publish";
    String BUTTON_OPTIONS_GOOGLE_PLUS = "Button Options Google Plus";
    /**
     * The button says "Connection Removed" while SCREEN_AUTO_OPTIONS_REMOVE_CONNECTION says
     * "Options Connection Remove"; the two texts are not interchangeable.
     */
    String BUTTON_OPTIONS_REMOVE_CONNECTION = "Button Options Connection Removed";
    String BUTTON_OPTIONS_LOCATION_AUTOUPDATE = "Button Options Location Update";
    String BUTTON_OPTIONS_UPDATE_PASSWORD = "Button Options Update Password";
    String BUTTON_MAYBE_LATER = "Button Maybe Later";

    // Modals
    String MODAL_INCORRECT_TIME = "Modal Incorrect Time";
    /**
     * Every modal name starts with "Modal ", which keeps modals separate from buttons and screens
     * in a single report.
     */
    String MODAL_NETWORK_UNAVAILABLE = "Modal Network Unavailable";
    String MODAL_FATAL_CONNECTION_ERROR = "Modal Fatal Connection Error";
    String MODAL_STARTUP_ERROR = "Modal Startup Error";
    String MODAL_LBS_OFF = "Modal LBS Off";

    // Screens Auto
    String SCREEN_AUTO_MAIN = "Main";
    /**
     * Screen names carry no prefix, so some equal attribute values defined below:
     * SCREEN_AUTO_LOGIN "Log In" equals VALUE_LOCATION_LOGIN, and SCREEN_AUTO_OPTIONS equals
     * VALUE_LOCATION_OPTIONS. Only the field they are sent in tells them apart.
     */
    String SCREEN_AUTO_LIVE = "Live Radio";
    String SCREEN_AUTO_NEAR = "Live Near You";
    String SCREEN_AUTO_BY_GENRES_GENRE = "Genre";
    String SCREEN_AUTO_TALK_TOPICS = "Shows Personalities";
    String SCREEN_AUTO_BY_LOC_RANGES = "Live By Location";
    String SCREEN_AUTO_BY_LOC_STATES = "Live State Group";
    String SCREEN_AUTO_BY_LOC_CITIES = "Live State";
    String SCREEN_AUTO_BY_LOC_STATIONS = "Live City";
    String SCREEN_AUTO_MY_STATIONS = "My Stations";
    String SCREEN_AUTO_RECENT_STATIONS = "Recent";
    String SCREEN_AUTO_FAVORITES = "Favorites";
    String SCREEN_AUTO_TALK_BY_TOPIC ="Topic";
    String SCREEN_AUTO_BY_GENRE_CUSTOM = "Create Station";
    String SCREEN_AUTO_BY_GENRE_CUSTOM_ARTIST = "Create Genre";
    String SCREEN_AUTO_BY_GENRE_LIVE = "Live By Genre";
    String SCREEN_AUTO_BY_GENRE_LIVE_STATIONS = "Live Genre";
    String SCREEN_AUTO_FOR_YOU = "For You";
    String SCREEN_AUTO_GENRES = "Genres";
    String SCREEN_AUTO_HELP = "Help";
    String SCREEN_AUTO_PLAYER = "Player";
    String SCREEN_AUTO_LOGIN = "Log In";
    String SCREEN_AUTO_REGISTER_DEMO = "Register Demo";
    String SCREEN_AUTO_REGISTER_CREATE = "Register Create";
    String SCREEN_AUTO_RESET_PASSWORD = "Reset Password";
    String SCREEN_AUTO_OPTIONS = "Options";

    // Options - Screen Auto
    String SCREEN_AUTO_OPTIONS_ABOUT = "Options About";
    /**
     * Each screen in this group starts with "Options ", grouping the settings pages together in
     * screen reports.
     */
    String SCREEN_AUTO_OPTIONS_CHOOSE_CITY = "Options Choose City";
    String SCREEN_AUTO_OPTIONS_EXPLICIT = "Options Explicit";
    String SCREEN_AUTO_OPTIONS_AUTOPLAY = "Options Auto Play";
    String SCREEN_AUTO_OPTIONS_EMAIL_LOGIN = "Options Email Login";
    String SCREEN_AUTO_OPTIONS_LOCATION = "Options Location";
    String SCREEN_AUTO_OPTIONS_TAC = "Options TAC";
    String SCREEN_AUTO_OPTIONS_PRIVACY = "Options Privacy";
    String SCREEN_AUTO_OPTIONS_CONNECTIONS = "Options Connections";
    String SCREEN_AUTO_OPTIONS_FACEBOOK = "Options Facebook";
    String SCREEN_AUTO_OPTIONS_REMOVE_CONNECTION = "Options Connection Remove";
    String SCREEN_AUTO_OPTIONS_UPDATE_PASSWORD = "Options Update Password";
    String SCREEN_AUTO_OPTIONS_HELP = "Options Help";

    /**
     * These screens sit outside the Options group and use single words such as "Zipgate" and
     * "SemiGate" with no shared prefix.
     */
    String SCREEN_AUTO_GATE_ZIP = "Zipgate";
    String SCREEN_AUTO_SEMI_GATE = "SemiGate";
    String SCREEN_AUTO_LOCK = "Lock";
    String SCREEN_AUTO_CONNECT = "Connect";
    String SCREEN_AUTO_DISCONNECT = "Disconnect";
    String SCREEN_AUTO_DISCONNECTED = "Disconnected";

    // Events
    String EVENT_CONNECTION = "Event Connection";
    /**
     * Login and registration each have a Success and an Error name, so the outcome is part of the
     * event name rather than an attribute.
     */
    String EVENT_LOGIN_SUCCESS = "Event Login Success";
    String EVENT_LOGIN_ERROR = "Event Login Error";
    String EVENT_REGISTRATION_SUCCESS = "Event Registration Success";
    String EVENT_REGISTRATION_ERROR = "Event Registration Error";
    String EVENT_DAY_NIGHT = "Event Day Night Mode";
    String EVENT_SELECT_ZIP_CODE_GATE = "Select Zip Code Gate Action"; // For zip_code/zip_code_gate_action use below attributes
    String EVENT_SKIP_LIMIT_STATION = "Event Skip Limit Station";
    String EVENT_SKIP_LIMIT_DAY = "Event Skip Limit Daily";
    String EVENT_AUTO_ACCOUNT_REQUIRED = "Event Account Required";
    String EVENT_PARKING_CARD = "Event Menu Park Card";
    String EVENT_STREAM_TYPE_CHANGE = "Event Stream Type Change";
    /**
     * This name and EVENT_SELECT_ZIP_CODE_GATE have no "Event " prefix, unlike the rest of the
     * group.
     */
    String EVENT_SELECT_STATION = "Select Station";
    String EVENT_UPDATE_PASSWORD = "Event Password Updated";
    String EVENT_STREAM_USAGE = "Event Stream Usage";

    // Attribute Keys
    String ATTR_ZIP_CODE = "zip_code"; //(number)
    /**
     * The gate action takes VALUE_ZIP_CODE_GATE_ZIP or VALUE_ZIP_CODE_GATE_SKIP. ATTR_ZIP_CODE and
     * VALUE_ZIP_CODE_GATE_ZIP both hold "zip_code", one as a key and one as a value.
     */
    String ATTR_ZIP_CODE_GATE_ACTION = "zip_code_gate_action"; //(text)
    /**
     * Keys in this block use capitalised words such as "StationName", while the genre picker keys
     * use lower snake case; key text must match exactly, or the data lands in a new column.
     */
    String ATTR_AUTOUPDATE = "AutoUpdate";
    String ATTR_TALK_SHOW_NAME = "Show";
    String ATTR_TALK_EPISODE_TITLE = "Episode";
    String ATTR_TALK_STATION = "Station";
    String ATTR_STATE_ABBR = "StateAbbr";
    String ATTR_STATE_RANGE = "StateRange";
    String ATTR_CITY_NAME = "CityName";
    String ATTR_LOCATION = "Location";
    String ATTR_STATION_NAME = "StationName";
    String ATTR_STATION_TYPE = "StationType";
    String ATTR_DISCOVERY = "Discovery";
    String ATTR_EXPLICIT = "Explicit";
    String ATTR_ARTIST_NAME = "Artist";
    String ATTR_GENRE_NAME = "GenreName";
    String ATTR_SONG_NAME = "Song";
    String ATTR_THUMB = "Thumb";
    String ATTR_SWIPES = "Swipes";
    /**
     * The swipe position is sent under the plain key "Position", not under a name containing
     * "Swipe".
     */
    String ATTR_SWIPE_POSITION = "Position";
    String ATTR_AUTOPLAY = "Autoplay";
    String ATTR_PASSWORD_UPDATE = "PasswordUpdated";
    String ATTR_ORIGIN_SCREEN = "Screen";
    String ATTR_TALK_TOPIC_NAME = "TalkTopicName";
    String ATTR_CANCEL_CAUSE = "Cause";
    String ATTR_CLOSE_METHOD = "Closed";
    String ATTR_PUBLISH = "Publish";
    String ATTR_DAY_NIGHT_MODE = "Mode";
    String ATTR_DAY_NIGHT_TYPE = "Type";

    /**
     * The stream usage key takes one of the VALUE_STREAM_USAGE_* combinations defined below.
     */
    String ATTR_STREAM_USAGE = "Usage";
    String ATTR_CONNECTION = "Connection";

    String ATTR_GPS_TYPE = "GPS";

    String ATTR_GENRE_PICKER_GENRE_LOAD_RAW = "genre_load_raw";     // number, example: "1", "23", or "2514"
    String ATTR_GENRE_PICKER_GENRE_COMBO = "genre_combo"; 		    // String, example: "123456" or "-1"
    /**
     * The six selected keys are numbered slots 1 to 6; the trailing comments show a sample value
     * for each slot.
     */
    String ATTR_GENRE_PICKER_GENRE_SELECTED_1 = "genre_selected_1"; 		// String, example: 1 (or 2,3,4,5)
    String ATTR_GENRE_PICKER_GENRE_SELECTED_2 = "genre_selected_2"; 		// String, example: 1
    String ATTR_GENRE_PICKER_GENRE_SELECTED_3 = "genre_selected_3"; 		// String, example: 2
    String ATTR_GENRE_PICKER_GENRE_SELECTED_4 = "genre_selected_4"; 		// String, example: 3
    String ATTR_GENRE_PICKER_GENRE_SELECTED_5 = "genre_selected_5"; 		// String, example: 4
    String ATTR_GENRE_PICKER_GENRE_SELECTED_6 = "genre_selected_6"; 		// String, example: 5
    /**
     * Booleans go out as strings; VALUE_GENRE_PICKER_IS_UPDATE_* and
     * VALUE_GENRE_PICKER_ERROR_APPEARED_* hold exactly "true" and "false" for these keys.
     */
    String ATTR_GENRE_PICKER_IS_UPDATE = "is_update"; 		            // Boolean as a String, example: "true" or "false"
    /**
     * The sample values "Save" and "Cancel" are the texts of VALUE_GENRE_PICKER_EXIT_TYPE_SAVE and
     * VALUE_GENRE_PICKER_EXIT_TYPE_CANCEL.
     */
    String ATTR_GENRE_PICKER_EXIT_TYPE = "exit_type"; 		            // String, example: "Save", "Cancel"
    String ATTR_GENRE_PICKER_GENRE_COUNT = "genre_count"; 		        // Number, example 1, 3, or 5
    String ATTR_GENRE_PICKER_TIME_ACCESSED = "times_accessed"; 		    // Number, example 1, 3, or 5
    /**
     * Unlike the other genre picker keys, this one has no example format given.
     */
    String ATTR_GENRE_PICKER_PREVIOUS_SCREEN = "previous_screen";
    String ATTR_GENRE_PICKER_ERROR_APPEARED = "error_appeared"; 		    // Boolean as a String, example: "true" or "false"
    // Attr Values

    String VALUE_CLOSE_BACK = "Back";
    /**
     * VALUE_CLOSE_AUTO and VALUE_CAUSE_AUTO both hold "Auto", so the attribute key is what tells
     * them apart.
     */
    String VALUE_CLOSE_ICON = "Icon";
    String VALUE_CLOSE_AUTO = "Auto";
    String VALUE_CLOSE_BAR = "Bar";
    String VALUE_CLOSE_SELECTED = "Selected";
    String VALUE_LOCATION_SIGNUP = "Sign Up";
    String VALUE_LOCATION_LOGIN = "Log In";
    String VALUE_LOCATION_OPTIONS = "Options";
    String VALUE_MODE_NIGHT = "Night";
    String VALUE_MODE_DAY = "Day";
    String VALUE_DAY_NIGHT_SWITCH = "Switch";
    String VALUE_DAY_NIGHT_START = "Start";
    String VALUE_ZIP_CODE_GATE_ZIP = "zip_code";                //(selected a zip code on the gate)
    String VALUE_ZIP_CODE_GATE_SKIP = "skip";                //(hit skip on the gate)
    /**
     * These texts differ from their constant names: FAMILIAR sends "Top Hits" and LESS_FAMILIAR
     * sends "Variety".
     */
    String VALUE_DISCOVERY_FAMILIAR = "Top Hits";
    String VALUE_DISCOVERY_MIXED = "Mixed";
    String VALUE_DISCOVERY_LESS_FAMILIAR = "Variety";
    String VALUE_GPS_ON = "On";
    String VALUE_GPS_OFF = "Off";
    String VALUE_GPS_LOST = "Lost";
    String VALUE_GPS_NONE = "None";
    String VALUE_CAUSE_AUTO = "Auto";
    /**
     * VALUE_CAUSE_RETURN sends "Button", not "Return".
     */
    String VALUE_CAUSE_RETURN = "Button";
    String VALUE_THUMB_UP = "Up";
    String VALUE_THUMB_DOWN = "Down";

    /**
     * The suffix letters stand for Live (L), Custom (C) and Talk (T); for example, LCT is "Live
     * Custom Talk". The seven constants cover every non-empty combination of the three kinds,
     * always written in the order Live, Custom, Talk.
     */
    String VALUE_STREAM_USAGE_LT = "Live Talk";
    String VALUE_STREAM_USAGE_T = "Talk";
    String VALUE_STREAM_USAGE_L = "Live";
    String VALUE_STREAM_USAGE_C = "Custom";
    String VALUE_STREAM_USAGE_LCT = "Live Custom Talk";
    String VALUE_STREAM_USAGE_CT = "Custom Talk";
    String VALUE_STREAM_USAGE_LC = "Live Custom";

    /**
     * These texts equal VALUE_STREAM_USAGE_L, _T and _C, so a single-kind usage value and a
     * station type read the same.
     */
    String VALUE_STATION_TYPE_LIVE = "Live";
    String VALUE_STATION_TYPE_TALK = "Talk";
    String VALUE_STATION_TYPE_CUSTOM = "Custom";

    // Genre Picker constants (Events and Values)

    String VALUE_GENRE_PICKER_IS_UPDATE_TRUE = "true";         		// Genre Picker was opened to update a previous genre selection
    String VALUE_GENRE_PICKER_IS_UPDATE_FALSE = "false";    				// Genre Picker was opened after registration flow

    String VALUE_GENRE_PICKER_ERROR_APPEARED_TRUE = "true"; 			// Error state displayed to User
    String VALUE_GENRE_PICKER_ERROR_APPEARED_FALSE = "false";				// No errors occurred

    String VALUE_GENRE_PICKER_EXIT_TYPE_SAVE = "Save";         		// User saved selections and changes
    String VALUE_GENRE_PICKER_EXIT_TYPE_CANCEL = "Cancel";    				// User discarded previous selections

    /**
     * This event name uses underscores and no "Event " prefix, unlike the EVENT_* names. It sits
     * under the genre picker heading with the values above.
     */
    String GENRE_PICKER_EVENT = "Genre_Picker_Event";
}
