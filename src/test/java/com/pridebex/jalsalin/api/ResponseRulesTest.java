/*
 * Checks two reading rules through static helpers: EntityWithParser turns an error payload into a
 * thrown DataError or IHRDataError, and TalkShowReader.parseJSONList reads a talk show answer
 * wrapped either as one showRestValue object or as a talkShows array. The private dataError helper
 * runs handleError and returns the Error that the thrown DataError carries. Both tests build their
 * JSON inline, so each expectation can be traced to the literal payload.
 */
package com.pridebex.jalsalin.api;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * Rules the data jobs rest on: how a service's error payload becomes a DataError, and how the two
 * shapes of a talk show answer are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseRulesTest {

    @Test
    public void errorPayloadsBecomeDataErrorsWithTheirCodes() throws Exception {
        // firstError wins over error; a plain error string gets code 0.
        assertEquals(Error.BAD_PASSWORD, dataError("{\"firstError\":{\"code\":106,\"description\":\"Bad password\"},"
                + "\"error\":\"other\"}").getCode());
        // With no firstError object, the error string itself becomes the description.
        final Error plain = dataError("{\"error\":\"Session expired\"}");
        assertEquals(0, plain.getCode());
        assertEquals("Session expired", plain.getDescription());
        // An answer without an error passes.
        EntityWithParser.handleError(new JSONObject("{\"profileId\":\"1\"}"));

        // The T3 payload carries its code as the string "101". The assertions show it arriving as
        // the int 101, with the error text becoming the exception message.
        try {
            EntityWithParser.handleErrorFromT3Service("{\"error_code\":\"101\",\"error\":\"User not found\"}");
            fail("a T3 error payload throws");
        } catch (IHRDataError e) {
            assertEquals(101, e.getIHRError().getCode());
            assertEquals("User not found", e.getMessage());
        }
    }

    @Test
    public void talkShowAnswersAreReadInBothShapes() throws Exception {
        // One show with a single category id and a single episode, reused so that only the wrapper
        // differs between the two readings.
        final String show = "{\"id\":5,\"title\":\"T\",\"subtitle\":\"S\",\"imagePath\":\"i\",\"slug\":\"s\","
                + "\"email\":\"e\",\"phone\":\"p\",\"description\":\"d\",\"categories\":[7],"
                + "\"allepisodes\":[{\"episodeId\":9,\"title\":\"E\",\"duration\":60}]}";
        final List<TalkShow> single = TalkShowReader.parseJSONList("{\"showRestValue\":" + show + "}");
        assertEquals(1, single.size());
        assertEquals(5, single.get(0).getId());
        // The same show gets rank 0 when read from the single shape, and Integer.MAX_VALUE from
        // the list shape below, so the rank comes from the wrapper and not from the show's JSON.
        assertEquals(0, single.get(0).getGlobalRank());
        assertEquals(9, single.get(0).getEpisodes().get(0).getEpisodeId());

        final List<TalkShow> list = TalkShowReader.parseJSONList("{\"talkShows\":[" + show + "]}");
        assertEquals(Integer.MAX_VALUE, list.get(0).getGlobalRank());
        assertEquals(Integer.valueOf(7), list.get(0).getCategories().get(0));
        // The show JSON has no url field, and the list reading leaves url null.
        assertNull(list.get(0).getUrl());
    }

    /**
     * Returns the Error from the DataError that handleError throws. Any other exception escapes
     * through throws Exception, and a payload that throws nothing fails with an AssertionError
     * naming that payload.
     */
    private static Error dataError(final String json) throws Exception {
        try {
            EntityWithParser.handleError(new JSONObject(json));
        } catch (DataError e) {
            return e.getError();
        }
        throw new AssertionError("no DataError for " + json);
    }
}
