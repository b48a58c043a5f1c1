/*
 * Holds a stream-report reply: how many day and hour skips remain, and whether an active streamer
 * is set and what its value is. parseJSONList builds one instance from a JSON object string, fills
 * its fields directly and wraps it in a single-element list. Keys that are absent fall back to
 * fixed defaults instead of failing. The four-argument constructor builds the same state without
 * any JSON.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportStreamResponse extends EntityWithParser<ReportStreamResponse> {

    /**
     * Both skip counts default to 0 when the reply lacks them, so 0 can mean either none left or
     * not sent.
     */
    private int daySkipsRemaining;
    private int hourSkipsRemaining;
    private boolean isActiveStreamer;
    private String activeStreamer;

    private static final String DAY_SKIPS_REMAINING = "daySkipsRemaining";
    private static final String HOUR_SKIPS_REMAINING = "hourSkipsRemaining";
    private static final String IS_ACTIVE_STREAMER = "isActiveStreamer";
    private static final String ACTIVE_STREAMER = "activeStreamer";

    /**
     * parseJSONList uses this empty instance and then writes the private fields itself.
     */
    public ReportStreamResponse() {
    }

    public ReportStreamResponse(final int daySkipsRemaining, final int hourSkipsRemaining, final boolean isActiveStreamer, final String activeStreamer) {
        this.daySkipsRemaining = daySkipsRemaining;
        this.hourSkipsRemaining = hourSkipsRemaining;
        this.isActiveStreamer = isActiveStreamer;
        this.activeStreamer = activeStreamer;
    }

    public int getDaySkipsRemaining() {
        return daySkipsRemaining;
    }

    public int getHourSkipsRemaining() {
        return hourSkipsRemaining;
    }

    public String getActiveStreamer() {
        return activeStreamer;
    }

    public boolean isActiveStreamer() {
        return isActiveStreamer;
    }

    @Override
    public List<ReportStreamResponse> parseJSONList(final String jsonString) throws JSONException, DataError {
        final List<ReportStreamResponse> result = new ArrayList<>();

        final JSONObject jsonObject = new JSONObject(jsonString);
        // Runs on the parsed object before any field is read, so whatever it checks happens before
        // a response is built.
        handleError(jsonObject);

        final ReportStreamResponse response = new ReportStreamResponse();
        // A reply of {"hourSkipsRemaining":3} yields 0 day skips, 3 hour skips, isActiveStreamer
        // true and an empty activeStreamer string.
        response.daySkipsRemaining = jsonObject.optInt(DAY_SKIPS_REMAINING, 0);
        response.hourSkipsRemaining = jsonObject.optInt(HOUR_SKIPS_REMAINING, 0);
        // Unlike the counts, a missing flag defaults to true rather than false.
        response.isActiveStreamer = jsonObject.optBoolean(IS_ACTIVE_STREAMER, true);
        response.activeStreamer = jsonObject.optString(ACTIVE_STREAMER, "");
        result.add(response);

        return result;
    }

    @Override
    public String toString() {
        // Only the two skip counts are printed; the streamer flag and value do not appear in the
        // output.
        return new ToStringBuilder(this)
                .field(DAY_SKIPS_REMAINING, daySkipsRemaining)
                .field(HOUR_SKIPS_REMAINING, hourSkipsRemaining)
                .toString();
    }
}
