/*
 * Turns server JSON into TalkShow objects. parseJSONList accepts a whole response string and picks
 * one of two routes: it parses the single object under showRestValue, or it maps each element of
 * the talkShows array through TO_TALK_SHOW. Both routes end in parseTalkShow, which reads the key
 * constants declared below. The priority argument only supplies the rank used when globalRank is
 * absent: 0 on the single-show and parseEntity routes, and Integer.MAX_VALUE for array elements.
 * LIST_FROM_JSON_STRING and FROM_JSON_OBJECT expose these routes as ParseResponse callbacks.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TalkShowReader {

    public static final String DESCRIPTION = "description";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String ALL_EPISODES = "allepisodes";
    public static final String IMAGE_PATH = "imagePath";
    public static final String GLOBAL_RANK = "globalRank";
    public static final String CATEGORIES = "categories";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String SHOW_REST_VALUE = "showRestValue";
    public static final String TALK_SHOWS = "talkShows";

    public static final ParseResponse<List<TalkShow>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<TalkShow>, String>() {
        @Override
        public List<TalkShow> parse(String json) throws JSONException {
            return TalkShowReader.parseJSONList(json);
        }
    };

    public static final ParseResponse<TalkShow, JSONObject> FROM_JSON_OBJECT = new ParseResponse<TalkShow, JSONObject>() {
        @Override
        public TalkShow parse(JSONObject json) throws JSONException {
            return TalkShowReader.parseEntity(json);
        }
    };

    public static List<TalkShow> parseJSONList(String data) throws JSONException {
        final JSONObject json = new JSONObject(data);
        // A response may carry a single show wrapped in showRestValue instead of the talkShows array.
        if (!json.isNull(SHOW_REST_VALUE)) {
            // Priority 0 gives a lone show without globalRank the rank 0, unlike array elements,
            // which fall back to Integer.MAX_VALUE.
            final TalkShow show = parseTalkShow(json.getJSONObject(SHOW_REST_VALUE), 0);
            return Collections.singletonList(show);
        } else {
            // isNull is true both when showRestValue is missing and when it holds JSON null, so
            // either case lands here. If talkShows is missing too, getJSONArray throws
            // JSONException.
            return ProcessJson.objectsFromArray(json.getJSONArray(TALK_SHOWS), TO_TALK_SHOW);
        }
    }

    public static TalkShow parseTalkShow(JSONObject json) throws JSONException {
        return parseTalkShow(json, Integer.MAX_VALUE);
    }

    /**
     * Each getLong and getString call throws JSONException when its key is absent, so id, title,
     * subtitle, imagePath, slug, email, phone and description are all required. globalRank is
     * optional: with priority 7 and no globalRank, the show gets rank 7.
     */
    public static TalkShow parseTalkShow(JSONObject json, int priority) throws JSONException {
        return TalkShow.create(
                json.getLong(ID),
                json.getString(TITLE),
                json.getString(SUBTITLE),
                null,
                json.getString(IMAGE_PATH),
                json.getString("slug"),
                json.getString(EMAIL),
                json.getString(PHONE),
                json.getString(DESCRIPTION),
                json.optInt(GLOBAL_RANK, priority),
                ProcessJson.listOrNull(json, ALL_EPISODES, ProcessJson.objectsBy(EpisodeReader.TO_EPISODE)),
                ProcessJson.listOrNull(json, CATEGORIES, ProcessJson.ARRAY_INTEGERS)
        );
    }

    public static TalkShow parseEntity(JSONObject json) throws JSONException {
        return parseTalkShow(json, 0);
    }

    public static final ProcessJson.JSONObjectTo<TalkShow> TO_TALK_SHOW = new ProcessJson.JSONObjectTo<TalkShow>() {
        @Override
        public TalkShow toResult(JSONObject json) throws JSONException {
            return parseTalkShow(json);
        }
    };
}
