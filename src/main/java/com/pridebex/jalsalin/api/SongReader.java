/*
 * Turns track JSON into Song objects. A response string may hold either one "track" object or a
 * "tracks" array. FROM_JSON_OBJECT, LIST_FROM_JSON_STRING and TO_SONG all end in parseSong, so
 * every path builds songs the same way. Title, album id, artist id and artist name are required,
 * while the other fields fall back to defaults or Optionals.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.JsonExtractor;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SongReader {
    public static final ParseResponse<Song, JSONObject> FROM_JSON_OBJECT = new ParseResponse<Song, JSONObject>() {
        @Override
        public Song parse(JSONObject value) throws JSONException {
            return parseSong(value);
        }
    };

    public static final ParseResponse<List<Song>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<Song>, String>() {
        @Override
        public List<Song> parse(String value) throws JSONException {
            return parseJSONList(value);
        }
    };

    public static final String TRACK_TAG = "track";

    private static final String TRACKS_TAG = "tracks";

    private static final String TITLE_ATTRIBUTE = "title";
    private static final String ID_KEY = "id";
    private static final String TRACK_ID_KEY = "trackId";
    private static final String PREVIEW_PATH_ATTRIBUTE = "previewPath";
    private static final String ALBUM_ID_ATTRIBUTE = "albumId";
    private static final String ARTIST_ID_ATTRIBUTE = "artistId";
    private static final String ALBUM_NAME_KEY = "albumName";
    private static final String ALBUM_KEY = "album";
    private static final String ARTIST_NAME_ATTRIBUTE = "artistName";
    private static final String IMAGE_URL_KEY = "imageUrl";
    private static final String IMAGE_PATH_KEY = "imagePath";
    private static final String EXPLICIT_LYRICS_ATTRIBUTE = "explicitLyrics";
    private static final String DURATION_KEY = "duration";
    private static final String TRACK_DURATION_KEY = "trackDuration";
    private static final String LYRICS_ID_KEY = "lyricsId";
    private static final String PLAYBACK_RIGHTS = "playbackRights";
    private static final String ON_DEMAND = "onDemand";
    private static final String VERSION_KEY = "version";

    public static final ProcessJson.JSONObjectTo<Song> TO_SONG = new ProcessJson.JSONObjectTo<Song>() {

        @Override
        public Song toResult(JSONObject input) throws JSONException {
            return parseSong(input);
        }

    };

    public static Song parseSong(JSONObject song) throws JSONException {

        // Id, image, album name and duration are each read through JsonExtractor with the two key
        // names given, and version with a single key.
        final long id = new JsonExtractor(TRACK_ID_KEY, ID_KEY).getLong(song);
        final String imageUrl = new JsonExtractor(IMAGE_PATH_KEY, IMAGE_URL_KEY).getString(song);
        final String albumName = new JsonExtractor(ALBUM_KEY, ALBUM_NAME_KEY).getString(song);
        // A missing preview path becomes the empty string, not null.
        final String previewPath = parseJSONString(song, PREVIEW_PATH_ATTRIBUTE);
        // A missing flag reads as false; the boxed Boolean is unboxed here.
        final boolean explicitLyrics =  parseJSONBoolean(song, EXPLICIT_LYRICS_ATTRIBUTE);
        final int duration = new JsonExtractor(DURATION_KEY, TRACK_DURATION_KEY).getInt(song);
        final String version = new JsonExtractor(VERSION_KEY).getString(song);
    // Title, albumId, artistId and artistName use get*, so a missing key throws JSONException and
    // the whole song fails. A missing lyricsId becomes 0. Image URL and version may be null and
    // are wrapped in Optional, while playback rights are never null.
    return new Song(new SongId(id),
                song.getString(TITLE_ATTRIBUTE),
                song.getLong(ALBUM_ID_ATTRIBUTE),
                albumName,
                song.getLong(ARTIST_ID_ATTRIBUTE),
                song.getString(ARTIST_NAME_ATTRIBUTE),
                previewPath,
                duration,
                explicitLyrics,
                song.optLong(LYRICS_ID_KEY),
                Optional.ofNullable(imageUrl),
                    Optional.ofNullable(parsePlaybackRights(song)),
                    Optional.ofNullable(version));
    }

    private static PlaybackRights parsePlaybackRights(JSONObject song) throws JSONException {
        // isNull is true both for a missing key and for JSON null. Either way the song counts as
        // on-demand playable (true). When the object is present, its "onDemand" key is required.
        if (!song.isNull(PLAYBACK_RIGHTS)) {
            final JSONObject playbackRights = song.getJSONObject(PLAYBACK_RIGHTS);
            final boolean onDemand = playbackRights.getBoolean(ON_DEMAND);
            return new PlaybackRights(onDemand);
        } else {
            return new PlaybackRights(true);
        }
    }

    private static List<Song> parseJSONList(String string) throws JSONException {
        final JSONObject songsObject = new JSONObject(string);
        // Without a usable "track", the "tracks" array is required and getJSONArray throws if it
        // is absent too. For example, {"track":{...}} yields a one-song list, and {"tracks":[a,b]}
        // yields two songs in array order.
        if (songsObject.isNull(TRACK_TAG)) {
            final JSONArray songsArray = songsObject.getJSONArray(TRACKS_TAG);
            return ProcessJson.objectsFromArray(songsArray, TO_SONG);
        }
        final JSONObject songObject = songsObject.getJSONObject(TRACK_TAG);
        return Literal.list(parseSong(songObject));
    }

    private static String parseJSONString(JSONObject song, String key) throws JSONException {
        return song.optString(key, "");
    }

    private static long parseJSONLong(JSONObject song, String key) throws JSONException {
        // A missing key yields 0.
        return song.optLong(key, 0);
    }

    private static Boolean parseJSONBoolean(JSONObject song, String key) throws JSONException {
        // A missing key yields false; the return type is boxed.
        return song.optBoolean(key, false);
    }
}
