/*
 * Holds the fixed strings that the analytics code records: app key names and keys, screen names,
 * attribute keys with the values each may take, and names for modal, button and general events.
 * Because this is an interface, every field is implicitly public, static and final. A class such
 * as LocalyticsSetup can implement it and then use the names unqualified. The strings are the
 * recorded values themselves, so editing one changes what gets reported. Several names share the
 * same text, such as "Auto", "Off", "Options" and "Log In". SCREEN_AUTO_EVENT_PREFIX keeps its
 * trailing space, so prepending it to SCREEN_AUTO_MAIN gives "Screen Main" rather than
 * "ScreenMain".
 */
package com.pridebex.jalsalin.localytics;

/**
 * Specifies ONLY Auto-specific constants.
 */
public interface LocalyticsAutoConstants {
    /**
     * Each app key is two constants, a _NAME label and a _KEY string, and LocalyticsSetup turns
     * each pair into one entry in this order: test 1, test 2, dev default, RC default, submission.
     */
    public static final String APP_KEY_TEST_1_NAME = "Tester 1";
    public static final String APP_KEY_TEST_1_KEY = "YOUR_LOCALYTICS_APP_KEY_TEST_1";
    public static final String APP_KEY_TEST_2_NAME = "Tester 2";
    public static final String APP_KEY_TEST_2_KEY = "YOUR_LOCALYTICS_APP_KEY_TEST_2";
    public static final String APP_KEY_DEV_DEFAULT_NAME = "Dev Default";
    public static final String APP_KEY_DEV_DEFAULT_KEY = "YOUR_LOCALYTICS_APP_KEY_DEV_DEFAULT";
    public static final String APP_KEY_RC_DEFAULT_NAME = "RC Default";
    public static final String APP_KEY_RC_DEFAULT_KEY = "YOUR_LOCALYTICS_APP_KEY_RC_DEFAULT";
    /**
     * The warning is part of the label string itself, so any code that shows this name shows the
     * warning with it.
     */
    public static final String APP_KEY_SUBMISSION_NAME = "Submission - Warning This is Google Play Store Key!";
    public static final String APP_KEY_SUBMISSION_KEY = "YOUR_LOCALYTICS_APP_KEY_SUBMISSION";

    //--------------------------------------------------------
    // Google Analytics Screens
    //--------------------------------------------------------

    public static final String SCREEN_AUTO_EVENT_PREFIX = "Screen ";


    // Start of App screens
    public static final String SCREEN_AUTO_CONNECT = "Connect";
    public static final String SCREEN_AUTO_DISCONNECT = "Disconnect";
    public static final String SCREEN_AUTO_DISCONNECTED = "Disconnected";

    public static final String SCREEN_AUTO_LOCK = "Lock";

    // Login/Reg Screens
    public static final String SCREEN_AUTO_GATE_ZIP = "Zipgate";
    public static final String SCREEN_AUTO_SEMI_GATE = "SemiGate";
    public static final String SCREEN_AUTO_LOGIN = "Log In";
    // Registration

    public static final String SCREEN_AUTO_REGISTER_CREATE = "Register Create";
    public static final String SCREEN_AUTO_REGISTER_DEMO = "Register Demo";

    public static final String SCREEN_AUTO_RESET_PASSWORD = "Reset Password";

    // Main Menu Screens
    public static final String SCREEN_AUTO_MAIN = "Main";
    /**
     * Several screen texts differ from their constant names, so compare reports against the
     * values, not the names.
     */
    public static final String SCREEN_AUTO_LIVE = "Live Radio";
    public static final String SCREEN_AUTO_BY_LOC_RANGES = "Live By Location";
    /**
     * The by-location texts do not follow the constant names: the stations screen reports "Live
     * City", the cities screen "Live State" and the states screen (above) "Live State Group";
     * LocalyticsSetup maps ByLocationStations, ByLocationCities and ByLocationStates to them.
     */
    public static final String SCREEN_AUTO_BY_LOC_STATIONS = "Live City";
    public static final String SCREEN_AUTO_BY_LOC_STATES = "Live State Group";
    public static final String SCREEN_AUTO_BY_LOC_CITIES = "Live State";
    public static final String SCREEN_AUTO_NEAR = "Live Near You";
    public static final String SCREEN_AUTO_BY_GENRE_LIVE = "Live By Genre";
    /**
     * The stations-within-a-genre screen reports "Live Genre", while the genre list itself is
     * "Live By Genre".
     */
    public static final String SCREEN_AUTO_BY_GENRE_LIVE_STATIONS = "Live Genre";

