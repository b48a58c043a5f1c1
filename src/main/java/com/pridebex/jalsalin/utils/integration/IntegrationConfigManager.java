package com.pridebex.jalsalin.utils.integration;

import com.pridebex.jalsalin.connect.BuildConfig;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.connect.connectionengine.Connection.IntegrationId;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The integration config that IntegrationConfigStep fetches from the client config's integration
 * config URL and keeps in the settings. Its JSON form:
 * <pre>
 * {"integrationId": "Ford",
 *  "ihrcpClients": {"CLIENT_KEY": {"integrationId": "Kenwood_CP_2_0", "name": "Kenwood",
 *                                  "enabled": true, "timeToLive": 3600}}}
 * </pre>
 * Host name comes from the client config; a "terminalId" may name the integration's terminal.
 */
public final class IntegrationConfigManager {

    static final String KEY_INTEGRATION_ID = "integrationId";
    static final String KEY_CLIENTS = "ihrcpClients";
    static final String KEY_NAME = "name";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_TIME_TO_LIVE = "timeToLive";
    static final String KEY_TERMINAL_ID = "terminalId";

    private static IntegrationConfigManager sInstance;

    private JSONObject mConfig = new JSONObject();

    public static synchronized IntegrationConfigManager instance() {
        if (sInstance == null) {
            sInstance = new IntegrationConfigManager();
        }
        return sInstance;
    }

    private IntegrationConfigManager() {
    }

    /**
     * Reads the config stored by the last fetch; with none stored, or an unreadable one, the
     * config is empty.
     */
    public void init() {
        final String payload = SettingsManager.instance().getIntegrationConfigPayload();
        if (payload != null && !update(payload)) {
            Timber.w("Stored integration config is unreadable.");
        }
    }

    /**
     * Takes a fetched config. An unreadable one is refused and the current config stays.
     *
     * @return whether the config was taken
     */
    public synchronized boolean update(String payload) {
        try {
            mConfig = new JSONObject(payload);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getHostName() {
        return new ClientConfig().getHostName();
    }

    /**
     * The terminal id the integration config names, else the build's own. ClientConfig falls back
     * to this (through the application's default terminal id), so it must not ask ClientConfig.
     */
    public String getTerminalId() {
        return mConfig.optString(KEY_TERMINAL_ID, BuildConfig.TERMINAL_ID);
    }

    /**
     * The integration this app is set up for; NONE when the config names none or an unknown one.
     */
    public synchronized IntegrationId getProcessedIntegrationId() {
        final IntegrationId id = IntegrationId.fromString(mConfig.optString(KEY_INTEGRATION_ID, null));
        return id == null ? IntegrationId.NONE : id;
    }

    public synchronized boolean doesIHRCPClientExist(String clientKey) {
        return client(clientKey) != null;
    }

    /**
     * @return the integration id the client's head unit is known by, or null for an unknown client
     */
    public synchronized String getIHRCPIntegrationId(String clientKey) {
        final JSONObject client = client(clientKey);
        return client == null ? null : client.optString(KEY_INTEGRATION_ID, null);
    }

    public synchronized String getIHRCPIntegrationName(String clientKey) {
        final JSONObject client = client(clientKey);
        return client == null ? null : client.optString(KEY_NAME, null);
    }

    /**
     * A known client is enabled unless the config says otherwise; an unknown one is not.
     */
    public synchronized Boolean isIHRCPClientEnabled(String clientKey) {
        final JSONObject client = client(clientKey);
        return client != null && client.optBoolean(KEY_ENABLED, true);
    }

    /**
     * @return the client's time to live as given, or null when the config gives none
     */
    public synchronized Long getIHRCPClientTimeToLive(String clientKey) {
        final JSONObject client = client(clientKey);
        return client == null || !client.has(KEY_TIME_TO_LIVE) ? null : client.optLong(KEY_TIME_TO_LIVE);
    }

    private JSONObject client(String clientKey) {
        final JSONObject clients = mConfig.optJSONObject(KEY_CLIENTS);
        return clients == null || clientKey == null ? null : clients.optJSONObject(clientKey);
    }
}
