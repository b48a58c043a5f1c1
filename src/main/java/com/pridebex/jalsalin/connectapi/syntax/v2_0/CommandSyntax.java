/*
 * Collects the fixed strings of the connector API: the names of the two top-level elements of a
 * command, the event names, the command names, the argument keys, and the allowed values for some
 * arguments. There are no methods. Every field in an interface is implicitly public, static and
 * final, so the repeated modifiers add nothing. Classes can reference the fields through the
 * interface name, or implement it and use the names unqualified. Each value is an exact,
 * case-sensitive string, so a comparison with equals only matches input spelled the same way.
 */
package com.pridebex.jalsalin.connectapi.syntax.v2_0;

/**
 * Defines syntax details for connector api commands.
 */
public interface CommandSyntax  {

    // constants

	// top level elements
	public static final String SYNTAX_ARGS = "args";
	/**
	 * Together with SYNTAX_ARGS, these are the two top-level element names. Renaming either one
	 * changes the shape of every command that uses them, not just a single command.
	 */
	public static final String SYNTAX_CMD = "cmd";
	
    // event constants
    public static final String EVENT_LIVE_SONG_IMAGE = "liveSongImage";

    /**
     * Event names do not follow a single rule. The image and station id events carry no on prefix,
     * while the state events start with on. Code that matches events has to compare whole strings,
     * not a prefix.
     */
    public static final String EVENT_NETWORK_STATE_CHANGE = "onNetworkStateChanged";
    public static final String EVENT_CUSTOM_SONG_IMAGE = "liveSongImage";

    public static final String EVENT_LIVE_STATION_IMAGE = "liveStationImage";

    public static final String EVENT_TALK_STATION_IMAGE = "talkStationImage";

    public static final String EVENT_LIVE_STATION_ID = "liveStationId";

    public static final String EVENT_CUSTOM_STATION_ID = "customStationId";

    /**
     * The values from here to onEndSession all use a lowercase on prefix followed by camelCase,
     * for example onPlayerStateChanged.
     */
    public static final String EVENT_ON_PLAYER_STATE_CHANGED = "onPlayerStateChanged";
    public static final String EVENT_ON_PLAYER_ERROR = "onPlayerError";
    public static final String EVENT_ON_SCAN_AVAILABLE_CHANGED = "onScanAvailableChanged";
	public static final String EVENT_ON_TRACK_CHANGED = "onTrackChanged";
	public static final String EVENT_ON_STATION_CHANGED = "onStationChanged";
	public static final String EVENT_ON_METADATA_CHANGED = "onMetadataChanged";
	public static final String EVENT_ON_DMCA_SKIP_FAIL = "onDMCASkipFail";
    public static final String EVENT_ON_BUFFERING_START = "onBufferingStart";
    public static final String EVENT_ON_BUFFERING_END = "onBufferingEnd";
    /**
     * This is the event counterpart of CMD_END_SESSION. The command is endSession and the event
     * adds the on prefix, so the two strings never match each other.
     */
    public static final String EVENT_ON_END_SESSION = "onEndSession";

