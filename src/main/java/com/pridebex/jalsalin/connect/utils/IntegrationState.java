/*
 * Immutable record of a name, MAC, client key and integration id, built through Builder and
 * round-tripped as JSON. A list is written as a JSON array whose elements are each a serialized
 * object string. parseJSONArray reverses this by passing every element to parseJSONString, so both
 * sides must use that nested form.
 */
package com.pridebex.jalsalin.connect.utils;

import com.pridebex.jalsalin.connect.connectionengine.Connection.IntegrationId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegrationState {

    private final String mName;
    private final String mMac;
    private final String mClientKey;
    private final IntegrationId mIntegrationId;

    private IntegrationState(Builder builder){
        mName = builder.mName;
        mMac = builder.mMac;
        mClientKey = builder.mClientKey;
        mIntegrationId = builder.mIntegrationId;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mMac;
    }

    public String getClientKey() {
        return mClientKey;
    }

    public IntegrationId getIntegrationId() {
        return mIntegrationId;
    }

    /**
     * A JSONException from put is swallowed, so the string is returned with whatever keys were
     * written before it.
     */
    private String toJSONString() {
        JSONObject json = new JSONObject();

        try {
            json.put(KEY_NAME, this.mName);
            json.put(KEY_MAC, this.mMac);
            json.put(KEY_CLIENT_KEY, this.mClientKey);
            json.put(KEY_INTEGRATION_ID, this.mIntegrationId.toString());
        } catch (JSONException e) {

        }

        return json.toString();
    }

    /**
     * Returns null when the text is not a JSON object or any of the four keys is missing; an id
     * name outside IntegrationId makes valueOf throw IllegalArgumentException, which this catch
     * does not cover.
     */
    public static IntegrationState parseJSONString(String jsonString) {
        try {
            JSONObject jsonNote = new JSONObject(jsonString);

            return new Builder().setName(jsonNote.getString(KEY_NAME))
                    .setMAC(jsonNote.getString(KEY_MAC))
                    .setClientKey(jsonNote.getString(KEY_CLIENT_KEY))
                    .setIntegrationId(IntegrationId.valueOf(jsonNote.getString(KEY_INTEGRATION_ID)))
                    .build();

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Each element is added as the string from toJSONString, so the array holds strings of JSON
     * rather than nested objects.
     */
    public static String toJSONArray(List<IntegrationState> iss) {
        JSONArray json = new JSONArray();

        for (IntegrationState is : iss) {
            json.put(is.toJSONString());
        }

        return json.toString();
    }

    /**
     * Returns null when the outer text is not a JSON array; an element that fails parseJSONString
     * is added as null, so the list keeps one entry per array element and may hold nulls.
     */
    public static List<IntegrationState> parseJSONArray(String jsonArrayString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            List<IntegrationState> iss = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                IntegrationState is = parseJSONString(jsonArray.getString(i));
                iss.add(is);
            }
            return iss;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Defaults are empty strings and IntegrationId.NONE; the string setters ignore null and keep
     * the current value, while setIntegrationId stores whatever it is given.
     */
    public static final class Builder {
        private String mName = "";
        private String mMac = "";
        private String mClientKey = "";
        private IntegrationId mIntegrationId = IntegrationId.NONE;

        public Builder() {

        }

        public Builder setName(String name) {
            if (name != null) {
                this.mName = name;
            }
            return this;
        }

        public Builder setMAC(String mac) {
            if (mac != null) {
                this.mMac = mac;
            }
            return this;
        }

        public Builder setClientKey(String clientKey) {
            if (clientKey != null) {
                this.mClientKey = clientKey;
            }
            return this;
        }

        public Builder setIntegrationId(IntegrationId integrationId) {
            this.mIntegrationId = integrationId;
            return this;
        }

        public IntegrationState build() {
            return new IntegrationState(this);
        }
    }

    private static final String KEY_NAME = "name";
    private static final String KEY_MAC = "mac";
    private static final String KEY_CLIENT_KEY = "clientKey";
    private static final String KEY_INTEGRATION_ID = "integrationId";
}
