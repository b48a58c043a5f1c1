/*
 * Holds one integration client's name, key, enabled flag and time-to-live as read from
 * IntegrationConfigManager; createInstance looks the key up and copies these values into the
 * fields that the getters return.
 */
package com.pridebex.jalsalin.connect.utils;

import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;

public class ConnectApiClient {

    private static final String TAG = "ConnectApiClient";

    protected String mName;
    protected String mKey;
    protected Boolean mEnabled;
    protected Long mTimeToLive;

    /**
     * Returns null when no client exists for the key, so callers must check the result; the values
     * are read once here, so later configuration changes do not reach an existing instance.
     */
    public static ConnectApiClient createInstance(String key) {

        if (IntegrationConfigManager.instance().doesIHRCPClientExist(key)) {
            Log.d(TAG, "key: " + key + " found.");
            return new ConnectApiClient(key, IntegrationConfigManager.instance().getIHRCPIntegrationName(key),
                IntegrationConfigManager.instance().isIHRCPClientEnabled(key), IntegrationConfigManager.instance().getIHRCPClientTimeToLive(key));
        }

        Log.d(TAG,"key: "+key+" absent.");
        return null;
    }

    /**
     * enabled arrives as a primitive boolean and is boxed into mEnabled, so isEnabled cannot
     * return null, while mTimeToLive keeps whatever Long the configuration gave.
     */
    protected ConnectApiClient(String key, String name, boolean enabled, Long clientTimeToLive) {
        mName = name;
        mKey = key;
        mEnabled = enabled;
        mTimeToLive = clientTimeToLive;
    }

    public String getName() {
        return mName;
    }

    public String getKey() {
        return mKey;
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Long getTimeToLive() {
        return mTimeToLive;
    }
}
