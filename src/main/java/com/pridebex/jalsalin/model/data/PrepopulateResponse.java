/*
 * Gson-parses a JSON string into one PrepopulateResponse and wraps it in a single-element list to
 * meet the ParseResponse contract.
 */
package com.pridebex.jalsalin.model.data;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class PrepopulateResponse {

    public static final ParseResponse<List<PrepopulateResponse>, String> PARSE_RESPONSE = new ParseResponse<List<PrepopulateResponse>, String>() {
        @Override
        public List<PrepopulateResponse> parse(final String inputData) throws Exception {
            // The returned list is immutable; malformed JSON makes Gson throw, and that exception
            // leaves parse.
            return Collections.singletonList(new Gson().fromJson(inputData, PrepopulateResponse.class));
        }
    };

    /**
     * Gson sets this by field name through reflection, so no setter is needed.
     */
    private long prepopulationDate;

    public long getPrepopulationDate() {
        return prepopulationDate;
    }
}
