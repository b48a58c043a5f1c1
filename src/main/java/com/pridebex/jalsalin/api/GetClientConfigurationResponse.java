/*
 * Client configuration held as key/value string pairs plus a duration. Gson can fill it from the
 * clientConfigData and duration keys, or it can be built from a plain map. The entries are stored
 * as a list of ClientConfigMap pairs and are turned back into a map on each getClientConfigData
 * call.
 */
package com.pridebex.jalsalin.api;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetClientConfigurationResponse {

    @SerializedName("clientConfigData")
    private List<ClientConfigMap> mClientConfigData;

    @SerializedName("duration")
    private int mDuration;

    /**
     * The response of the older parser: the entries without a duration.
     */
    public GetClientConfigurationResponse(final Map<String, String> clientConfigData) {
        // Each map entry becomes one pair; duration is not set here, so it stays 0.
        mClientConfigData = new ArrayList<>();
        for (final Map.Entry<String, String> entry : clientConfigData.entrySet()) {
            mClientConfigData.add(new ClientConfigMap(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * Builds a new HashMap on every call and returns it wrapped as unmodifiable. If two pairs
     * share a key, the later one in the list wins: a=1 followed by a=2 gives a=2.
     */
    public Map<String, String> getClientConfigData() {
        final Map<String, String> map = new HashMap<>();
        for (final ClientConfigMap clientConfigMap : mClientConfigData) {
            map.put(clientConfigMap.getKey(), clientConfigMap.getValue());
        }
        return Collections.unmodifiableMap(map);
    }

    public int getDuration() {
        return mDuration;
    }


    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mClientConfigData", mClientConfigData)
                .toString();
    }

    /**
     * Package-private pair type whose key and value fields Gson fills from the JSON names key and
     * value.
     */
    static class ClientConfigMap {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        ClientConfigMap(final String key, final String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
