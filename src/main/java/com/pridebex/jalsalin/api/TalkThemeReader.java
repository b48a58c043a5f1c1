/*
 * Parses a theme-list response into TalkTheme objects. LIST_FROM_JSON_STRING hands the string to
 * parseJSONList, which finds the theme array and maps each element through TO_THEME. TO_THEME in
 * turn builds the nested shows with TalkShowReader.TO_TALK_SHOW.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TalkThemeReader {

    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String IMAGE_PATH = "imagePath";
    public static final String DESCRIPTION = "description";
    public static final String SHOWS = "shows";
    public static final String TALK_THEMES = "talkThemes";
    public static final String THEMES = "themes";

    public static final ParseResponse<List<TalkTheme>,String> LIST_FROM_JSON_STRING =  new ParseResponse<List<TalkTheme>,String>() {

        @Override
        public List<TalkTheme> parse(final String map) throws JSONException {
            return parseJSONList(map);
        }
    };

	private final static ProcessJson.JSONObjectTo<TalkTheme> TO_THEME = new ProcessJson.JSONObjectTo<TalkTheme>() {
		@Override
		public TalkTheme toResult(final JSONObject jsonObject) throws JSONException {
			// The name, id, imagePath and description keys are required, and any missing one
			// throws JSONException. The shows key is read through ProcessJson.fromArray with
			// ProcessJson.orEmtpy as its fallback.
			return new TalkTheme(jsonObject.getString(NAME), jsonObject.getLong(ID), jsonObject.getString(IMAGE_PATH), jsonObject
					.getString(DESCRIPTION), ProcessJson.fromArray(jsonObject, SHOWS, ProcessJson.objectsBy(TalkShowReader.TO_TALK_SHOW), ProcessJson.<TalkShow>orEmtpy()));
		}
	};

    private static List<TalkTheme> parseJSONList(final String jsonString) throws JSONException {
        final JSONObject jsonObject = new JSONObject(jsonString);
        // isNull is true both when talkThemes is absent and when it holds JSON null, so either
        // case falls through to themes. If themes is missing too, getJSONArray throws
        // JSONException.
        if (!jsonObject.isNull(TALK_THEMES)) {
            return ProcessJson.objectsFromArray(jsonObject.getJSONArray(TALK_THEMES), TO_THEME);
        } else {
            return ProcessJson.objectsFromArray(jsonObject.getJSONArray(THEMES), TO_THEME);
        }
    }
}
