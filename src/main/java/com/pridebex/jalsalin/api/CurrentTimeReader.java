/*
 * Reads the server's current time from the "now" field of a JSON reply and returns it as a
 * one-element CurrentTime list.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrentTimeReader {

    /**
     * Expects a numeric zone offset such as +0100 after the seconds. Locale.US keeps parsing
     * independent of the device locale.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static final String JSON_KEY_NOW = "now";

    private static final SimpleDateFormat sDateParser = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    public static final ParseResponse<List<CurrentTime>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<CurrentTime>, String>() {
                @Override
                public List<CurrentTime> parse(String jsonString) throws DataError,
                        JSONException, ParseException {
                    return parseJSONList(jsonString);
                }
            };

    private static List<CurrentTime> parseJSONList(String jsonString)
            throws JSONException, DataError, ParseException {
        final JSONObject defaultJsonObject = new JSONObject(jsonString);
        EntityWithParser.handleError(defaultJsonObject);
        final Date date;
        // SimpleDateFormat keeps mutable state while parsing, and sDateParser is a single static
        // instance. Parses are therefore serialized on it so concurrent calls do not corrupt each
        // other. Text that does not match the pattern raises ParseException.
        synchronized (sDateParser) {
            date = sDateParser.parse(defaultJsonObject.getString(JSON_KEY_NOW));
        }
        return Literal.list(new CurrentTime(date));
    }
}