    /**
     * The custom-genre screen reports "Create Station", the same words that BUTTON_BY_GENRE_CUSTOM
     * and BUTTON_CREATE_STATION put after "Button ".
     */
    public static final String SCREEN_AUTO_BY_GENRE_CUSTOM = "Create Station";
    /**
     * The text is "Create Genre" even though the constant name ends in ARTIST; LocalyticsSetup
     * maps StationsByGenreArtist here.
     */
    public static final String SCREEN_AUTO_BY_GENRE_CUSTOM_ARTIST = "Create Genre";

    /**
     * The talk topics screen reports "Shows Personalities", which BUTTON_TALK_TOPICS repeats after
     * "Button ".
     */
    public static final String SCREEN_AUTO_TALK_TOPICS = "Shows Personalities";

    public static final String SCREEN_AUTO_TALK_BY_TOPIC = "Topic";
    public static final String SCREEN_AUTO_FAVORITES = "Favorites";
    public static final String SCREEN_AUTO_RECENT_STATIONS = "Recent";

    public static final String SCREEN_AUTO_PLAYER = "Player";

    // Option Screens
    public static final String SCREEN_AUTO_HELP = "Help";
    public static final String SCREEN_AUTO_OPTIONS = "Options";

    public static final String SCREEN_AUTO_OPTIONS_UPDATE_PASSWORD = "Options Update Password";
    public static final String SCREEN_AUTO_OPTIONS_PRIVACY = "Options Privacy";
    public static final String SCREEN_AUTO_OPTIONS_FACEBOOK = "Options Facebook";
    public static final String SCREEN_AUTO_OPTIONS_LOCATION = "Options Location";
    public static final String SCREEN_AUTO_OPTIONS_CHOOSE_CITY = "Options Choose City";
    /**
     * LocalyticsSetup maps OptionsSettingsPlayLastStation to this "Options Auto Play" text.
     */
    public static final String SCREEN_AUTO_OPTIONS_AUTOPLAY = "Options Auto Play";
    public static final String SCREEN_AUTO_OPTIONS_EXPLICIT = "Options Explicit";
    public static final String SCREEN_AUTO_OPTIONS_CONNECTIONS = "Options Connections";
    public static final String SCREEN_AUTO_OPTIONS_REMOVE_CONNECTION = "Options Connection Remove";
    public static final String SCREEN_AUTO_OPTIONS_EMAIL_LOGIN = "Options Email Login";
    public static final String SCREEN_AUTO_OPTIONS_ABOUT = "Options About";
    /**
     * This text differs from SCREEN_AUTO_HELP ("Help"), so the two help screens are reported under
     * different names.
     */
    public static final String SCREEN_AUTO_OPTIONS_HELP = "Options Help";
    public static final String SCREEN_AUTO_OPTIONS_TAC = "Options TAC";

    //--------------------------------------------------------
    // Google Analytics Attributes/Values
    //--------------------------------------------------------


    public static final String VALUE_NOT_APPLICABLE = "N/A";
    /**
     * "N/A", "none" and "unknown" are three separate fallbacks, and a report filtered on one will
     * not match the others; note that VALUE_DEFAULT reads "unknown".
     */
    public static final String VALUE_NONE = "none";
    public static final String VALUE_DEFAULT = "unknown";


    /**
     * These are lowercase, unlike most values here, and string matching is case-sensitive.
     */
    public static final String VALUE_MALE = "male";
    public static final String VALUE_FEMALE = "female";


    // Start of "day" van - for attr DAY_NIGHT_TYPE
    public static final String VALUE_DAY_NIGHT_SWITCH = "Switch";
    /**
     * Values for ATTR_DAY_NIGHT_TYPE ("Type"), kept apart from the mode values for
     * ATTR_DAY_NIGHT_MODE further down.
     */
    public static final String VALUE_DAY_NIGHT_START = "Start";