	// command constants	
	public static final String CMD_AUTH = "auth";
	/**
	 * Many command names come in pairs, such as getStationsNearby and getStationsNearbyMenu. The
	 * Menu suffix makes each pair two different strings, so a lookup for one never returns the
	 * other.
	 */
	public static final String CMD_GET_RECOMMENDATIONS = "getRecommendations";
	public static final String CMD_GET_PRESETS = "getPresets";
	public static final String CMD_GET_FAVORITES = "getFavorites";
	public static final String CMD_GET_RECENT_STATIONS = "getRecentStations";
	public static final String CMD_GET_PLAYER_STATE = "getPlayerState";
	public static final String CMD_GET_PLAYER_ELAPSED_TIME = "getPlayerElapsedTime";
	public static final String CMD_GET_MAIN_MENU = "getMainMenu";
	public static final String CMD_GET_PRESETS_MENU = "getPresetsMenu";
	public static final String CMD_GET_RECOMMENDATIONS_MENU = "getRecommendationsMenu";
	public static final String CMD_GET_FAVORITES_MENU = "getFavoritesMenu";
	public static final String CMD_GET_RECENT_STATIONS_MENU = "getRecentStationsMenu";
	public static final String CMD_GET_DISCOVERY_MENU = "getDiscoveryMenu";
	public static final String CMD_GET_CREATE_STATION_MENU = "getCreateStationMenu";
	public static final String CMD_GET_LIVE_STATIONS_LOCATION_MENU = "getLiveStationsLocationMenu";
	public static final String CMD_GET_LIVE_STATIONS_GENRES_MENU = "getLiveStationsGenresMenu";
	public static final String CMD_GET_LIVE_STATIONS_MUSIC_GENRES_MENU = "getLiveStationsMusicGenresMenu";
	public static final String CMD_GET_STATIONS_NEARBY_MENU = "getStationsNearbyMenu";
	public static final String CMD_GET_LIVE_STATIONS_CITIES_MENU = "getLiveStationsCitiesMenu";
	public static final String CMD_GET_LIVE_STATIONS_BY_CITY_MENU = "getLiveStationsByCityMenu";
	public static final String CMD_GET_LIVE_STATIONS_BY_GENRE_MENU = "getLiveStationsByGenreMenu";
	public static final String CMD_GET_FEATURED_STATIONS_GENRES_MENU = "getFeaturedStationsGenresMenu";
	public static final String CMD_GET_FEATURED_ARTISTS_BY_GENRE_MENU = "getFeaturedArtistsByGenreMenu";
	public static final String CMD_GET_TALK_MENU = "getTalkMenu";
	public static final String CMD_GET_TALK_CATEGORY_MENU = "getTalkCategoryMenu";
	public static final String CMD_GET_TALK_SHOWS_BY_CATEGORY_MENU = "getTalkShowsByCategoryMenu";
	public static final String CMD_GET_SIGNUP_MODAL = "getSignUpModal";
	public static final String CMD_GET_LOGIN_PROMPT = "getLoginPrompt";
	/**
	 * The playback commands are single lowercase words. Every other command here is camelCase.
	 */
	public static final String CMD_PAUSE = "pause";
	public static final String CMD_PLAY = "play";
	public static final String CMD_NOOP = "noop";
	/**
	 * The scroll direction has two separate commands. Apart from these, PARAMS_SCRUB_FORWARD and
	 * PARAMS_SCRUB_BACKWARD hold the bare words forward and backward.
	 */
	public static final String CMD_SCRUB_FORWARD = "scrubForward";
	public static final String CMD_SCRUB_BACKWARD = "scrubBackward";
	public static final String CMD_SKIP_SONG = "skipSong";
	public static final String CMD_THUMBS_UP = "thumbsUp";
	public static final String CMD_THUMBS_DOWN = "thumbsDown";
	public static final String CMD_ADD_FAVORITE = "addFavorite";
	public static final String CMD_REMOVE_FAVORITE = "removeFavorite";
	public static final String CMD_SCAN_LIVE_STATION = "scanLiveStation";
	public static final String CMD_SEEK_LIVE_STATION = "seekLiveStation";
	public static final String CMD_END_SESSION = "endSession";
	public static final String CMD_GET_STATIONS_NEARBY = "getStationsNearby";
	public static final String CMD_GET_LIVE_STATIONS_BY_CITY = "getLiveStationsByCity";
	public static final String CMD_GET_LIVE_STATIONS_BY_GENRE = "getLiveStationsByGenre";
	public static final String CMD_GET_FEATURED_ARTISTS_BY_GENRE = "getFeaturedArtistsByGenre";
	public static final String CMD_CREATE_CUSTOM_STATION = "createCustomStation";
	public static final String CMD_CREATE_TALK_STATION = "createTalkStation";
	public static final String CMD_GET_TALK_SHOWS_BY_CATEGORY = "getTalkShowsByCategory";
	public static final String CMD_GET_STATIONS_BY_GENRE = "getStationsByGenre";
	public static final String CMD_GET_STATIONS_BY_LOCATION = "getStationsByLocation";
	public static final String CMD_GET_IMAGE = "getImage";
	public static final String CMD_SET_PRESET = "setPreset";
	public static final String CMD_GET_NETWORK_STATE = "getNetworkState";
	public static final String CMD_GET_LIVE_RADIO_MENU = "getLiveRadioMenu";
	public static final String CMD_GET_USER_SETTINGS = "getUserSettings";
	public static final String CMD_SET_USER_SETTINGS = "setUserSettings";
	/**
	 * The set commands run from setVersion to setProfile. CMD_SET_PRESET and
	 * CMD_SET_USER_SETTINGS, listed above, also start with set.
	 */
	public static final String CMD_SET_VERSION = "setVersion";
	public static final String CMD_SET_VARIETY_LEVEL = "setVarietyLevel";
	public static final String CMD_SET_LOCALE = "setLocale";
	public static final String CMD_SET_SYS_INFO = "setSysInfo";
    public static final String CMD_SET_OPTIONS = "setOptions";
	public static final String CMD_SET_PROFILE = "setProfile";
		
