/*
 * Gathers the protocol vocabulary as constants: JSON keys for requests, responses and menus,
 * command and async event names, error names and codes, version strings, station types, and a few
 * fixed locations and limits. It has no methods and holds no state; every field is implicitly
 * public, static and final. Because each value is a compile-time constant, javac copies it into
 * every class that reads it, so changing a value here takes effect only after those classes are
 * recompiled. Several names share one literal, such as "id", "name", "type", "command" and
 * "params", so a lookup by value cannot tell which constant was meant.
 */
package com.pridebex.jalsalin.connectapi.applayer;

public interface IAPISyntax {

    int LEGACY_RECENT_STATIONS_COUNT = 100;

    String RADIO = "Radio";

    /**
     * Header metadata key for the request id; it differs from _jsonReqId ("Request-Id"), so the
     * two are not interchangeable.
     */
    String _appHeaderMetaDataKeyRequestId = "id";

    String _optIncludeCommandType = "includeCommandType";

    // ////////////////////////////////
    // API Messages
    // ////////////////////////////////
    String _jsonCommonSyntaxCommand = "command";
    /**
     * Matches the value of _jsonCmdAuth, so "auth" can appear both as a key and as a command name.
     */
    String _jsonCommonSyntaxAuth = "auth";
    String _jsonCommonSyntaxParams = "params";
    String _jsonCmdPlayOnStartupMenu = "playOnStartupMenu";
    String _jsonNoOpCommand = "noOp";
    String _jsonResponseMusicGenres = "musicGenres";
    String _jsonResponseTalkGenres = "talkGenres";
    String _jsonResponseStations = "stations";
    String _jsonResponseArtists = "artists";
    String _jsonResponseCity = "city";
    String _jsonResponseState = "state";
    String _jsonResponseBand = "band";
    String _jsonResponseGenres = "genres";
    String _jsonResponseSongs = "songs";
    String _jsonResponseStation = "station";
    String _jsonResponseStatus = "status";
    String _jsonResponseArtistName = "artistName";
    String _jsonResponseAlbumName = "albumName";
    String _jsonResponseThumbsStatus = "thumbs";
    String _jsonResponseThumbsState = "thumbsState";
    /**
     * The response keys _jsonResponseId, _jsonResponseStationId and _jsonResponseSongId all read
     * "id"; which object is meant depends on where it is read.
     */
    String _jsonResponseId = "id";
    String _jsonResponseName = "name";
    String _jsonResponseStationId = "id";
    String _jsonResponseLiveStation = "liveStation";
    String _jsonResponseSeedType = "seedType";
    String _jsonResponseSeedValue = "seedValue";
    String _jsonResponseHasScanAvailable = "hasScanAvailable";
    String _jsonResponseFrequency = "frequency";
    String _jsonResponseCustomStation = "customStation";
    /**
     * Shares the "state" literal with _jsonResponseState, so both names address the same key in
     * one JSON object.
     */
    String _jsonResponsePlayerState = "state";
    String _jsonResponseIsPlaying = "isPlaying";
    String _jsonResponseMetaData = "metaData";
    String _jsonResponseTimestamp = "timestamp";
    String _jsonResponseAlbumId = "albumId";
    String _jsonResponseArtistId = "artistId";
    String _jsonResponseTrack = "track";
    String _jsonResponseTrackId = "trackId";
    String _jsonResponseTrackNumber = "trackNumber";
    String _jsonResponseTrackNameId = "trackName";
    String _jsonResponseTrackLength = "trackLength";
    String _jsonResponseTrackExplicitLyrics = "explicitLyrics";
    String _jsonResponseSongId = "id";
    String _jsonResponseSongTitleId = "title";
    String _jsonResponseCustom = "custom";
    String _jsonResponseAbout = "about";
    String _jsonResponsePrivacy = "privacy";
    String _jsonResponseErrors = "errors";
    String _jsonResponseZipcode = "zipcode";
    String _jsonResponseTerms = "terms";
    String _jsonResponseVarietyLevel = "varietyLevel";
    String _jsonResponseCities = "cities";
    String _jsonResponseStates = "states";
    String _jsonResponseStationsNearby = "nearbyStations";
    String _jsonResponseSortOrder = "sortOrder";
    String _jsonResponseDescription = "description";
    String _jsonResponseGetPlayOnStartup = "playOnStartup";

