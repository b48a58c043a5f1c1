/*
 * Parses radio station records from several JSON shapes into LiveStation objects and writes a flat
 * JSON form that can be read back. A raw response string goes to parseJSONList, which picks the V1
 * path (an "img_urls" table plus a "streams" array) or the V2 path (a "hits" array). Single
 * objects are read by parseStation, parsePlaylistLiveStation or getLiveStationFromV2Response.
 * Shared helpers read markets and genres into OrderedId lists and read the optional ad block into
 * a LiveObleno. marshal and unmarshal form a pair that keeps the ad fields flat at the top level
 * rather than nested.
 */
package com.pridebex.jalsalin.api;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.obleno.LiveObleno;
import com.pridebex.jalsalin.api.obleno.ZonesInfo;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A static-only utility with no instance state. Each parse path ends in the same long LiveStation
 * constructor call, so a new constructor argument has to be added in all six call sites.
 */
public final class LiveStationReader {

    /**
     * Keys ending in _v2 belong to the V2 and playlist shapes. The keys without a suffix are used
     * by V1, by the search parser and by the flat marshal/unmarshal form.
     */
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_MARKET_ID = "market_id";
    private static final String JSON_KEY_MARKET_ID_v2 = "marketId";
    private static final String JSON_KEY_GENRE_ID = "genre_id";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_SORT_ORDER = "sort_order";
    private static final String JSON_KEY_SORT_ORDER_v2 = "sortIndex";
    private static final String JSON_KEY_DESCRIPTION = "description";
    private static final String JSON_KEY_FREQUENCY = "frequency";
    private static final String JSON_KEY_FREQUENCY_v2 = "freq";
    private static final String JSON_KEY_CUME = "cume";
    private static final String JSON_KEY_BAND = "band";
    private static final String JSON_KEY_CALL_LETTERS_v2 = "callLetters";
    private static final String JSON_KEY_CALL_LETTER_ROYALTY = "callLetterRoyalty";
    private static final String JSON_KEY_CALL_LETTTERS = "call_letters";
    private static final String JSON_KEY_CITY = "city";
    private static final String JSON_KEY_LOGO = "logo";
    private static final String JSON_KEY_FORMAT = "format";
    private static final String JSON_KEY_STATE = "state";
    private static final String JSON_KEY_STATE_ABBRV = "stateAbbreviation";
    private static final String JSON_KEY_PROVIDER_ID = "provider_id";
    private static final String JSON_KEY_PROVIDER_NAME_v2 = "provider";
    private static final String JSON_KEY_PROVIDER_NAME = "provider_name";
    private static final String JSON_KEY_ORIGIN_CITY = "origin_city";
    private static final String JSON_KEY_ORIGIN_STATE = "origin_state";
    private static final String JSON_KEY_LARGE_LOGO = "large_logo";
    private static final String JSON_KEY_STATION_SITE_v2 = "website";
    private static final String JSON_KEY_STATION_SITE = "station_site";
    private static final String JSON_KEY_TIMELINE = "timeline";
    private static final String JSON_KEY_TWITTER = "twitter";
    private static final String JSON_KEY_FEED = "feed";
    private static final String JSON_KEY_SOCIAL = "social";
    private static final String JSON_KEY_FEEDS = "feeds";
    private static final String JSON_KEY_IMAGE_URL = "image_url";
    private static final String JSON_KEY_IMAGE_URL_ID = "image_url_id";
    private static final String JSON_KEY_ACTION = "action";
    private static final String JSON_KEY_IS_ACTIVE = "isActive";

    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_HITS = "hits";
    private static final String JSON_KEY_URL_PRIMARY = "primary";
    private static final String JSON_KEY_URL_ORIGIN = "origin";
    private static final String JSON_KEY_URL_PIVOT_HLS_STREAM = "pivot_hls_stream";
    private static final String JSON_KEY_URL_HLS_STREAM = "hls_stream";
    private static final String JSON_KEY_URL_SHOUTCAST_STREAM = "shoutcast_stream";
    private static final String JSON_KEY_URL_PLS_STREAM = "pls_stream";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_LAST_MODIFIED_DATE = "lastModifiedDate";
    private static final String JSON_KEY_LAST_MODIFIED_DATE_v2 = "modified";
    private static final String JSON_KEY_OBLENO = "obleno";
    private static final String JSON_KEY_OBLENO_ZONE = "oblenoZones";
    private static final String JSON_KEY_OBLENO_HOST = "oblenoHost";
    private static final String JSON_KEY_OBLENO_PUBLISHER_ID = "publisher_id";
    private static final String JSON_KEY_AUDIO_EXCHANGE_ZONE = "audio-exchange-zone";
    private static final String JSON_KEY_AUDIO_FILL_ZONE = "audio-fill-zone";
    private static final String JSON_KEY_DISPLAY_ZONE = "display-zone";
    private static final String JSON_KEY_AUDIO_ZONE = "audio-zone";
    private static final String JSON_KEY_OPTIMIZED_AUDIO_FILL_ZONE = "optimized-audio-fill-zone";
    private static final String JSON_KEY_OBLENO_ENABLED = "enableOblenoTargeting";
    private static final String JSON_KEY_REG_GATE = "regGate";

