/*
 * Parses a response whose top level is a JSON array into GenreSynonym objects; each element needs
 * an id, a name and a synonyms array of strings. Unlike the other readers here, it does not call
 * handleError, so any top-level payload that is not an array fails with JSONException from new
 * JSONArray.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GenreSynonymReader {
	public static final ParseResponse<List<GenreSynonym>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<GenreSynonym>, String>() {
		@Override
		public List<GenreSynonym> parse(String payload) throws JSONException {
			return ProcessJson.objectsFromArray(new JSONArray(payload), TO_GENRE_SYNONYM);
		}
	};

	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String SYNONYMS = "synonyms";

	/**
	 * Declared after LIST_FROM_JSON_STRING but read only when parse runs, and by then static
	 * initialization has set it.
	 */
	private static final ProcessJson.JSONObjectTo<GenreSynonym> TO_GENRE_SYNONYM = new ProcessJson.JSONObjectTo<GenreSynonym>() {
		@Override
		public GenreSynonym toResult(JSONObject json) throws JSONException {
			return new GenreSynonym(json.getString(ID),
				json.getString(NAME),
				ProcessJson.stringsFromArray(json.getJSONArray(SYNONYMS)));
		}
	};
}