    // End of "day" van
    // Start of "close" van - for ATTR_CLOSE_METHOD
    public static final String ATTR_CLOSE_METHOD = "Closed";
    /**
     * ATTR_CLOSE_METHOD, the key "Closed", is declared just above its five values. "Auto" is also
     * the text of VALUE_CAUSE_AUTO, so only the attribute key tells the two apart.
     */
    public static final String VALUE_CLOSE_AUTO = "Auto";
    public static final String VALUE_CLOSE_ICON = "Icon";
    public static final String VALUE_CLOSE_BAR = "Bar";
    public static final String VALUE_CLOSE_BACK = "Back";
    public static final String VALUE_CLOSE_SELECTED = "Selected";

    // End of "close" van
    // Start of "autoUpdate" van - for ATTR_AUTOUPDATE
    public static final String ATTR_AUTOUPDATE = "AutoUpdate";

    /**
     * Values for ATTR_AUTOUPDATE. VALUE_CAUSE_RETURN is recorded as "Button", not as any form of
     * its constant name.
     */
    public static final String VALUE_CAUSE_AUTO = "Auto";
    public static final String VALUE_CAUSE_RETURN = "Button";

    // End of "autoUpdate" van


    // Start of "day/night mode" van - for ATTR_DAY_NIGHT_MODE

    public static final String VALUE_MODE_DAY = "Day";
    /**
     * Values for ATTR_DAY_NIGHT_MODE, capitalized as "Day" and "Night".
     */
    public static final String VALUE_MODE_NIGHT = "Night";

    // End of "day/night mode" van



    public static final String VALUE_LOCATION_LOGIN = "Log In";
    /**
     * These match the texts of SCREEN_AUTO_LOGIN and SCREEN_AUTO_OPTIONS exactly, so as a value
     * they read like a screen name.
     */
    public static final String VALUE_LOCATION_SIGNUP = "Sign Up";
    public static final String VALUE_LOCATION_OPTIONS = "Options";


    /**
     * The two values for ATTR_THUMB; they are short words, not the full "Thumb Up" or "Thumb
     * Down".
     */
    public static final String VALUE_THUMB_UP = "Up";
    public static final String VALUE_THUMB_DOWN = "Down";


    // Location van options
    public static final String VALUE_GPS_ON = "On";
    /**
     * "None" here is capitalized, so it is not equal to VALUE_NONE ("none") under case-sensitive
     * comparison.
     */
    public static final String VALUE_GPS_OFF = "Off";
    public static final String VALUE_GPS_LOST = "Lost";
    public static final String VALUE_GPS_NONE = "None";

    // Discovery
    public static final String ATTR_DISCOVERY = "Discovery";
    /**
     * The recorded texts differ from the names: FAMILIAR is "Top Hits", MIXED is "Mixed" and
     * LESS_FAMILIAR is "Variety".
     */
    public static final String VALUE_DISCOVERY_FAMILIAR = "Top Hits";
    public static final String VALUE_DISCOVERY_MIXED = "Mixed";
    public static final String VALUE_DISCOVERY_LESS_FAMILIAR = "Variety";


    /**
     * Same texts as VALUE_STREAM_USAGE_L, _T and _C, so a station type and a single-type usage
     * read alike.
     */
    public static final String VALUE_STATION_TYPE_LIVE = "Live";
    public static final String VALUE_STATION_TYPE_TALK = "Talk";
    public static final String VALUE_STATION_TYPE_CUSTOM = "Custom";

    /**
     * These hold "On" and "Off", identical to VALUE_GPS_ON and VALUE_GPS_OFF; the recorded value
     * alone does not show which constant produced it.
     */
    public static final String ATTR_ON = "On";
    public static final String ATTR_OFF = "Off";

    // Autoplay
    public static final String ATTR_AUTOPLAY = "Autoplay";

    /**
     * The zip-code strings are snake_case, unlike the capitalized texts elsewhere. ATTR_ZIP_CODE
     * and VALUE_ZIP_CODE_GATE_ZIP both hold "zip_code".
     */
    public static final String ATTR_ZIP_CODE = "zip_code";
    public static final String EVENT_SELECT_ZIP_CODE_GATE = "Select Zip Code Gate Action";
    public static final String ATTR_ZIP_CODE_GATE_ACTION = "zip_code_gate_action";
    public static final String VALUE_ZIP_CODE_GATE_ZIP = "zip_code";
    public static final String VALUE_ZIP_CODE_GATE_SKIP = "skip";