    String _jsonResponseFeatureStations = "featuredStations";
    String _jsonResponseFeaturedArtistAlbumCount = "albumCount";
    String _jsonResponseFeaturedArtistBio = "bio";
    String _jsonResponseFeaturedArtistId = "id";
    String _jsonResponseFeaturedArtistLink = "link";
    String _jsonResponseFeaturedArtistName = "name";
    String _jsonResponseFeaturedArtistSongCount = "songCount";
    String _jsonResponseFeaturedGenreArtistCategoryId = "artistCategoryId";
    String _jsonResponseFeaturedGenreId = "id";
    String _jsonResponseFeaturedGenreName = "name";
    String _jsonResponseFeaturedGenreSort = "sort";
    String _jsonResponseFeaturedGenreTrackBundleCategoryId = "trackBundleCategoryId";
    String _jsonResponseFeaturedGenreTrackCategoryId = "trackCategoryId";

    String _jsonRequestStationType = "stationType";
    String _jsonRequestKeywords = "keywords";
    String _jsonRequestArtistId = "artistId";
    /**
     * Boolean flags are sent as the strings "true" and "false" here, not as JSON booleans.
     */
    String _jsonRequestFalse = "false";
    String _jsonRequestTrue = "true";
    String _jsonRequestKey = "key";
    String _jsonRequestGenreId = "genreId";
    String _jsonRequestSortOrder = "sortOrder";
    String _jsonRequestMaxRows = "maxRows";
    String _jsonRequestDisconnectReason = "reason";

    String _jsonApiVersionKey = "ihrcp";

    // ////////////////////////////////
    // API Commands
    // ////////////////////////////////
    String _jsonCmdAuth = "auth";
    String _jsonCmdEndSession = "endSession";
    String _jsonCmdGetRecentStations = "getRecentStations";
    String _jsonCmdPlay = "play";
    String _jsonCmdPause = "pause";
    String _jsonCmdMainMenu = "mainMenu";
    /**
     * Constant names are shorter than their wire values (_jsonCmdSeek is "seekLiveStation"), so
     * search by value when tracing a command.
     */
    String _jsonCmdSeek = "seekLiveStation";
    String _jsonCmdScan = "scanLiveStation";
    String _jsonCmdSaveLive = "saveLiveStation";
    String _jsonCmdCreateCustom = "createCustomStation";
    String _jsonCmdDelete = "deleteStation";
    String _jsonCmdGetImage = "getImage";
    String _jsonCmdGetPlayerState = "getPlayerState";

    String _jsonCmdSkip = "skipSong";
    /**
     * Thumbs commands come in two pairs: the custom pair ("thumbsUpSong", "thumbsDownSong") and
     * the live pair, whose values add "Live".
     */
    String _jsonCmdThumbsUpCustom = "thumbsUpSong";
    String _jsonCmdThumbsDownCustom = "thumbsDownSong";
    String _jsonCmdThumbsUpLive = "thumbsUpLiveSong";
    String _jsonCmdThumbsDownLive = "thumbsDownLiveSong";

    String _jsonCmdAttrSongId = "songId";
    String _jsonCmdAttrRadioId = "radioId";
    String _jsonCmdSetVarietyLevel = "setVarietyLevel";

    /**
     * Short keys kept exactly as given; matching is on the literal.
     */
    String _jsonRedPayCommand = "cmd";
    String _jsonRedPayParams = "pa";

    // ////////////////////////////////
    // JSON Parameters, etc
    // ////////////////////////////////
    String _jsonRequestStationId = "stationId";
    String _jsonRequestCityId = "cityId";

    String _jsonRequestTalkCategoryId = "talkCategoryId";
    String _jsonRequestStateId = "stateId";
    String _jsonRequestZipcode = "zipcode";
    /**
     * The request sends the variety level under "level", while the response reads it from
     * "varietyLevel", so the two keys are not symmetric.
     */
    String _jsonRequestVarietyLevel = "level";
    String _jsonRequestSeedType = "seedType";
    String _jsonRequestSeedValue = "seedValue";
    String _jsonRequestSongId = "songId";
    String _jsonRequestBooleanValue = "value";
    String _jsonRequestPlayOnStartup = "playOnStartup";

    String _jsonRequestImageSubType = "subType";
    String _jsonRequestImageId = "id";
    String _jsonRequestImageType = "type";
    String _jsonRequestImageWidth = "imageWidth";
    String _jsonRequestImageHeight = "imageHeight";

    String _jsonRespAuthId = "id";
    String _jsonRespSessionId = "sessionId";
    /**
     * Thumbs states are strings, not ints: "0" for no action, "1" up, "2" down; compare them with
     * equals, not ==.
     */
    String _jsonRespThumbsStateUp = "1";
    String _jsonRespThumbsStateDown = "2";
    String _jsonRespExplicitContent = "explicitContent";
    /**
     * Variety levels are likewise the strings "1", "2" and "3".
     */
    String _jsonRespVarLevel1 = "1";
    String _jsonRespVarLevel2 = "2";
    String _jsonRespVarLevel3 = "3";
    String _jsonRespErrCode = "code";
    String _jsonRespErrDsc = "description";
    String _jsonRespLinkSuccess = "linkSuccess";
    /**
     * A prebuilt JSON body whose key and value repeat _jsonResponseStatus and
     * _jsonRespLinkSuccess; it is a literal, so it must be kept in step with those two by hand.
     */
    String TRANSPORT_LINK_SUCCESS = "{\"status\":\"linkSuccess\"}";

