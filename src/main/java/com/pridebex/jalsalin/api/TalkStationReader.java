/*
 * Turns talk-station JSON from the server into TalkStation objects and back. Each public
 * ParseResponse constant accepts one response shape, and every path ends in parseTalk, which reads
 * a single station object. The two list parsers first pass the whole response to
 * EntityWithParser.handleError and only then pull out the array. toJSONObject writes the keys that
 * parseTalk reads, so a station can be stored as JSON and parsed again.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.JsonExtractor;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TalkStationReader {

    private static final String TALK_STATION_ID = "talkStationId";
    private static final String TALK_SEED_THEME = "seedTheme";
    private static final String TALK_SEED_SHOW = "seedShow";
    private static final String TALK_STATIONS = "talkStations";
    private static final String TALK_SEED_THEME_ID = "seedThemeId";
    private static final String TALK_SEED_SHOW_ID = "seedShowId";
    private static final String THUMBED_UP_EPISODES = "thumbUpEpisodes";
    private static final String THUMBED_DOWN_EPISODES = "thumbDownEpisodes";

    public static final ParseResponse<List<TalkStation>,String> LIST_FROM_JSON_STRING = s -> parseJSONList(s);

    public static final ParseResponse<TalkStation, JSONObject> FROM_JSON_OBJECT = jsonObject -> parseTalk(jsonObject);

    public static final ParseResponse<List<TalkStation>,String> FROM_PLAYLIST_JSON_ARRAY = map -> parseJsonListFromPlaylistApi(map);

    /**
     * Treats the whole string as one station and wraps it in a one-element list; unlike the list
     * parsers, it does not call EntityWithParser.handleError first.
     */
    public static final ParseResponse<List<TalkStation>,String> FROM_PLAYLIST_JSON_OBJECT = map -> {
        final JSONObject jsonObject = new JSONObject(map);
        final List<TalkStation> talkStations = new ArrayList<>();
        final TalkStation talkStation = parseTalk(jsonObject);
        talkStations.add(talkStation);
        return talkStations;
    };

	/**
	 * Adapter that lets parseJSONList hand parseTalk to ProcessJson.objectsFromArray.
	 */
	private final static ProcessJson.JSONObjectTo<TalkStation> TO_TALK = new ProcessJson.JSONObjectTo<TalkStation>() {
		@Override
		public TalkStation toResult(final JSONObject jsonObject) throws JSONException {
			return parseTalk(jsonObject);
		}
	};

    private static List<TalkStation> parseJsonListFromPlaylistApi(String jsonString) throws JSONException,
            DataError {
        final JSONObject jsonObject = new JSONObject(jsonString);
        EntityWithParser.handleError(jsonObject);
        // The array is found through a JsonExtractor built with the talkStations and hits keys,
        // whereas parseJSONList reads talkStations directly and throws JSONException when that key
        // is absent.
        final JSONArray showsArray = new JsonExtractor(TALK_STATIONS, "hits").getJSONArray(jsonObject);
        return ProcessJson.objectsFromArray(showsArray, jsonObject1 -> parseTalk(jsonObject1));
    }


	private static List<TalkStation> parseJSONList(final String jsonString) throws JSONException, DataError {
		final JSONObject jsonObject = new JSONObject(jsonString);
		EntityWithParser.handleError(jsonObject);
		final JSONArray showsArray = jsonObject.getJSONArray(TALK_STATIONS);
		return ProcessJson.objectsFromArray(showsArray, TO_TALK);
	}

	/**
	 * Writes the id, name, seed theme, seed show and both dates. playCount and the thumb lists are
	 * not written, so parsing the result back gives playCount 0. Any exception is logged to
	 * Crashlytics and the object built so far is returned, never null.
	 */
	public static JSONObject toJSONObject(final TalkStation station) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(TALK_STATION_ID, station.getId());
			jsonObject.put("name", station.getName());
			jsonObject.put(TALK_SEED_THEME, station.getSeedTheme());
			jsonObject.put(TALK_SEED_SHOW, station.getSeedShow());
			jsonObject.put("registeredDate", station.getRegisteredDate());
			jsonObject.put("lastPlayedDate", station.getLastPlayedDate());
		} catch (final Exception e) {
			IHeartApplication.crashlytics().logException(e);
		}
		return jsonObject;
	} 

	public static TalkStation parseTalk(final JSONObject jsonObject) throws JSONException {
        // The station id is read through a JsonExtractor over the talkStationId and id keys.
        final String talkId = new JsonExtractor(TALK_STATION_ID, "id").getString(jsonObject);

        // Missing counts and dates default to 0 instead of failing the parse.
        final int playCount = jsonObject.optInt("playCount", 0);
        final long lastPlayedDate = jsonObject.optLong("lastPlayedDate", 0);
        final long registeredDate = jsonObject.optLong("registeredDate", 0);
        final String talkName;
        // The name key is required, because getString throws JSONException when it is absent. A
        // literal "null" string is replaced by the id: name "null" with id "42" gives a station
        // named "42".
        if (!"null".equals(jsonObject.getString("name"))) {
            talkName = jsonObject.getString("name");
        } else {
            talkName = talkId;
        }
        final List<Long> thumbUpEpisodes = ProcessJson.fromArray(jsonObject, THUMBED_UP_EPISODES, ProcessJson.ARRAY_LONGS, ProcessJson.<Long>orEmtpy());
        final List<Long> thumbDownEpisodes = ProcessJson.fromArray(jsonObject, THUMBED_DOWN_EPISODES, ProcessJson.ARRAY_LONGS, ProcessJson.<Long>orEmtpy());
        // The seed theme and seed show prefer the seedTheme and seedShow keys, fall back to
        // seedThemeId and seedShowId, and become null when neither key exists.
        return new TalkStation(talkId, talkName, playCount, lastPlayedDate, registeredDate, false, jsonObject.optString(TALK_SEED_THEME,jsonObject.optString(TALK_SEED_THEME_ID, null)), jsonObject.optString(TALK_SEED_SHOW,jsonObject.optString(TALK_SEED_SHOW_ID, null)), false, 0, 0L, thumbUpEpisodes, thumbDownEpisodes);
    }
}
