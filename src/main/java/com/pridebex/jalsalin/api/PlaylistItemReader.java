/*
 * Converts playlist JSON into PlayListItem objects. A whole response body goes through
 * LIST_FROM_JSON_STRING, which reads its "items" array and maps each element through
 * ProcessJson.objectsFromArray with TO_PlAYLIST_ITEM. A single item object goes through
 * FROM_JSON_OBJECT instead. Both paths end in parsePlayListItem, and a missing required key
 * surfaces to the caller as a JSONException.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistItemReader {
    public static final String PLAYABLE_ITEM = "playableItem";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String RESPONSE_TYPE = "responseType";
    private static final String VERSION = "version";
    private static final String ARTIST_ID = "artistId";
    private static final String ARTIST_NAME = "artistName";
    private static final String ALBUM_ID = "albumId";
    private static final String ALBUM = "album";
    private static final String PREVIEW_PATH = "previewPath";
    private static final String TRACK_DURATION = "trackDuration";
    private static final String LYRICS_ID = "lyricsId";
    private static final String IMAGE_PATH = "imagePath";
    private static final String MODIFY_ART = "modifyArt";
    private static final String STREAM_READY = "streamReady";
    public static final String PLAYER_KEY = "playerKey";
    public static final String STREAMS = "streams";
    public static final String STREAM_URL = "stream_url";

    private static final String ITEMS = "items";



    public static final ParseResponse<PlayListItem, JSONObject> FROM_JSON_OBJECT = new  ParseResponse<PlayListItem, JSONObject>() {
            @Override
            public PlayListItem parse(JSONObject inputJSONObject) throws JSONException {
                return parsePlayListItem(inputJSONObject);
            }
        };

    public static final ParseResponse<List<PlayListItem>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<PlayListItem>, String>() {
        @Override
        public List<PlayListItem> parse(String input) throws JSONException {
            return parseJSONList(input);
        }
    };

    /**
     * The required keys are playableItem (an object), its id and responseType, playerKey, and
     * streams.stream_url; getJSONObject, getLong and getString throw JSONException when these are
     * absent. Other fields fall back to "" for strings, 0 for numbers and false for booleans. For
     * example,
     * {"playableItem":{"id":7,"responseType":"TRACK"},"playerKey":"k","streams":{"stream_url":"u"}}
     * yields id 7, name "", trackDuration 0, streamReady false and streamUrl "u".
     */
    public static PlayListItem parsePlayListItem(final JSONObject result) throws JSONException {

        final JSONObject playableObject = result.getJSONObject(PLAYABLE_ITEM);
        // The argument order must match PlayableItem's constructor exactly, because neighbouring
        // parameters share types and a swap would still compile. lyricsId is read with optInt and
        // widened to the long parameter.
        PlayableItem playableItem = new PlayableItem(playableObject.getLong(ID),
                                                playableObject.optString(NAME, ""),
                                                playableObject.optLong(ARTIST_ID),
                                                playableObject.optString(ARTIST_NAME, ""),
                                                playableObject.optInt(LYRICS_ID),
                                                playableObject.optString(PREVIEW_PATH),
                                                playableObject.optInt(TRACK_DURATION),
                                                playableObject.optString(ALBUM),
                                                playableObject.optLong(ALBUM_ID),
                                                playableObject.getString(RESPONSE_TYPE),
                                                playableObject.optBoolean(STREAM_READY),
                                                playableObject.optString(IMAGE_PATH),
                                                playableObject.optBoolean(MODIFY_ART));

        String streamUrl = parseStreamUrl(result);
        String playerKey = result.getString(PLAYER_KEY);
        return new PlayListItem(playableItem, streamUrl, playerKey);

    }

    public static final ProcessJson.JSONObjectTo<PlayListItem> TO_PlAYLIST_ITEM = new ProcessJson.JSONObjectTo<PlayListItem>() {

        @Override
        public PlayListItem toResult(JSONObject jsonObject) throws JSONException {
            return parsePlayListItem(jsonObject);
        }
    };

    /**
     * Throws JSONException if the body is not a JSON object or has no "items" array. Each array
     * element is turned into an item by ProcessJson.objectsFromArray through TO_PlAYLIST_ITEM.
     */
    private static List<PlayListItem> parseJSONList(final String resultBody) throws JSONException {
        final JSONObject result = new JSONObject(resultBody);
        return ProcessJson.objectsFromArray(result.getJSONArray(ITEMS), TO_PlAYLIST_ITEM);
    }

    /**
     * Reads the nested streams.stream_url value and throws JSONException if either level is
     * missing.
     */
    private static String parseStreamUrl(final JSONObject result) throws JSONException {
        return result.getJSONObject(STREAMS).getString(STREAM_URL);
    }

}
