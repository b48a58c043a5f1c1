/*
 * Adapts PlsParser to ParseResponse, using a fresh PlsParser for each parse so no state is shared
 * between calls.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;

import java.util.List;

public final class PlsParserReader {
	public static final ParseResponse<List<PlsParser>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<PlsParser>, String>() {
		@Override
		public List<PlsParser> parse(final String json) {
			return new PlsParser().parseJSONList(json);
		}
	};
}