    /**
     * Placeholders at the start of a V1 logo template. constructLogoUrl replaces them with entries
     * 1 and 2 of the response's "img_urls" table.
     */
    private static final String IMG_URL_1 = "{img_url_1}";
    private static final String IMG_URL_2 = "{img_url_2}";

    /**
     * These are assigned in the static block below, which runs before any parse method can be
     * called.
     */
    private static final String JSON_ARRAY_STREAM;
    private static final String JSON_ARRAY_STREAMS;
    private static final String JSON_ARRAY_GENRES;
    private static final String JSON_ARRAY_MARKETS;
    private static final String JSON_ARRAY_IMG_URLS;
    /**
     * Zero fallbacks. orderedIdParser uses NO_MARKET_ID for every missing id, genre ids included.
     */
    private static final int NO_GENRE_ID = 0;
    private static final int NO_MARKET_ID = 0;

    private static final int NO_SORT_ORDER = 0;

    /**
     * The switch in action() matches these case-sensitively; "add" matches neither value.
     */
    private static final String VALUE_ADD_ACTION = "Add";
    private static final String VALUE_DELETE_ACTION = "Delete";

    /**
     * Method references that expose the parsers through the ParseResponse interface. The list
     * parser takes the raw response string, and the other two take one already-parsed object.
     */
    public static final ParseResponse<List<LiveStation>, String> LIST_FROM_JSON_STRING = LiveStationReader::parseJSONList;
    public static final ParseResponse<LiveStation, JSONObject> FROM_JSON_OBJECT = LiveStationReader::parseStation;
    public static final ParseResponse<LiveStation, JSONObject> FROM_PLAYLIST_JSON_OBJECT = LiveStationReader::parsePlaylistLiveStation;

    static {
        JSON_ARRAY_MARKETS = "markets";
        JSON_ARRAY_GENRES = "genres";
        JSON_ARRAY_STREAMS = "streams";
        // Both names map to "streams". In V1 responses it holds the station array, while in V2
        // station objects it holds an object of stream URLs.
        JSON_ARRAY_STREAM = "streams";
        JSON_ARRAY_IMG_URLS = "img_urls";
    }

    /**
     * A null result means the key is missing. A URL containing the first placeholder has every
     * occurrence swapped for a fixed base address, and any other URL is returned unchanged.
     */
    private static String logoUrl(String key, JSONObject station) {
        String logoUrl = station.optString(key, null);
        if (logoUrl != null && logoUrl.contains("{img_url_1}")) {
            String newUrl = "http://img.cdn.example/media/mlib";
            return logoUrl.replace("{img_url_1}", newUrl);
        }
        return logoUrl;
    }

    /**
     * Reads a flat station object, as search results deliver it. Call letters come from
     * "call_letters" and fall back to "callLetters". Cume defaults to "0". Markets, genres and
     * action are passed as null, and only the ad block is parsed further.
     */
    private static LiveStation searchParseLiveStation(JSONObject station) throws JSONException {
        return new LiveStation(
                station.optInt(JSON_KEY_ID),
                ProcessJson.optNonNullString(station, JSON_KEY_NAME, null),
                station.optInt("playCount", 0),
                station.optLong("lastPlayedDate", 0),
                station.optLong("registeredDate", 0),
                false,
                ProcessJson.optNonNullString(station, JSON_KEY_DESCRIPTION, null),
                ProcessJson.optNonNullString(station, JSON_KEY_FREQUENCY, null),
                ProcessJson.optNonNullString(station, JSON_KEY_CUME, "0"),
                ProcessJson.optNonNullString(station, JSON_KEY_BAND, null),
                ProcessJson.optNonNullString(station, JSON_KEY_CALL_LETTER_ROYALTY, null),
                ProcessJson.optNonNullString(station, JSON_KEY_CALL_LETTTERS,
                        ProcessJson.optNonNullString(station, JSON_KEY_CALL_LETTERS_v2, null)),
                ProcessJson.optNonNullString(station, JSON_KEY_CITY, null),
                logoUrl(JSON_KEY_LOGO, station),
                ProcessJson.optNonNullString(station, JSON_KEY_URL, null),
                ProcessJson.optNonNullString(station, JSON_KEY_URL_HLS_STREAM, null),
                ProcessJson.optNonNullString(station, JSON_KEY_FORMAT, null),
                ProcessJson.optNonNullString(station, JSON_KEY_STATE, null),
                ProcessJson.optNonNullString(station, JSON_KEY_PROVIDER_ID, null),
                ProcessJson.optNonNullString(station, JSON_KEY_PROVIDER_NAME, null),
                ProcessJson.optNonNullString(station, JSON_KEY_ORIGIN_CITY, null),
                ProcessJson.optNonNullString(station, JSON_KEY_ORIGIN_STATE, null),
                logoUrl(JSON_KEY_LARGE_LOGO, station),
                ProcessJson.optNonNullString(station, JSON_KEY_STATION_SITE, null),
                ProcessJson.optNonNullString(station, JSON_KEY_TIMELINE, null),
                ProcessJson.optNonNullString(station, JSON_KEY_TWITTER, null),
                NO_SORT_ORDER, null,
                station.optLong(JSON_KEY_LAST_MODIFIED_DATE), null, false, null,
                null, oblenoFromStation(station), null, false, null, null);
    }

