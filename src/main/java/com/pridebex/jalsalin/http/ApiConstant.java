/*
 * Holds the string keys used for query parameters, form fields, headers and tracking fields across
 * the HTTP layer, plus a few fixed values and limits. Every member is a static final compile-time
 * constant. Java therefore inlines the values into callers, and a change only takes effect in
 * callers that are recompiled. Several distinct names share one value, so editing one leaves its
 * twin unchanged.
 */
package com.pridebex.jalsalin.http;

public class ApiConstant {

    //API parameters
    public static final String CLIENT_INSTANCE_ID_PARAM = "clientInstanceId";
    public static final String HASH_PARAM = "hash";
    public static final String RADIO_STATION_ID_PARAM = "radioStationId";
    /**
     * Differs from RADIO_STATION_ID_PARAM only in the case of the i in Id. The two are not
     * interchangeable wherever keys are matched case-sensitively.
     */
    public static final String RADIO_STATION_ID_PARARM_FOR_STREAM_DONE = "radiostationId";
    public static final String TOKEN_PARAM = "token";
    public static final String USER_NAME_PARAM = "userName";
    public static final String NAME_PARAM = "name";
    public static final String APIKEY = "apikey";
    public static final String HOST_PARAM = "host";
    public static final String UUID_PARAM = "uuid";
    public static final String TALK_STATION_ID_PARAM = "talkStationId";
    /**
     * Its value is the root package name of these sources, not a request key.
     */
    public static final String LOGGING_API_ID = "com.pridebex.jalsalin";

    public static final String SORT_BY_PARAM = "sortBy";
    public static final String CACHED_PARAM = "cached";
    public static final String VARIETY_PARAM = "variety";
    public static final String ALBUM_ID_PARAMETER = "albumId";
    public static final String REQTRACKS_PARAM = "reqTracks";

    /**
     * Differs from TIME_STAMP_PARAM only in the case of the S.
     */
    public static final String LOWER_CASE_S_TIME_STAMP_PARAM = "timestamp";
    public static final String TIME_STAMP_PARAM = "timeStamp";
    public static final String THUMB_DIRECTION_PARAM = "thumbDirection";
    public static final String MAX_ROWS_PARAM = "maxRows";
    public static final String STATION_TYPE_PARAM = "stationType";
    public static final String EPISODE_ELAPSED_TIME_PARAM = "elapsedTime";

    public static final String TYPE_PARAM = "type";
    public static final String START_INDEX_PARAM = "startIndex";
    public static final String USER_CLICKED = "userClicked";

    /**
     * Numbers kept as strings, so they can go straight into string key-value pairs without
     * conversion.
     */
    public static final String NUM_1 = "1";
    public static final String NUM_2 = "2";
    public static final String NUM_3 = "3";
    public static final String NUM_4 = "4";

    public static final String ARTIST_ID_PARAMETER = "artistId";
    public static final String IDS_PARAMETER = "ids";
    public static final String EXTERNAL_UUID_PARAM = "externalUuid";
    public static final String KEYWORDS_PARAMETER = "keywords";
    /**
     * Equals Integer.MAX_VALUE, 2147483647 or 2^31 − 1. Adding even 1 to it in int arithmetic
     * wraps to -2147483648.
     */
    public static final int FAVORITE_MAX_LIMIT = 2147483647;

    public static final String PARAM_RETURN_NON_ACTIVE = "returnNonActive";
    public static final String PARAM_INCLUDE_SHOWS = "includeShows";
    public static final String PARAM_ID = "id";
    public static final String PARAM_SLUG = "slug";
    public static final String PARAM_SHOW_SORT_KEY = "showSortKey";
    public static final String PARAM_FAVORITE_PLAYLOAD = "playload";
    public static final String PARAM_FAVORITE_HARDFILL = "hardFill";
    /**
     * Same value as STATION_TYPE_PARAM and STATION_TYPE.
     */
    public static final String PARAM_FAVORITE_STATION_TYPE = "stationType";