	// arg constants
    public static final String ARG_CLIENT_ID = "clientId";
    /**
     * Argument keys are camelCase. The constant name and the key string usually match, but the
     * exceptions below have a different key.
     */
    public static final String ARG_OUTPUT_FORMAT_TYPE = "outputFormatType";
    public static final String ARG_SESSION_ID = "sessionId";
	public static final String ARG_INCLUDE_COMMAND_TYPE = "includeCommandType";
	public static final String ARG_PLAY_ON_STARTUP = "playOnStartup";
	public static final String ARG_PLAY_STATION = "playStation";
	/**
	 * ARG_TYPE and ARG_IMAGE_TYPE both hold type, and ARG_SUB_TYPE and ARG_IMAGE_SUB_TYPE both
	 * hold subType. Either constant of a pair reads or writes the same key, so the two cannot
	 * appear as separate keys in one set of arguments.
	 */
	public static final String ARG_TYPE = "type";
	public static final String ARG_SUB_TYPE = "subType";
	public static final String ARG_GENRE_ID = "genreId"; 
	public static final String ARG_CITY_ID = "cityId";
	public static final String ARG_STATE_ID = "stateId";
	public static final String ARG_TALK_SHOW_ID = "talkShowId";
	public static final String ARG_ARTIST_CATEGORY_ID = "artistCategoryId";
	public static final String ARG_TALK_CATEGORY_ID = "talkCategoryId";
	public static final String ARG_IMAGE_HEIGHT = "imageHeight";
	public static final String ARG_IMAGE_WIDTH = "imageWidth";
	public static final String ARG_STATION_ID = "stationId";
	public static final String ARG_STATION_TYPE = "stationType";
	public static final String ARG_GENRE_TYPE = "genreType";
	public static final String ARG_SONG_ID = "songId";
	public static final String ARG_ARTIST_ID = "artistId";
	public static final String ARG_FEATURED_STATION_ID = "featuredStationId";
	public static final String ARG_RADIO_ID = "radioId";
	/**
	 * The disconnect reason is stored under the bare key reason, not under a key derived from the
	 * constant name.
	 */
	public static final String ARG_DISCONNECT_REASON = "reason";
	/**
	 * The variety level is stored under the key level.
	 */
	public static final String ARG_VARIETY_LEVEL = "level";
	public static final String ARG_PAGE_NUM = "pageNum";
	public static final String ARG_PAGE_SIZE = "pageSize";
	/**
	 * This key is the short string rec.
	 */
	public static final String ARG_REC_TYPE = "rec";
	public static final String ARG_IMAGE_TYPE = "type";
	public static final String ARG_IMAGE_SUB_TYPE = "subType";
	/**
	 * This key is just id. Any other argument that used id would share the same key.
	 */
	public static final String ARG_IMAGE_ID = "id";
	public static final String ARG_KEYS = "keys";
	public static final String ARG_LOCALE_ID = "localeId";
	public static final String ARG_STATION_NAME = "stationName";
	public static final String ARG_PRESET_POSITION = "presetPosition";
	public static final String ARG_START_INDEX = "startIndex";
	public static final String ARG_END_INDEX = "endIndex";
	public static final String ARG_HAS_PRESETS = "hasPresets";
	public static final String ARG_EXPLICIT_CONTENT = "explicitContent";
	public static final String ARG_PROFILE = "profile";
	public static final String ARG_PRESET_COUNT = "presetCount";
	public static final String ARG_IHRCP = "ihrcp";
	
	// param values
	public static final String PARAMS_GENRE_TYPE_MUSIC = "music";
	/**
	 * These values sit together with music under the genre type heading. All of them are
	 * lowercase, so an input such as Talk does not match talk.
	 */
	public static final String PARAMS_GENRE_TYPE_TALK = "talk";
	public static final String PARAMS_GENRE_TYPE_ALL = "all";
	
	
	/**
	 * These are bare direction words. They are separate from the scrubForward and scrubBackward
	 * command names.
	 */
	public static final String PARAMS_SCRUB_FORWARD = "forward";
	public static final String PARAMS_SCRUB_BACKWARD = "backward";
	
  
	// language constants
	public static final String LANGUAGE_ENGLISH = "en_US";

	// station types
    public final static String STATION_TYPE_LIVE = "live";
    /**
     * The station, favorite and image type groups reuse the same lowercase words. The word live
     * appears in all three, and custom and talk appear in the first two. A value alone therefore
     * does not tell you which group it came from.
     */
    public final static String STATION_TYPE_CUSTOM = "custom";
    public final static String STATION_TYPE_TALK = "talk";
    
	// favorite types
	public static final String FAVE_TYPE_LIVE = "live";
	public static final String FAVE_TYPE_CUSTOM = "custom";
	public static final String FAVE_TYPE_TALK = "talk";
	
	// image types
	public static final String IMG_TYPE_LIVE = "live";
	public static final String IMG_TYPE_GENRE = "genre";
	public static final String IMG_TYPE_SHOW = "show";
	public static final String IMG_TYPE_TRACK = "track";
	public static final String IMG_TYPE_ARTIST = "artist";
	public static final String IMG_TYPE_MOOD = "mood";
	public static final String IMG_TYPE_THEME = "theme";
	
	// sort types
	public static final String SORT_NAME = "NAME";
	/**
	 * NAME and POPULARITY are the only all-uppercase values in this interface. A case-sensitive
	 * match against lowercase input will fail.
	 */
	public static final String SORT_POPULARITY = "POPULARITY";

    //Modals
    public static final String MODAL_KEY_CUSTOM_PLAYER_CREATE_STATION = "CustomPlayerCreate";
    /**
     * Modal keys use PascalCase, for example TalkPlayerCreate, unlike the camelCase command and
     * event names.
     */
    public static final String MODAL_KEY_TALK_PLAYER_CREATE_STATION = "TalkPlayerCreate";
}