    String _jsonRequestSessionId = "sessionId";

    String _jsonRequestExplicitContent = "explicitContent";

    String _jsonRequestFeaturedGenreId = "featuredGenreId";
    String _jsonRequestFeaturedGenreArtistCategoryId = "artistCategoryId";
    /**
     * Another "id" key, scoped to a featured genre artist in requests.
     */
    String _jsonRequestFeaturedGenreArtistId = "id";
    String _jsonRequestFeaturedStationId = "featuredStationId";

    // Strings to support Async messages
    String _jsonAsyncStationChanged = "onStationChanged";
    /**
     * Async event names all begin with "on" and are matched exactly, so their case matters.
     */
    String _jsonAsyncMetaDataChanged = "onMetaDataChanged";
    String _jsonAsyncTrackChanged = "onTrackChanged";
    String _jsonAsyncBufferingStart = "onBufferingStart";
    String _jsonAsyncBufferingEnd = "onBufferingEnd";
    String _jsonAsyncPlayerError = "onPlayerError";
    String _jsonAsyncDMCASkipFail = "onDMCASkipFail";
    String _jsonAsyncScanAvailableChanged = "onScanAvailableChanged";
    String _jsonAsyncSessionEnd = "onSessionEnd";
    String _jsonAsyncStateChanged = "onStateChanged";
    String _jsonAsyncAttrPlayerStatus = "playerStatus";
    String _jsonAsyncAttrBuffering = "buffering";
    String _jsonAsyncLiveSongImage = "liveSongImage";
    String _jsonAsyncCustomSongImage = "customSongImage";

    /**
     * "eventID" ends in capital "ID", unlike the lowercase "id" keys, and JSON keys are
     * case-sensitive.
     */
    String _jsonEventId = "eventID";
    String _jsonEventData = "eventData";

    // ////////////////////////////////
    // API Responses
    // ////////////////////////////////
    String _jsonResponseSuccess = "success";
    String _jsonResponseFail = "fail";
    String _jsonResponsePlayerPlaying = "playerPlaying";
    String _jsonResponseCustomStations = "customStations";
    String _jsonResponseScanAvailable = "scanAvailable";
    String _jsonResponseLiveStations = "liveStations";
    String _jsonResponseThumbsStateEnabled = "thumbsStateEnabled";
    /**
     * _jsonResponseType and _jsonResponseImageType both read "type".
     */
    String _jsonResponseType = "type";
    String _jsonResponseLive = "live";
    String _jsonResponseImageType = "type";
    String _jsonResponseImageSubType = "subType";
    String _jsonResponseImageId = "id";
    String _jsonResponseImageParams = "params";
    String _jsonResponseRecentStations = "recentStations";
    String _jsonResponseAbbreviation = "abbreviation";

    // Menu, button and modal screen keys
    String _jsonMenuResponseName = "name";
    String _jsonMenuResponseParams = "params";
    String _jsonMenuResponseCommand = "command";
    String _jsonMenuResponseSelected = "selected";
    String _jsonMenuResponseMenu = "menu";
    String _jsonMenuResponseMenuText = "menuText";
    String _jsonMenuResponsePosition = "position";
    String _jsonMenuResponseActionCommand = "actionCommand";
    String _jsonMenuSubMenuListKey = "subMenuList";
    String _jsonMenuButtonListKey = "buttonList";
    String _jsonMenuButtonKey = "button";
    /**
     * The button key reads "name", the same literal as _jsonMenuResponseName.
     */
    String _jsonButtonKey = "name";
    String _jsonButtonText = "text";
    /**
     * Keys for a modal screen object: title, message, a map of buttons, the list of button keys,
     * and a timeout.
     */
    String _jsonResponseModalKey = "modalScreen";
    String _jsonModalTitle = "title";
    String _jsonModalMessage = "message";
    String _jsonModalButtonMap = "buttonMap";
    String _jsonModalButtonKeyList = "buttonKeyList";
    String _jsonModalTimeout = "timeout";

    String _jsonRequestPlayStation = "playStation";

    String _jsonResponseCallLetter = "callLetter";
    String _jsonResponseSongTitle = "songTitle";