    // Station details come from the first element of the content array
    static LiveStation parsePlaylistLiveStation(JSONObject jsonObject) throws JSONException {
        // Throws JSONException if "content" is missing or empty, because element 0 is required.
        final JSONObject station = jsonObject
                .getJSONArray(JSON_KEY_CONTENT)
                .getJSONObject(0);
        // Markets are read with the V2 key names ("marketId", "sortIndex") from the inner content
        // element.
        final MarkersParser markersParser =
                new MarkersParser(orderedIdParser(JSON_KEY_MARKET_ID_v2, JSON_KEY_SORT_ORDER_v2, JSON_KEY_NAME));
        final List<LiveStation.OrderedId> marketIds = ProcessJson.objectsFromArray(parseJSONArray(station, JSON_ARRAY_MARKETS), markersParser);
        // Genres come from the outer playlist object, not from the content element. When the array
        // is missing, the list is empty.
        final List<LiveStation.OrderedId> genreIds = ProcessJson.objectsFromArray(parseJSONArray(jsonObject, JSON_ARRAY_GENRES), orderedIdParser(JSON_KEY_ID, JSON_KEY_SORT_ORDER_v2, JSON_KEY_NAME));
        // The outer name wins; the inner name is used only when the outer one is absent. The
        // fallback is computed eagerly either way.
        String name = Optional.ofNullable(ProcessJson.optNonNullString(jsonObject, JSON_KEY_NAME, null)).orElse(
                ProcessJson.optNonNullString(station, JSON_KEY_NAME, null)
        );

        // Id, play counts, dates and last-modified come from the outer object, while all
        // descriptive fields come from the content element.
        return new LiveStation(
                jsonObject.optInt(JSON_KEY_ID),
                name,
                jsonObject.optInt("playCount", 0),
                jsonObject.optLong("lastPlayedDate", 0),
                jsonObject.optLong("registeredDate", 0),
                false,
                ProcessJson.optNonNullString(station, JSON_KEY_DESCRIPTION, null),
                ProcessJson.optNonNullString(station, JSON_KEY_FREQUENCY, null),
                ProcessJson.optNonNullString(station, JSON_KEY_CUME, "0"),
                ProcessJson.optNonNullString(station, JSON_KEY_BAND, null),
                ProcessJson.optNonNullString(station, JSON_KEY_CALL_LETTER_ROYALTY, null),
                ProcessJson.optNonNullString(station, JSON_KEY_CALL_LETTTERS,
                        ProcessJson.optNonNullString(station, JSON_KEY_CALL_LETTERS_v2, null)),
                ProcessJson.optNonNullString(station, JSON_KEY_CITY, null),
                logoUrl(JSON_KEY_LOGO, station),
                ProcessJson.optNonNullString(station, JSON_KEY_URL, null),
                ProcessJson.optNonNullString(station, JSON_KEY_URL_HLS_STREAM, null),
                ProcessJson.optNonNullString(station, JSON_KEY_FORMAT, null),
                ProcessJson.optNonNullString(station, JSON_KEY_STATE, null),
                ProcessJson.optNonNullString(station, JSON_KEY_PROVIDER_ID, null),
                ProcessJson.optNonNullString(station, JSON_KEY_PROVIDER_NAME, null),
                ProcessJson.optNonNullString(station, JSON_KEY_ORIGIN_CITY, null),
                ProcessJson.optNonNullString(station, JSON_KEY_ORIGIN_STATE, null),
                logoUrl(JSON_KEY_LARGE_LOGO, station),
                ProcessJson.optNonNullString(station, JSON_KEY_STATION_SITE, null),
                ProcessJson.optNonNullString(station, JSON_KEY_TIMELINE, null),
                ProcessJson.optNonNullString(station, JSON_KEY_TWITTER, null),
                NO_SORT_ORDER, null,
                jsonObject.optLong(JSON_KEY_LAST_MODIFIED_DATE), null, false, marketIds,
                genreIds, oblenoFromStation(station), null, false, null, null);
    }

    /**
     * This public entry point delegates to the search-shape parser, so markets and genres stay
     * null.
     */
    public static LiveStation parseStation(JSONObject station) throws JSONException {
        return searchParseLiveStation(station);
    }

    /**
     * getJSONArray requires "hits"; parseJSONList only takes this path when that key is non-null.
     */
    private static List<LiveStation> parseV2Station(JSONObject result) throws JSONException {
        return ProcessJson.objectsFromArray(result.getJSONArray(JSON_KEY_HITS), TO_STATION_V2);
    }

    /**
     * Reads the nested ad block. The result is empty when "obleno" is absent or its publisher id
     * is empty. Otherwise it is present, with zones that may be empty.
     */
    private static Optional<LiveObleno> oblenoFromStation(JSONObject stationJson) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null. A non-object value
        // under "obleno" makes getJSONObject throw and fails the whole station.
        if (stationJson.isNull(JSON_KEY_OBLENO)) {
            return Optional.empty();
        }

        JSONObject oblenoJson = stationJson.getJSONObject(JSON_KEY_OBLENO);
        String publisherId = oblenoJson.optString(JSON_KEY_OBLENO_PUBLISHER_ID, "");
        // optString with no fallback returns an empty string for a missing key, so this Optional
        // is present even without a host.
        Optional<String> host = Optional.ofNullable(oblenoJson.optString(JSON_KEY_OBLENO_HOST));
        // Targeting defaults to true in this nested form, whereas oblenoFromFlat defaults it to
        // false.
        boolean enableOblenoTarget = oblenoJson.optBoolean(JSON_KEY_OBLENO_ENABLED, true);