    /**
     * These three header names appear again below as X_USER_ID, X_SESSION_ID and X_HOSTNAME with
     * identical values.
     */
    public static final String PARAM_X_User_Id = "X-User-Id";
    public static final String PARAM_X_Session_Id = "X-Session-Id";
    public static final String PARAM_X_HOST_NAME = "X-hostName";

    public static final String ACCESS_TOKEN = "accessToken";
    /**
     * Same value as ARTIST_ID_PARAMETER.
     */
    public static final String ARTIST_ID_PARAM = "artistId";
    public static final String QUERY_ARTIST_PARAMETER = "queryArtist";
    public static final String QUERY_KEYWORD_PARAMETER = "queryKeyword";
    public static final String QUERY_TRACK_PARAMETER = "queryTrack";
    public static final String QUERY_STATION_PARAMETER = "queryStation";
    public static final String QUERY_BUNDLE_PARAMETER = "queryBundle";
    public static final String QUERY_TALK_SHOW_PARAMETER = "queryTalkShow";
    public static final String QUERY_TALK_THEME_PARAMETER = "queryTalkTheme";
    public static final String QUERY_FEATURED_STATION_PARAMETER = "queryFeaturedStation";
    public static final String QUERY_BEST_MATCH_PARAMETER = "bestMatch";
    public static final String QUERY_MARKET_ID = "marketId";
    public static final String QUERY_BOOST_MARKET_ID = "boostMarketId";
    /**
     * Same value as CATEGORY_ID_PARAMETER further down.
     */
    public static final String PARAM_CATEGORY_ID = "categoryId";

    public static final String CONTENT_TYPE_PARAM = "contentType";
    public static final String PLAYED_DATE = "playedDate";
    public static final String LIVE_RADIO_STATION_ID = "liveRadioStationId";
    public static final String SHOW_ID = "showId";
    public static final String STATION_TYPE = "stationType";
    public static final String CONTENT_ID = "contentId";
    public static final String SECONDS_PLAYED = "secondsPlayed";
    public static final String INSTALL_TIME = "appInstallTime";
    public static final String PLAYED_FROM = "playedFrom";

    public static final String CATEGORY_ID_PARAMETER = "categoryId";
    /**
     * Same value as CONTENT_ID. PARENT_ID and PARENT_ID_PARAM below also share one value.
     */
    public static final String CONTENT_ID_PARAM = "contentId";
    public static final String PARENT_ID = "parentId";
    public static final String FIELDS_PARAM = "fields";
    public static final String PARENT_ID_PARAM = "parentId";

    /**
     * A count held as a string, like the NUM_ values.
     */
    public static final String DEFAULT_LIVESTATION_LIMIT = "50";

    public static final String SEED_ARTIST_ID = "seedArtistId";
    public static final String SEED_TRACK_ID = "seedTrackId";
    public static final String SEED_FEATURED_STATION_ID = "featuredStationId";
    public static final String SEED_SHOW_ID = "seedShowId";
    public static final String SEED_THEME_ID = "seedThemeId";
    public static final String MIXIN_TYPE = "mixinType";

    public static final String THEME_ID_PARAM = "themeId";

    public static final String LATITUDE = "lat";
    /**
     * Longitude is lon here, while PARAM_LONGITUDE uses lng and X_LONGITUDE uses X-lng. Pick the
     * constant whose spelling the target endpoint expects.
     */
    public static final String LONGITUDE = "lon";

    public static final String X_HOSTNAME = "X-hostName";
    public static final String X_SESSION_ID = "X-Session-Id";
    public static final String X_USER_ID = "X-User-Id";