    // Connection
    public static final String ATTR_CONNECTION = "Connection";
    // Location
    public static final String ATTR_GPS_TYPE = "GPS";
    /**
     * "GPS" and "Location" are two different keys, so one event can carry both a GPS state and a
     * location.
     */
    public static final String ATTR_LOCATION = "Location";

    // Explicit
    public static final String ATTR_EXPLICIT = "Explicit";
    // Auth type
    public static final String ATTR_AUTH_TYPE = "AuthType";
    /**
     * A key distinct from ATTR_AUTH_TYPE, so both can sit in one attribute map without one
     * replacing the other.
     */
    public static final String ATTR_AUTH_TYPE_PREVIOUS = "AuthTypePrev";

    /**
     * Single sign-in values. The no-sign-in case is "None", capitalized like VALUE_GPS_NONE.
     */
    public static final String VALUE_AUTH_NONE = "None";
    public static final String VALUE_AUTH_EMAIL = "Email";
    public static final String VALUE_AUTH_GOOGLE = "Google";
    public static final String VALUE_AUTH_FACEBOOK = "Facebook";

    /**
     * Combined values join the single words with one space in the fixed order Email, Facebook,
     * Google. For example, email with google is "Email Google" and all three is "Email Facebook
     * Google"; no constant holds another order such as "Google Email".
     */
    public static final String VALUE_AUTH_EMAIL_GOOGLE = "Email Google";
    public static final String VALUE_AUTH_EMAIL_FACEBOOK = "Email Facebook";
    public static final String VALUE_AUTH_FACEBOOK_GOOGLE = "Facebook Google";
    public static final String VALUE_AUTH_EMAIL_FACEBOOK_GOOGLE = "Email Facebook Google";

    // Visiting screen
    public static final String ATTR_ORIGIN_SCREEN = "Screen";

    /**
     * Key for the usage values below, which EVENT_STREAM_USAGE reports.
     */
    public static final String ATTR_STREAM_USAGE = "Usage";
    public static final String VALUE_STREAM_USAGE_L = "Live";
    public static final String VALUE_STREAM_USAGE_T = "Talk";
    public static final String VALUE_STREAM_USAGE_C = "Custom";
    /**
     * Suffix letters follow the single values above: L is "Live", T is "Talk", C is "Custom".
     * Combined texts always order the words Live, Custom, Talk, whatever the suffix order: _LT
     * gives "Live Talk", _CT gives "Custom Talk" and _LCT gives "Live Custom Talk".
     */
    public static final String VALUE_STREAM_USAGE_LT = "Live Talk";
    public static final String VALUE_STREAM_USAGE_LC = "Live Custom";
    public static final String VALUE_STREAM_USAGE_CT = "Custom Talk";
    public static final String VALUE_STREAM_USAGE_LCT = "Live Custom Talk";

    public static final String ATTR_SWIPES = "Swipes";

    public static final String ATTR_ERROR = "Error";

    // Facebook publish
    public static final String ATTR_PUBLISH = "Publish";

    // Registration
    public static final String ATTR_SUCCESS = "Success";
    // DayNight

    public static final String ATTR_DAY_NIGHT_TYPE = "Type";
    /**
     * The keys are the bare words "Type" and "Mode", with no day/night wording of their own.
     */
    public static final String ATTR_DAY_NIGHT_MODE = "Mode";
    // Password Updated

    public static final String ATTR_PASSWORD_UPDATE = "PasswordUpdated";
    // Thumbs events

    public static final String ATTR_THUMB = "Thumb";
    /**
     * Key pair for thumb events, recorded with ATTR_THUMB and one of the VALUE_STATION_TYPE_*
     * values.
     */
    public static final String ATTR_STATION_NAME = "StationName";
    public static final String ATTR_STATION_TYPE = "StationType";
    // Swipe events

    public static final String ATTR_SWIPE_POSITION = "Position";

    // Selection browsing events

