/*
 * Holds a parsed integrations configuration: integrations keyed by id, IHRCP client keys keyed by
 * key name, and the raw JSON they came from. Each getter looks up one map and returns null (or
 * false) when the id or key is absent, so callers must handle missing entries. The IHRCP name
 * lookup chains the two maps, going from key name to integration id to integration config.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class IntegrationConfigResponse extends EntityWithParser<IntegrationConfigResponse> {

    private final Map<String, IntegrationConfig> mIntegrations;
    private final Map<String, IHRCPClientKey> mIHRCPKeys;
    private final String mJsonPayload;

    /**
     * Both maps are wrapped in read-only views, so code using this class cannot modify them
     * through it. Collections.unmodifiableMap throws NullPointerException if either map is null.
     */
    public IntegrationConfigResponse(Map<String, IntegrationConfig> integrations, Map<String, IHRCPClientKey> ihrcpKeys, String jsonPayload) {
        mIntegrations = Collections.unmodifiableMap(integrations);
        mIHRCPKeys = Collections.unmodifiableMap(ihrcpKeys);
        mJsonPayload = jsonPayload;
    }

    /**
     * Returns the exact text passed to the constructor.
     */
    public String getJsonPayload() {
        return mJsonPayload;
    }

    /**
     * Returns null when no integration has this id.
     */
    public IntegrationConfig get(final String integrationId) {
        return mIntegrations.get(integrationId);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mIntegrations", mIntegrations)
                .field("mIHRCPKeys", mIHRCPKeys)
                .field("mJsonPayload", mJsonPayload)
                .toString();
    }

    /**
     * Returns null both for an unknown id and for a stored hostname that is itself null, and
     * callers cannot tell the two apart.
     */
    public String getHostName(final String integrationId) {
        final IntegrationConfig integrationConfig = mIntegrations.get(integrationId);
        if (integrationConfig != null) {
            return integrationConfig.getHostname();
        } else {
            return null;
        }
    }

    /**
     * Follows the same null-on-unknown rule as getHostName.
     */
    public String getTerminalId(final String integrationId) {
        final IntegrationConfig integrationConfig = mIntegrations.get(integrationId);
        if (integrationConfig != null) {
            return integrationConfig.getTerminalID();
        } else {
            return null;
        }
    }

    public String getDeviceName(final String integrationId) {
        final IntegrationConfig integrationConfig = mIntegrations.get(integrationId);
        if (integrationConfig != null) {
            return integrationConfig.getDeviceName();
        } else {
            return null;
        }
    }

    public String getName(final String integrationId) {
        final IntegrationConfig integrationConfig = mIntegrations.get(integrationId);
        if (integrationConfig != null) {
            return integrationConfig.getName();
        } else {
            return null;
        }
    }


    /**
     * Returns null when keyName is not among the client keys.
     */
    public String getIHRCPIntegrationId(String keyName) {
        final IHRCPClientKey keyConfig = mIHRCPKeys.get(keyName);
        if (keyConfig == null) {
            return null;
        }

        return keyConfig.getIntegrationId();
    }

    /**
     * An unknown key counts as disabled rather than causing an error.
     */
    public boolean isIHRCPClientEnabled(String keyName) {
        final IHRCPClientKey keyConfig = mIHRCPKeys.get(keyName);
        if (keyConfig == null) {
            return false;
        }

        return keyConfig.isEnabled();
    }

    /**
     * Does two lookups: key name to integration id, then that id to an integration, returning null
     * if either step finds nothing. Example: a key that points at integration id "7" yields a name
     * only when the integrations map also holds id "7".
     */
    public String getIHRCPIntegrationName(String keyName) {
        final IHRCPClientKey keyConfig = mIHRCPKeys.get(keyName);
        if (keyConfig == null) {
            return null;
        }

        final IntegrationConfig config = mIntegrations.get(keyConfig.getIntegrationId());
        if (config == null) {
            return null;
        }

        return config.getName();
    }

    /**
     * The boxed result is null both for an unknown key and for a key that was parsed without a
     * ttl.
     */
    public Long getIHRCPClientTimeToLive(String keyName) {
        final IHRCPClientKey keyConfig = mIHRCPKeys.get(keyName);
        if (keyConfig == null) {
            return null;
        }

        return keyConfig.getTimeToLive();
    }

    /**
     * True only when the key exists and its integration id is non-null, since it reuses
     * getIHRCPIntegrationId.
     */
    public boolean doesIHRCPClientExist(String keyName) {
        return getIHRCPIntegrationId(keyName) != null;
    }

    /**
     * One IHRCP client key entry: its key string, the integration it points at, an enabled flag
     * and an optional time to live that may be null.
     */
    public static final class IHRCPClientKey implements Serializable {

        private final String mIntegrationId;
        private final String mKey;
        private final boolean mIsEnabled;
        private final Long mTimeToLive;

        public IHRCPClientKey(String ihrcpIntegrationId, String key, boolean isEnabled, Long timeToLive) {
            mIntegrationId = ihrcpIntegrationId;
            mKey = key;
            mIsEnabled = isEnabled;
            mTimeToLive = timeToLive;
        }

        public String getIntegrationId() {
            return mIntegrationId;
        }

        public String getKey() {
            return mKey;
        }

        public boolean isEnabled() {
            return mIsEnabled;
        }

        public Long getTimeToLive() { return mTimeToLive; }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mIntegrationId", mIntegrationId)
                    .field("mKey", mKey)
                    .field("mIsEnabled", mIsEnabled)
                    .field("mTimeToLive", mTimeToLive)
                    .toString();
        }
    }

    /**
     * Connection details for one integration, stored as the plain strings given to the
     * constructor.
     */
    public static final class IntegrationConfig implements Serializable {
        private final String mId;
        private final String mName;
        private final String mDeviceName;
        private final String mHostname;
        private final String mTerminalID;

        public IntegrationConfig(String id, String name, String deviceName, String hostname, String terminalID) {
            mId = id;
            mName = name;
            mDeviceName = deviceName;
            mHostname = hostname;
            mTerminalID = terminalID;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public String getHostname() {
            return mHostname;
        }

        public String getTerminalID() {
            return mTerminalID;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mId", mId)
                    .field("mName", mName)
                    .field("mDeviceName", mDeviceName)
                    .field("mHostname", mHostname)
                    .field("mTerminalID", mTerminalID)
                    .toString();
        }
    }
}