    public static final String X_LATITUDE = "X-lat";
    public static final String X_LONGITUDE = "X-lng";
    /**
     * The tracking keys are all lower case except callLetters, and most run words together without
     * separators.
     */
    public static final String TRACKING_PARM_INIT_ID = "init_id";
    public static final String TRACKING_PARM_PNAME = "pname";
    public static final String TRACKING_PARM_AT = "at";
    public static final String TRACKING_PARM_IHR_VERSION = "iheartradioversion";
    public static final String TRACKING_PARM_DEVICE_NAME = "devicename";
    public static final String TRACKING_PARM_TERMINAL_ID = "terminalid";
    public static final String TRACKING_PARM_CARRIER = "carrier";
    public static final String TRACKING_PARM_OS_VERSION = "osversion";
    public static final String TRACKING_PARM_STREAM_ID = "streamid";
    public static final String TRACKING_PARM_CLIENT_TYPE = "clienttype";
    public static final String TRACKING_PARM_CALL_LETTER = "callLetters";
    public static final String TRACKING_PARM_FB_BROADCAST = "fbbroadcast";
    public static final String TRACKING_PARM_PROFILE_ID = "profileid";
    public static final String TRACKING_PARM_DEVICE_ID = "deviceid";

    public static final String MOST_POPULAR_ARTISTS_ID = "85";

    /**
     * Default value for the init_id tracking key, kept as a string.
     */
    public static final String DEFAULT_TRACKING_INIT_ID = "8169";

    public static final String STATION_TYPES_PARAM = "stationTypes";
    public static final String DEVICE_TYPE_PARAM = "deviceType";

    public static final String PACKAGE_NAME = "packageName";

    public static final String ACCESS_TOKEN_TYPE = "accessTokenType";

    public static final String REASON = "reason";
    /**
     * Same value as STATION_ID_PARAM further down.
     */
    public static final String STATION_ID= "stationId";
    public static final String STREAM_REPORTING_STATUS = "status";
    public static final String CODE_PARAM = "code";
    public static final String POWER_AMP_PROFILE_ID = "X-IHR-Profile-ID";
    public static final String POWER_AMP_SESSION_ID = "X-IHR-Session-ID";

    public static final String OAUTH_UUID = "oauthUuid";
    /**
     * Same value as OAUTH_UUID.
     */
    public static final String GP_USER_ID = "oauthUuid";

    /**
     * Upper-case status words used as values rather than as keys.
     */
    public static final String OFFLINE = "OFFLINE";
    public static final String DISCONNECTED = "DISCONNECTED";

    public static final int GENRE_OFFSET = 0;
    /**
     * Used as an offset and a count, these two select rows 0 through 39, that is 40 rows starting
     * at index 0.
     */
    public static final int GENRE_ROW_COUNT = 40;

    public static final String PRESET_TYPE = "type";

    public final static String POST_BODY = "postBody";

    /**
     * Same value as LATITUDE above. PARAM_THEME_ID matches THEME_ID_PARAM, PARAM_FIELDS matches
     * FIELDS_PARAM, and PARAM_RECOMMENDATION_GENRE matches PARAM_GENRE_ID.
     */
    public static final String PARAM_LATITUDE = "lat";
    public static final String PARAM_LONGITUDE = "lng";
    public static final String PARAM_THEME_ID = "themeId";
    public static final String PARAM_CHANGED_SINCE = "changedSince";
    public static final String PARAM_GENRE_ID = "genreId";
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_OFFSET = "offset";
    public static final String PARAM_RECOMMENDATION_GENRE = "genreId";
    public static final String PARAM_ALL_MARKETS = "allMarkets";
    public static final String PARAM_COUNTRY_CODE = "countryCode";
    public static final String PARAM_FIELDS = "fields";
    public static final String PARAM_ETAG = "ETag";
    /**
     * Same value as ZIP_CODE further down.
     */
    public static final String PARAM_ZIPCODE = "zipCode";
    public static final String COUNTRY_CODE_US = "US";
    public static final String PARAM_CAMPAIGN_ID = "campaignId";

    /**
     * Header names in hyphenated title case, unlike the camelCase query keys above.
     */
    public final static String ACCEPT_LANGUAGE_HEADER = "Accept-Language";
    public final static String SERVER_VERSION_HEADER = "Server-Version";
    public final static String PROFILE_ID_HEADER = "Profile-Id";
    public final static String SESSION_ID_HEADER = "Session-Id";
    public final static String CLIENT_ID_HEADER = "Client-Id";
    public final static String CLIENT_PLATFORM_HEADER = "Client-Platform";
    public final static String APPLICATION_VERSION_HEADER = "Application-Version";
    public final static String NETWORK_HEADER = "Network";
    public final static String DEVICE_NAME_HEADER = "Device-Name";

