package com.pridebex.jalsalin.connectapi.resp;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the JSON response plus the pending and no-response flags. Setters return this so calls can
 * be chained.
 */
public class CommandResponse implements GenericResponse {

    private JSONObject mResponse;
    private boolean mStatusPending = false;
    private boolean mStatusNoResponse = false;

    /**
     * Sets the response content as a JSONObject.
     */
    public CommandResponse setResponse(final JSONObject response) {
        mResponse = response;

        return this;
    }

    /**
     * Sets the response string as a JSONObject.
     */
    public CommandResponse setResponse(final String response) {
        // Unparseable text is printed, and the response becomes null, replacing any earlier one.
        JSONObject jObj = null;

        try {
            jObj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.mResponse = jObj;

        return this;
    }

    /**
     * Convert the response to its String representation.
     */
    public String asString() {
        // This is null when no response is set.
        String response = null;

        if (this.mResponse != null) {
            final JSONObject json = this.asJson();
            response = json.toString();
        }

        return response;
    }

    /**
     * Returns the JSONObject representation of the response.
     */
    public JSONObject asJson() {
        return this.mResponse;
    }

    /**
     * Returns the byte array representation of the Response.
     */
    public byte[] asByteArray() {
        byte[] byteData = null;

        if (this.mResponse != null) {
            // getBytes() encodes as UTF-8.
            byteData = asJson().toString().getBytes(StandardCharsets.UTF_8);
        }

        return byteData;
    }

    /**
     * Converts the current response to a byte array
     */
    public byte[] getFinalResponse() {
        // This gives the same bytes as asByteArray, or null when no response is set.
        byte[] response = null;

        if (this.mResponse != null) {
            response = this.asByteArray();
        }
        return response;
    }

    @Override
    public boolean isStatusPending() {
        return mStatusPending;
    }

    @Override
    public GenericResponse setStatusPending(boolean statusPending) {
        mStatusPending = statusPending;
        return this;
    }

    @Override
    public GenericResponse setStatusNoResponse(boolean statusNoResponse) {
        mStatusNoResponse = statusNoResponse;
        return this;
    }

    @Override
    public boolean isStatusNoResponse() {
        return mStatusNoResponse;
    }
}