    public static final String EVENT_SELECT_STATION = "Select Station";
    /**
     * Keys for selection browsing events. Most are camel case, while the talk keys use single
     * words such as "Show", "Station" and "Episode".
     */
    public static final String ATTR_STATE_RANGE = "StateRange";
    public static final String ATTR_STATE_ABBR = "StateAbbr";
    public static final String ATTR_CITY_NAME = "CityName";
    public static final String ATTR_ARTIST_NAME = "Artist";
    public static final String ATTR_SONG_NAME = "Song";
    public static final String ATTR_GENRE_NAME = "GenreName";
    public static final String ATTR_TALK_TOPIC_NAME = "TalkTopicName";
    public static final String ATTR_TALK_SHOW_NAME = "Show";
    public static final String ATTR_TALK_STATION = "Station";
    public static final String ATTR_TALK_EPISODE_TITLE = "Episode";

    /**
     * A bare "Cause" key. Its text is not "Cancel" even though the constant name contains CANCEL.
     */
    public static final String ATTR_CANCEL_CAUSE = "Cause";

    // Exiting Parking Card Events
    public static final String EVENT_PARKING_CARD = "Event Menu Park Card";

    // Modal Events

    public static final String MODAL_FATAL_CONNECTION_ERROR = "Modal Fatal Connection Error";
    /**
     * Every modal name starts with "Modal ".
     */
    public static final String MODAL_STARTUP_ERROR = "Modal Startup Error";
    public static final String MODAL_NETWORK_UNAVAILABLE = "Modal Network Unavailable";
    public static final String MODAL_INCORRECT_TIME = "Modal Incorrect Time";
    public static final String MODAL_LBS_OFF = "Modal LBS Off";

    // Button Events

    public static final String BUTTON_MENU_OPTIONS = "Button Menu Options";
    /**
     * Button names are "Button " plus a label; for menu entries the label is usually the screen
     * text.
     */
    public static final String BUTTON_MENU_EXIT = "Button Menu Exit";
    public static final String BUTTON_OPTIONS_UPDATE_PASSWORD = "Button Options Update Password";
    public static final String BUTTON_OPTIONS_FACEBOOK = "Button Options Facebook";
    public static final String BUTTON_FACEBOOK_LOG_IN = "Button Facebook Log In";
    /**
     * The logout texts put "Log Out" before the place ("Button Log Out Facebook", "Button Log Out
     * Options"), while the login ones put the place first ("Button Options Log In").
     */
    public static final String BUTTON_FACEBOOK_LOGOUT = "Button Log Out Facebook";
    public static final String BUTTON_OPTIONS_AUTOPLAY = "Button Options Autoplay";
    public static final String BUTTON_OPTIONS_EXPLICIT = "Button Options Explicit";
    public static final String BUTTON_OPTIONS_LOCATION_AUTOUPDATE = "Button Options Location Update";
    public static final String BUTTON_OPTIONS_LOGIN = "Button Options Log In";
    public static final String BUTTON_OPTIONS_LOGOUT = "Button Log Out Options";
    public static final String BUTTON_OPTIONS_REMOVE_CONNECTION = "Button Options Connection Removed";
    public static final String BUTTON_OPTIONS_FACEBOOK_PUBLISH = "Button Options Facebook Publish";
    public static final String BUTTON_HELP = "Button Help";

    public static final String BUTTON_LOGIN = "Button Log In";
    public static final String BUTTON_SIGN_UP = "Button Sign Up";

    /**
     * These two lack the "Button " prefix that the rest of this group uses.
     */
    public static final String BUTTON_MENU_OPEN = "Menu Open";
    public static final String BUTTON_MENU_CLOSE = "Menu Close";

    public static final String BUTTON_PLAY = "Button Play";
    public static final String BUTTON_THUMBS = "Button Thumbs";
    public static final String BUTTON_TALK_REWIND = "Button Talk Rewind";
    public static final String BUTTON_TALK_FORWARD = "Button Talk Forward";

    public static final String BUTTON_SKIP_TALK = "Button Talk Skip";
    public static final String BUTTON_SKIP_CUSTOM = "Button Custom Skip";

