/*
 * Adapts an entity template to the ParseResponse contract, turning a raw JSON string into a list
 * of entities by handing the string to the template's list parser.
 */
package com.pridebex.jalsalin.api.connection.parsing;

import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.EntityWithParser;
import com.pridebex.jalsalin.api.IHRDataError;

import java.util.List;

import org.json.JSONException;

public final class ParseEntityTemplateJson<T extends Entity> implements ParseResponse<List<T>, String> {

	private final EntityWithParser<T> mTemplate;

	public static <T extends Entity> ParseEntityTemplateJson<T> create(EntityWithParser<T> template) {
		return new ParseEntityTemplateJson<T>(template);
	}
	
	public ParseEntityTemplateJson(EntityWithParser<T> template) {
		mTemplate = template;
	}

	@Override
	public List<T> parse(String input) throws Exception {
		// All parsing is delegated to the template; any exception it throws reaches the caller
		// unchanged.
		return mTemplate.parseJSONList(input);
	}

}