    public final static String AMP_VERSION = "amp_version";

    public final static String ELAPSED_TIME = "elapsedTime";

    public final static String REPORT_PLAYLOAD = "reportPayload";

    public final static String PASSWORD = "password";

    public final static String OLD_PASSWORD_PARAM = "oldPw";

    public final static String NEW_PASSWORD_PARAM = "newPw";

    public final static String SET_CURRENT_STREAMER = "setCurrentStreamer";

    public final static String GENERATE_TOKEN = "generateToken";

    public final static String BIRTH_YEAR = "birthYear";

    public final static String GENDER = "gender";

    public final static String DEVICE_NAME_PARAM = "deviceName";

    public final static String IN_APP_SUBSCRIPTION_ID = "inAppSubscriptionId";

    public final static String EMAIL_OPTOUT = "emailOptOut";

    public final static String SEND_WELCOME_EMAIL = "sendWelcomeEmail";

    public final static String AMOUNT_PARAM = "amount";

    public final static String ZIP_CODE = "zipCode";

    public static final String CLIENT_VERSION_PARAM = "clientVersion";

    public static final String DEVICE_ID_PARAM = "deviceId";

    public static final String PLAYER_KEY_PARAM = "playerKey";

    public static final String RECORD_HISTORY = "recordHistory";
    public static final String TAC_ACCEPTED_DATE = "termsAcceptanceDate";
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";

    public static final String REPLAY = "replay";
    public static final String OWNER_PROFILE_ID_PARAM = "ownerProfileId";
    public static final String LIVE_RADIO_STATION_NAME ="liveRadioStationName";

    public static final String START_EPISODE_ID = "startEpisodeId";
    public static final String RETURN_EPISODES = "returnEpisodes";
    public static final String EPISODES_REQUESTED_PARM = "episodesRequested";


    public static final String RETURN_FULL_STATION_PARAM = "returnFullStation";

    public static final String PROFILE_ID_PARAM = "profileId";

    /**
     * Same value as PROFILE_ID_PARAM.
     */
    public static final String PROFILE_ID = "profileId";

    public static final String FEATURED_STATION_ID_PARAM = "featuredStationId";

    public static final String INCLUDE_FRIENDS = "includeFriends";

    public static final String INCLUDE_PREFERENCES = "includePreferences";

    public static final String INCLUDE_FRIENDS_PLAYS ="includeFriendsPlays";

    public static final String STATION_ID_PARAM = "stationId";

    public static final String LAST_UPDATED = "lastUpdated";

    public static final String TEMPLATE = "template";

    public static final String SEED_FIRST = "seedFirst";

    public static final String ADD_TO_FAVORITES_PARAM = "addToFavorites";

    public static final String ORDER_BY = "orderBy";

    public static final String PARAM_USER_ID = "userId";

    public static final String TRACK_ID_PARAM = "trackId";

    /**
     * Same value as SHOW_ID.
     */
    public static final String SHOW_ID_PARAM = "showId";

    public static final String SESSION_ID_PARAM = "sessionId";

    public static final String MODES = "modes";

    /**
     * SHUFFLE and SORT_POPULARITY are upper-case values, not keys.
     */
    public static final String SHUFFLE = "SHUFFLE";

    /**
     * Both end in an underscore, so something can be appended directly after them.
     */
    public static final String PARAM_NAME_INDEX = "name_";

    public static final String PARAM_VALUE_INDEX = "value_";

    public static final String SORT_POPULARITY = "POPULARITY";

    public final static String X_LOCALTIME_CACHE = "X-Localtime-Cache";
    /**
     * In date-format pattern letters this is a four-digit year, month, day and 24-hour hour, with
     * no minutes. Times of 14:00 and 14:59 on one day therefore format alike.
     */
    public final static String X_LOCALTIME_CACHE_FORMAT = "yyyy-MM-dd HH";
    public final static String X_LOCALE = "X-locale";

    public final static String EPISODE_ID_PARAM = "episodeId";
}