    /**
     * A hyphenated, capitalized key, unlike the camelCase JSON keys around it.
     */
    String _jsonReqId = "Request-Id";

    /* Properties associated with
     * the getImage response
     */
    String _jsonImageResponseCommandKey = "command";
    /**
     * Equals _jsonCmdGetImage, so the getImage response echoes the command name under "command".
     */
    String _jsonImageResponseCommandValue = "getImage";
    String _jsonImageResponseImageCommand = "imageCommand";

    /* App-layer header metadata keys
     */
    String _appHeaderMetaDataKeyType = "type";
    /**
     * This header key is lowercase "subtype", while _jsonRequestImageSubType and
     * _jsonResponseImageSubType use "subType"; the two spellings are different keys.
     */
    String _appHeaderMetaDataKeySubType = "subtype";
    String _appHeaderMetaDataKeySubTypeArtist = "artist";
    /**
     * The station subtype reads "live", the same literal as STATION_TYPE_LIVE and
     * _appHeaderMetaDataKeyTypeLive.
     */
    String _appHeaderMetaDataKeySubTypeStation = "live";
    String _appHeaderMetaDataKeySubTypeTrack = "track";

    String _jsonCommand = "command";

    /*
     * Return codes and transport strings
     */
    String _errorErr = "err";

    /* Error names
     */
    String _errorNameBadCommand = "Bad command";
    /**
     * Each error name pairs with a code below; the codes run 1000 service unavailable, 1001 bad
     * command, 1002 invalid parameter, 1003 command failed, 1004 logged out, though they are not
     * declared in that order.
     */
    String _errorNameCommandFailed = "Command Failed";
    String _errorNameInvalidParameter = "Invalid Parameter";

    /* Error codes
     */
    int _errorCodeBadCommand = 1001;
    /**
     * CommandFailed is 1003 and InvalidParameter 1002, so the numbers do not follow the order of
     * the names above.
     */
    int _errorCodeCommandFailed = 1003;
    int _errorCodeInvalidParameter = 1002;

    /**
     * Logged out takes the next code after the first three, 1004.
     */
    String _errorNameUserLoggedOut = "User Is Logged Out";
    int _errorCodeUserLoggedOut = 1004;

    /**
     * Service unavailable takes 1000, below the other codes.
     */
    String _errorNameServiceUnavailable = "Service Unavailable";
    int _errorCodeServiceUnavailable = 1000;

    String _jsonParams = "params";

    String _jsonRespThumbsStateNoAction = "0";

    /**
     * Versions are strings; a plain string comparison orders these four correctly only because
     * each has a single digit before the point.
     */
    String API_VER_0_5 = "0.5";
    String API_VER_1_0 = "1.0";
    String API_VER_2_0 = "2.0";
    String API_VER_2_1 = "2.1";

    /**
     * Header type values "live" and "custom" equal STATION_TYPE_LIVE and STATION_TYPE_CUSTOM.
     */
    String _appHeaderMetaDataKeyTypeLive = "live";
    String _appHeaderMetaDataKeyTypeCustom = "custom";

    /**
     * Station type strings; "live" and "custom" also serve as header metadata values.
     */
    String STATION_TYPE_LIVE = "live";
    String STATION_TYPE_CUSTOM = "custom";
    String STATION_TYPE_TRACK = "track";
    String STATION_TYPE_ARTIST = "artist";
    String STATION_TYPE_SHOW = "show";
    String STATION_TYPE_TALK = "talk";
    String STATION_TYPE_REC = "rec";
    String STATION_TYPE_THEME = "theme";

    /**
     * Feature types for featured stations, kept separate from the station types above.
     */
    String STATION_FEATURE_TYPE_MOOD = "mood";
    String STATION_FEATURE_TYPE_GENRE = "genre";

    int _timedTextTimeout = 7;

    /**
     * Absolute http locations for the about, terms and privacy text, matching the response keys
     * "about", "terms" and "privacy".
     */
    String ABOUT_URL = "http://cdn.example/runtime/prod/common/about.txt";
    String TERMS_URL = "http://cdn.example/runtime/prod/common/terms.txt";
    String PRIVACY_URL = "http://cdn.example/runtime/prod/common/privacy.txt";

    /**
     * Has no trailing slash, so any path joined to it must supply its own leading separator.
     */
    String moodUrlBase = "http://assets.example/tools/images/themestations";

    /**
     * Option keys for async image size, named apart from the request keys imageWidth and
     * imageHeight.
     */
    String _optAsynchImageHeight = "asynchImageHeight";
    String _optAsynchImageWidth = "asynchImageWidth";

    String _jsonResponseiHeartOriginals = "iheartOriginals";
}