    /**
     * For example, BUTTON_NEAR below is "Button " plus SCREEN_AUTO_NEAR's "Live Near You", and
     * BUTTON_BY_LOC_STATIONS is "Button " plus "Live City".
     */
    public static final String BUTTON_LIVE = "Button Live Radio";
    public static final String BUTTON_NEAR = "Button Live Near You";
    public static final String BUTTON_BY_LOC_RANGES = "Button Live By Location";
    public static final String BUTTON_BY_LOC_STATES = "Button Live State Group";
    public static final String BUTTON_BY_LOC_CITIES = "Button Live State";

    /**
     * Unlike its neighbours, "Live Scan" matches no SCREEN_AUTO_ text.
     */
    public static final String BUTTON_SCAN = "Button Live Scan";

    public static final String BUTTON_BY_LOC_STATIONS = "Button Live City";
    public static final String BUTTON_BY_GENRE_LIVE = "Button Live By Genre";
    public static final String BUTTON_BY_GENRE_LIVE_STATIONS = "Button Live Genre";

    /**
     * Same text as BUTTON_BY_GENRE_CUSTOM on the next line, so the recorded value cannot show
     * which of the two was used.
     */
    public static final String BUTTON_CREATE_STATION = "Button Create Station";
    public static final String BUTTON_BY_GENRE_CUSTOM = "Button Create Station";
    public static final String BUTTON_BY_GENRE_CUSTOM_ARTIST = "Button Create Genre";

    public static final String BUTTON_ADD_FAVORITE = "Button Add Favorite";
    public static final String BUTTON_REMOVE_FAVORITE = "Button Remove Favorite";

    /**
     * Preview names put the station type before the action ("Live Play", "Custom Cancel").
     */
    public static final String BUTTON_PREVIEW_PLAY_LIVE = "Button Preview Live Play";
    public static final String BUTTON_PREVIEW_PLAY_CUSTOM = "Button Preview Custom Play";
    public static final String BUTTON_PREVIEW_PLAY_TALK = "Button Preview Talk Play";

    public static final String BUTTON_PREVIEW_CANCEL_LIVE = "Button Preview Live Cancel";
    public static final String BUTTON_PREVIEW_CANCEL_CUSTOM = "Button Preview Custom Cancel";
    public static final String BUTTON_PREVIEW_CANCEL_TALK = "Button Preview Talk Cancel";

    public static final String BUTTON_MAYBE_LATER = "Button Maybe Later";

    public static final String BUTTON_FAVORITES = "Button Favorites";
    public static final String BUTTON_RECENT_STATIONS = "Button Recent";

    public static final String BUTTON_TALK_TOPICS = "Button Shows Personalities";
    public static final String BUTTON_TALK_BY_TOPIC = "Button Topic";

    /**
     * The text says "Custom Discovery", adding "Custom" to the name.
     */
    public static final String BUTTON_DISCOVERY = "Button Custom Discovery";
    public static final String BUTTON_OPTIONS = "Button Options";

    // Event Events

    //Event Connection
    public static final String EVENT_CONNECTION = "Event Connection";
    // Event DayNight
    public static final String EVENT_DAY_NIGHT = "Event Day Night Mode";

    // Event Login
    public static final String EVENT_LOGIN_SUCCESS = "Event Login Success";
    /**
     * Login outcomes are two separate event names rather than one event with a success attribute.
     */
    public static final String EVENT_LOGIN_ERROR = "Event Login Error";

    // Event Registration
    public static final String EVENT_REGISTRATION_SUCCESS = "Event Registration Success";
    public static final String EVENT_REGISTRATION_ERROR = "Event Registration Error";

    // Event Password Updated
    public static final String EVENT_UPDATE_PASSWORD = "Event Password Updated";

    // Event Skip Limits
    public static final String EVENT_SKIP_LIMIT_DAY = "Event Skip Limit Daily";
    /**
     * Two event names, one for the daily skip limit and one for the per-station limit.
     */
    public static final String EVENT_SKIP_LIMIT_STATION = "Event Skip Limit Station";

    // Event Streams
    public static final String EVENT_STREAM_TYPE_CHANGE = "Event Stream Type Change";

    // the number of streams of a particular type
    public static final String EVENT_STREAM_USAGE = "Event Stream Usage";

    /**
     * The recorded text has no "Auto" even though the constant name contains AUTO.
     */
    public static final String EVENT_AUTO_ACCOUNT_REQUIRED = "Event Account Required";
}