        // An empty publisher id discards the whole block, even if zones and host are present.
        if (publisherId.isEmpty()) {
            return Optional.empty();
        }

        Optional<ZonesInfo> zonesInfo;

        try {
            // Zones are read from the station's top-level "oblenoZones" object, not from inside
            // "obleno". Any missing zone key throws here, which empties the whole zone set while
            // the publisher id is still returned.
            JSONObject zonesJson = stationJson.getJSONObject(JSON_KEY_OBLENO_ZONE);
            zonesInfo = Optional.ofNullable(new ZonesInfo.Builder()
                    .setAudioExchangeZone(zonesJson.getString(JSON_KEY_AUDIO_EXCHANGE_ZONE))
                    .setAudioFillZone(zonesJson.getString(JSON_KEY_AUDIO_FILL_ZONE))
                    .setDisplayZone(zonesJson.getString(JSON_KEY_DISPLAY_ZONE))
                    .setAudioZone(zonesJson.getString(JSON_KEY_AUDIO_ZONE))
                    .setOptimizedAudioFillZone(zonesJson.getString(JSON_KEY_OPTIMIZED_AUDIO_FILL_ZONE))
                    .build());
        } catch (JSONException e) {
            zonesInfo = Optional.empty();
        }

        // This point is reached only with a non-empty publisher id.
        return Optional.of(new LiveObleno(publisherId, zonesInfo, host, enableOblenoTarget));
    }

    /**
     * Reads the flat form written by marshal, where the ad fields sit at the top level. An absent
     * or JSON-null "publisher_id" means no ad block.
     */
    private static Optional<LiveObleno> oblenoFromFlat(JSONObject stationJson) throws JSONException {
        if (stationJson.isNull(JSON_KEY_OBLENO_PUBLISHER_ID)) {
            return Optional.empty();
        }

        Optional<ZonesInfo> zonesInfo;

        // Only the audio-exchange-zone key decides whether zones are read. Once it is present, the
        // other four zone keys are required, and a missing one throws out of unmarshal entirely
        // instead of just emptying the zones.
        if (!stationJson.isNull(JSON_KEY_AUDIO_EXCHANGE_ZONE)) {
            zonesInfo = Optional.ofNullable(new ZonesInfo.Builder()
                    .setAudioExchangeZone(stationJson.getString(JSON_KEY_AUDIO_EXCHANGE_ZONE))
                    .setAudioFillZone(stationJson.getString(JSON_KEY_AUDIO_FILL_ZONE))
                    .setDisplayZone(stationJson.getString(JSON_KEY_DISPLAY_ZONE))
                    .setAudioZone(stationJson.getString(JSON_KEY_AUDIO_ZONE))
                    .setOptimizedAudioFillZone(stationJson.getString(JSON_KEY_OPTIMIZED_AUDIO_FILL_ZONE))
                    .build());
        } else {
            zonesInfo = Optional.empty();
        }

        Optional<String> host = Optional.ofNullable(stationJson.optString(JSON_KEY_OBLENO_HOST));
        // getString is safe here, because the isNull check at the top already confirmed the key
        // holds a value.
        String publisherId = stationJson.getString(JSON_KEY_OBLENO_PUBLISHER_ID);
        boolean enableOblenoTargeting = stationJson.optBoolean(JSON_KEY_OBLENO_ENABLED, false);

        return Optional.of(new LiveObleno(publisherId, zonesInfo, host, enableOblenoTargeting));
    }

    /**
     * Requires an integer "id" and a boolean "isActive"; a station without either throws
     * JSONException. Other fields default to empty strings or zero.
     */
    public static LiveStation getLiveStationFromV2Response(JSONObject stationJson) throws JSONException {
        String logo = parseJSONString(stationJson, JSON_KEY_LOGO);
        String streamUrl;
        String hlsStream;
        String pivotHlsStream;
        if (!stationJson.isNull(JSON_ARRAY_STREAM)) {
            // A V2 "streams" value must be an object; an array or string under that key makes
            // getJSONObject throw.
            JSONObject jsonStreamObject = stationJson.getJSONObject(JSON_ARRAY_STREAM);
            streamUrl = parseJSONString(jsonStreamObject, JSON_KEY_URL_SHOUTCAST_STREAM);
            // The shoutcast URL is preferred. The pls URL is used when shoutcast is missing or
            // empty, and the result may still be "".
            if (TextUtils.isEmpty(streamUrl)) {
                streamUrl = parseJSONString(jsonStreamObject, JSON_KEY_URL_PLS_STREAM);
            }
            hlsStream = parseJSONString(jsonStreamObject, JSON_KEY_URL_HLS_STREAM);
            pivotHlsStream = parseJSONString(jsonStreamObject, JSON_KEY_URL_PIVOT_HLS_STREAM);
        } else {
            // Without a streams object, all three URLs become empty strings rather than null.
            streamUrl = "";
            hlsStream = "";
            pivotHlsStream = "";
        }

        // An active station maps to Add and an inactive one to Delete. A V2 station therefore
        // always carries an action, unlike V1, where it may be null.
        LiveStation.Action action = stationJson.getBoolean("isActive") ? LiveStation.Action.Add
                : LiveStation.Action.Delete;
        String providerName = parseJSONString(stationJson, JSON_KEY_PROVIDER_NAME_v2);
        // The provider id is derived by exact, case-sensitive comparison with one provider name. A
        // match gives "1"; anything else, including "", gives "0".
        String providerId = providerName.equals("Clear Channel") ? "1" : "0";
        // When the key is missing, the station is treated as not gated.
        final Boolean registrationGate = stationJson.optBoolean(LiveStationReader.JSON_KEY_REG_GATE, false);

        // MarkersParser collects city and state while the markets array is walked. The
        // objectsFromArray call below must run before markersParser.city() and the related getters
        // are read, or those getters return null.
        final MarkersParser markersParser =
                new MarkersParser(orderedIdParser(JSON_KEY_MARKET_ID_v2, JSON_KEY_SORT_ORDER_v2, JSON_KEY_NAME));
        final List<LiveStation.OrderedId> marketIds = ProcessJson.objectsFromArray(parseJSONArray(stationJson, JSON_ARRAY_MARKETS), markersParser);
        final List<LiveStation.OrderedId> genreIds = ProcessJson.objectsFromArray(parseJSONArray(stationJson, JSON_ARRAY_GENRES), orderedIdParser(JSON_KEY_ID, JSON_KEY_SORT_ORDER_v2, JSON_KEY_NAME));
        // Twitter is nested under "social" in V2. Without that object, the URL stays "".
        String twitterUrl = "";
        if (!stationJson.isNull(JSON_KEY_SOCIAL)) {
            final JSONObject twitter = stationJson.getJSONObject(JSON_KEY_SOCIAL);
            twitterUrl = parseJSONString(twitter, JSON_KEY_TWITTER);
        }

        // The feed URL from "feeds.feed" is passed in the argument slot that the V1 parser fills
        // from "timeline".
        String feedUrl = "";
        if (!stationJson.isNull(JSON_KEY_FEEDS)) {
            final JSONObject feed = stationJson.getJSONObject(JSON_KEY_FEEDS);
            feedUrl = parseJSONString(feed, JSON_KEY_FEED);
        }

        // The same logo string fills both the logo and the large-logo slots. City, state and
        // origin come from the primary market found in the markets walk, and are null if no market
        // is flagged primary or origin.
        return new LiveStation(
                stationJson.getInt(JSON_KEY_ID),
                stationJson.optString(JSON_KEY_NAME),
                stationJson.optInt("playCount", 0),
                stationJson.optLong("lastPlayedDate", 0),
                stationJson.optLong("registeredDate", 0),
                false,
                filterSpecialChars(parseJSONString(stationJson, JSON_KEY_DESCRIPTION)),
                parseJSONString(stationJson, JSON_KEY_FREQUENCY_v2),
                ProcessJson.optNonNullString(stationJson, JSON_KEY_CUME, "0"),
                parseJSONString(stationJson, JSON_KEY_BAND),
                parseJSONString(stationJson, JSON_KEY_CALL_LETTER_ROYALTY),
                parseJSONString(stationJson, JSON_KEY_CALL_LETTERS_v2),
                markersParser.city(),
                logo,
                streamUrl,
                hlsStream,
                parseJSONString(stationJson, JSON_KEY_FORMAT),
                markersParser.state(),
                providerId,
                providerName,
                markersParser.originCity(),
                markersParser.originState(),
                logo,
                parseJSONString(stationJson, JSON_KEY_STATION_SITE_v2),
                feedUrl,
                twitterUrl,
                NO_SORT_ORDER, null,
                parseJSONLong(stationJson, JSON_KEY_LAST_MODIFIED_DATE_v2),
                action, false, marketIds, genreIds, oblenoFromStation(stationJson), null, registrationGate, markersParser.marketName(), pivotHlsStream);
    }

    /**
     * Returns Add or Delete for an exact match. It returns null when the key is missing or JSON
     * null, and also for any other value.
     */
    private static LiveStation.Action action(JSONObject station) throws JSONException {
        LiveStation.Action action = null;
        if (!station.isNull(JSON_KEY_ACTION)) {
            final String actionTitle = station.getString(JSON_KEY_ACTION);
            switch (actionTitle) {
                case VALUE_ADD_ACTION:
                    action = LiveStation.Action.Add;
                    break;
                case VALUE_DELETE_ACTION:
                    action = LiveStation.Action.Delete;
                    break;
            }
        }
        return action;
    }

    /**
     * Builds the V1 per-station parser around the response's image table, so that each logo
     * template in the same response resolves against that one table.
     */
    private static ProcessJson.JSONObjectTo<LiveStation> stations(final SparseArray<String> imgUrlMap) {
        return new ProcessJson.JSONObjectTo<LiveStation>() {
            @Override
            public LiveStation toResult(JSONObject station) throws JSONException {
                // V1 markets and genres use the snake_case keys "market_id", "genre_id" and
                // "sort_order".
                final List<LiveStation.OrderedId> marketIds =
                        ProcessJson.objectsFromArray(parseJSONArray(station, JSON_ARRAY_MARKETS),
                                orderedIdParser(JSON_KEY_MARKET_ID, JSON_KEY_SORT_ORDER,
                                        JSON_KEY_NAME));
                final List<LiveStation.OrderedId> genreIds = ProcessJson.objectsFromArray(
                        parseJSONArray(station, JSON_ARRAY_GENRES),
                        orderedIdParser(JSON_KEY_GENRE_ID, JSON_KEY_SORT_ORDER, JSON_KEY_NAME));
                // V1 stations never carry an ad block (Optional.empty()) and never carry a
                // registration gate. Their action comes from the optional "action" string.
                return new LiveStation(
                        station.getInt(JSON_KEY_ID),
                        station.optString(JSON_KEY_NAME),
                        station.optInt("playCount", 0),
                        station.optLong("lastPlayedDate", 0),
                        station.optLong("registeredDate", 0),
                        false,
                        filterSpecialChars(parseJSONString(station, JSON_KEY_DESCRIPTION)),
                        parseJSONString(station, JSON_KEY_FREQUENCY),
                        ProcessJson.optNonNullString(station, JSON_KEY_CUME, "0"),
                        parseJSONString(station, JSON_KEY_BAND),
                        parseJSONString(station, JSON_KEY_CALL_LETTER_ROYALTY),
                        parseJSONString(station, JSON_KEY_CALL_LETTTERS),
                        parseJSONString(station, JSON_KEY_CITY),
                        constructLogoUrl(parseJSONString(station, JSON_KEY_LOGO), imgUrlMap),
                        parseJSONString(station, JSON_KEY_URL),
                        parseJSONString(station, JSON_KEY_URL_HLS_STREAM),
                        parseJSONString(station, JSON_KEY_FORMAT),
                        parseJSONString(station, JSON_KEY_STATE),
                        parseJSONString(station, JSON_KEY_PROVIDER_ID),
                        parseJSONString(station, JSON_KEY_PROVIDER_NAME),
                        parseJSONString(station, JSON_KEY_ORIGIN_CITY),
                        parseJSONString(station, JSON_KEY_ORIGIN_STATE),
                        constructLogoUrl(parseJSONString(station, JSON_KEY_LARGE_LOGO), imgUrlMap),
                        parseJSONString(station, JSON_KEY_STATION_SITE),
                        parseJSONString(station, JSON_KEY_TIMELINE),
                        parseJSONString(station, JSON_KEY_TWITTER),
                        NO_SORT_ORDER,
                        null,
                        parseJSONLong(station, JSON_KEY_LAST_MODIFIED_DATE),
                        action(station),
                        false, marketIds, genreIds, Optional.empty(), null, false, null, null);
            }
        };
    }

    /**
     * Both "img_urls" and "streams" are required arrays. The image table is built first because
     * every station's logo resolution depends on it.
     */
    private static List<LiveStation> parseV1Station(JSONObject response) throws JSONException {
        final SparseArray<String> imgUrlMap =
                ProcessJson.sparseArray(ProcessJson.objectsFromArray(response.getJSONArray(
                        JSON_ARRAY_IMG_URLS), new ProcessJson.JSONObjectTo<Pair<Integer, String>>() {
                    @Override
                    public Pair<Integer, String> toResult(JSONObject imgUrl) throws JSONException {
                        // Each entry maps an integer "image_url_id" to its base URL. A missing id
                        // or URL throws and fails the whole list.
                        return Pair.create(imgUrl.getInt(JSON_KEY_IMAGE_URL_ID),
                                imgUrl.getString(JSON_KEY_IMAGE_URL));
                    }
                }));
        // Stations are parsed in array order, so the list keeps the response order.
        return ProcessJson
                .objectsFromArray(response.getJSONArray(JSON_ARRAY_STREAMS), stations(imgUrlMap));
    }

    static List<LiveStation> parseJSONList(String entity) throws IHRDataError, JSONException {
        // The raw string goes through EntityWithParser's error check before it is parsed as JSON.
        EntityWithParser.handleErrorFromT3Service(entity);
        JSONObject response = new JSONObject(entity);

        //V1 and V2 response has different structure
        if (response.isNull(JSON_KEY_HITS)) {
            return parseV1Station(response);
        } else {
            return parseV2Station(response);
        }
    }

    /**
     * Missing keys give "", never null. That is why callers like filterSpecialChars and
     * constructLogoUrl can use the result directly.
     */
    private static String parseJSONString(JSONObject jObject, String jKey) throws JSONException {
        return jObject.optString(jKey, "");
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    private static long parseJSONLong(JSONObject jObject, String jKey) throws JSONException {
        return jObject.optLong(jKey, 0);
    }

    /**
     * Substitutes an empty array for a missing or non-array value, so the list built from it is
     * empty instead of failing.
     */
    private static JSONArray parseJSONArray(JSONObject jObject, String jKey) throws JSONException {
        final JSONArray jArray = jObject.optJSONArray(jKey);
        return jArray != null ? jArray : new JSONArray();
    }

    /**
     * Reads the value as a string and parses it, so both 12 and "12" give 12. Absent or JSON null
     * gives the fallback. A non-integer string such as "12a" throws NumberFormatException, which
     * is not caught here.
     */
    private static int optParsedInt(JSONObject json, String key, int fallback) throws JSONException {
        if (json.isNull(key)) {
            return fallback;
        }
        return Integer.parseInt(json.getString(key));
    }

    /**
     * Builds an OrderedId parser for a given set of key names, which lets V1, V2 and playlist
     * markets and genres share one implementation. Missing ids and sort orders become 0, and a
     * missing name becomes "".
     */
    private static ProcessJson.JSONObjectTo<LiveStation.OrderedId> orderedIdParser(final String idName,
                                                                                   final String sortOrderName,
                                                                                   final String nameName) {
        return new ProcessJson.JSONObjectTo<LiveStation.OrderedId>() {

            @Override
            public LiveStation.OrderedId toResult(JSONObject json) throws JSONException {
                return new LiveStation.OrderedId(optParsedInt(json, idName, NO_MARKET_ID),
                        optParsedInt(json, sortOrderName, NO_SORT_ORDER),
                        json.optString(nameName));
            }
        };
    }

    /**
     * A decorator around another OrderedId parser that also records details of the first primary
     * market it sees. It holds state, so each station needs a new instance; both call sites create
     * one per station.
     */
    private static final class MarkersParser implements ProcessJson.JSONObjectTo<LiveStation.OrderedId> {

        private ProcessJson.JSONObjectTo<LiveStation.OrderedId> mSlave;
        private boolean mPrimaryMarketFound;
        private String mOriginCity;
        private String mOriginState;
        private String mCity;
        private String mState;
        private String mMarketName;

        public MarkersParser(ProcessJson.JSONObjectTo<LiveStation.OrderedId> slave) {
            mSlave = slave;
        }

        @Override
        public LiveStation.OrderedId toResult(JSONObject json) throws JSONException {
            // Only the first market flagged primary or origin is captured. Later flagged markets
            // are still converted but leave the recorded fields unchanged.
            if (!mPrimaryMarketFound && checkIfPrimaryMarket(json)) {
                mPrimaryMarketFound = true;
                // Origin and current location are filled from the same market, so city equals
                // origin city and state equals origin state.
                mOriginCity = parseJSONString(json, JSON_KEY_CITY);
                mOriginState = parseJSONString(json, JSON_KEY_STATE_ABBRV);
                mState = parseJSONString(json, JSON_KEY_STATE_ABBRV);
                mCity = parseJSONString(json, JSON_KEY_CITY);
                mMarketName = parseJSONString(json, JSON_KEY_NAME);
            }
            // Every market is delegated, flagged or not, so the returned id list covers the whole
            // array.
            return mSlave.toResult(json);
        }

        public String originCity() {
            return mOriginCity;
        }

        public String originState() {
            return mOriginState;
        }

        public String state() {
            return mState;
        }

        public String city() {
            return mCity;
        }

        public String marketName() {
            return mMarketName;
        }

        /**
         * Either flag qualifies a market. A missing or non-boolean value counts as false.
         */
        private boolean checkIfPrimaryMarket(JSONObject market) {
            return market.optBoolean(JSON_KEY_URL_PRIMARY, false) || market.optBoolean(JSON_KEY_URL_ORIGIN, false);
        }
    }

    /**
     * Assumes the placeholder starts the template. For "{img_url_1}/a.png" with table entry 1
     * equal to B, the result is "B/a.png". A template containing neither placeholder, including
     * "", yields "".
     */
    private static String constructLogoUrl(String logoUrlTemplate, SparseArray<String> imgUrlMap) {
        StringBuilder urlBuilder = new StringBuilder();
        if (logoUrlTemplate.indexOf(IMG_URL_1) >= 0) {
            urlBuilder.append(imgUrlMap.get(new Integer(1)));
            urlBuilder.append(logoUrlTemplate.substring(IMG_URL_1.length()));
        } else if (logoUrlTemplate.indexOf(IMG_URL_2) >= 0) {
            urlBuilder.append(imgUrlMap.get(new Integer(2)));
            urlBuilder.append(logoUrlTemplate.substring(IMG_URL_2.length()));
        }
        return urlBuilder.toString();
    }

    /**
     * Replaces the first backslash-quote pair with a plain quote, so "Rock \'n roll" becomes "Rock
     * 'n roll". Later pairs are left as they are.
     */
    private static String filterSpecialChars(String text) {
        StringBuilder sb = new StringBuilder(text);
        final int quoteIndex = sb.indexOf("\\'");
        if (quoteIndex > 0) {
            sb.replace(quoteIndex, quoteIndex + 2, "'");
        }
        return sb.toString();
    }

    /**
     * Writes the flat shape that unmarshal reads: ad fields and zones sit at the top level instead
     * of under "obleno". In org.json, putting a null value removes the key, so null getters leave
     * their keys out. A JSONException is logged and the partly filled object is still returned.
     */
    public static JSONObject marshal(LiveStation station) {
        // Cume, call-letter royalty, play count, last-played date, markets and genres are not
        // written. After a round trip through unmarshal, they come back as "0", "", 0, 0 and empty
        // lists.
        JSONObject result = new JSONObject();
        try {
            result.put(JSON_KEY_ID, station.getId());
            result.put(JSON_KEY_NAME, station.getName());
            result.put(JSON_KEY_DESCRIPTION, station.getDescription());
            result.put(JSON_KEY_FREQUENCY, station.getFrequency());
            result.put(JSON_KEY_BAND, station.getBand());
            result.put(JSON_KEY_CALL_LETTTERS, station.getCallLetter());
            result.put(JSON_KEY_CITY, station.getCity());
            result.put(JSON_KEY_LOGO, station.getLogoUrl());
            result.put(JSON_KEY_URL, station.getStreamUrl());
            result.put(JSON_KEY_URL_HLS_STREAM, station.getHlsStreamUrl());
            result.put(JSON_KEY_FORMAT, station.getFormat());
            result.put(JSON_KEY_STATE, station.getState());
            result.put(JSON_KEY_PROVIDER_ID, station.getProviderId());
            result.put(JSON_KEY_PROVIDER_NAME, station.getProviderName());
            result.put(JSON_KEY_ORIGIN_CITY, station.getOriginCity());
            result.put(JSON_KEY_ORIGIN_STATE, station.getOriginState());
            result.put(JSON_KEY_LARGE_LOGO, station.getLargeLogoUrl());
            result.put(JSON_KEY_STATION_SITE, station.getStationSite());
            result.put(JSON_KEY_TIMELINE, station.getTimeline());
            result.put(JSON_KEY_TWITTER, station.getTwitter());
            result.put(JSON_KEY_LAST_MODIFIED_DATE, station.getLastModifiedDate());
            result.put("registeredDate", station.getRegisteredDate());
            Optional<LiveObleno> obleno = station.obleno();
            // The ad fields are written only when a block exists, so unmarshal's null check on
            // "publisher_id" then returns no block.
            if (obleno.isPresent()) {
                result.put(JSON_KEY_OBLENO_ENABLED, station.obleno()
                        .map(LiveObleno::isEnableOblenoTargeting).orElse(false));
                result.put(JSON_KEY_OBLENO_HOST, obleno.get().getOblenoHost());
                result.put(JSON_KEY_OBLENO_ENABLED, obleno.get().isEnableOblenoTargeting());
                result.put(JSON_KEY_OBLENO_PUBLISHER_ID, obleno.get().publisherId());
                Optional<ZonesInfo> zonesInfo = obleno.get().zonesInfo();
                // Zones are written as a complete set of five keys, which matches oblenoFromFlat's
                // rule that the audio-exchange-zone key implies the other four.
                if (zonesInfo.isPresent()) {
                    ZonesInfo zones = zonesInfo.get();
                    result.put(JSON_KEY_AUDIO_EXCHANGE_ZONE, zones.audioExchangeZone());
                    result.put(JSON_KEY_AUDIO_FILL_ZONE, zones.audioFillZone());
                    result.put(JSON_KEY_DISPLAY_ZONE, zones.displayZone());
                    result.put(JSON_KEY_AUDIO_ZONE, zones.audioZone());
                    result.put(JSON_KEY_OPTIMIZED_AUDIO_FILL_ZONE, zones.optimizedAudioFillZone());
                }
            }
        } catch (JSONException e) {
            // Nothing is rethrown, so a caller cannot tell a partial object from a complete one.
            IHeartApplication.crashlytics().logException(e);
        }

        return result;
    }

    /**
     * Adapts the V2 single-station parser for objectsFromArray. It is read only when
     * parseV2Station runs, after static initialization has finished.
     */
    private static final ProcessJson.JSONObjectTo<LiveStation> TO_STATION_V2 = LiveStationReader::getLiveStationFromV2Response;

    /**
     * Reads the flat form written by marshal. The id and seven string keys (description,
     * frequency, band, call_letters, city, logo, url) must be present, or JSONException is thrown;
     * a station marshalled with any of these null cannot be read back. Markets and genres always
     * come back as new empty lists.
     */
    public static LiveStation unmarshal(JSONObject obj) throws JSONException {
        return new LiveStation(obj.getInt(JSON_KEY_ID), obj.optString(JSON_KEY_NAME),
                obj.optInt("playCount", 0),
                obj.optLong("lastPlayedDate", 0),
                obj.optLong("registeredDate", 0), false,
                obj.getString(JSON_KEY_DESCRIPTION),
                obj.getString(JSON_KEY_FREQUENCY), obj.optString(JSON_KEY_CUME, "0"),
                obj.getString(JSON_KEY_BAND), obj.optString(JSON_KEY_CALL_LETTER_ROYALTY),
                obj.getString(JSON_KEY_CALL_LETTTERS), obj.getString(JSON_KEY_CITY),
                obj.getString(JSON_KEY_LOGO), obj.getString(JSON_KEY_URL),
                obj.optString(JSON_KEY_URL_HLS_STREAM),
                obj.optString(JSON_KEY_FORMAT), obj.optString(JSON_KEY_STATE),
                obj.optString(JSON_KEY_PROVIDER_ID), obj.optString(JSON_KEY_PROVIDER_NAME),
                obj.optString(JSON_KEY_ORIGIN_CITY), obj.optString(JSON_KEY_ORIGIN_STATE),
                obj.optString(JSON_KEY_LARGE_LOGO), obj.optString(JSON_KEY_STATION_SITE),
                obj.optString(JSON_KEY_TIMELINE), obj.optString(JSON_KEY_TWITTER), NO_SORT_ORDER,
                null, obj.optLong(JSON_KEY_LAST_MODIFIED_DATE), null, false,
                new ArrayList<LiveStation.OrderedId>(),
                new ArrayList<LiveStation.OrderedId>(), oblenoFromFlat(obj), null,
                obj.optBoolean(LiveStationReader.JSON_KEY_REG_GATE, false), null, null);
    }
}
