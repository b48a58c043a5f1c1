/*
 * Holds a fixed integration id, client id, display name and logo resource given at construction.
 * Connecting always succeeds and disconnecting does nothing, so this connection only reports
 * details and never drives a transport.
 */
package com.pridebex.jalsalin.connect.connections;

import android.text.TextUtils;

import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.jalsalin.functional.Getter;

public class KnownConnection extends AbstractConnection {

    private final IntegrationId mIntegrationId;
    private final String mDisplayName;
    private final String mClientId;
    private final int mLogoResId;

    public KnownConnection(IntegrationId id, String knownId, String displayName, int logoResId) {
        mIntegrationId = id;
        mDisplayName = displayName;
        mLogoResId = logoResId;
        mClientId = knownId;
    }

    @Override
    public IntegrationId getIntegrationId() {
        return mIntegrationId;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getClientId() {
        // An empty or null known id is reported as null, so callers only ever see a non-empty
        // client id or null.
        if (TextUtils.isEmpty(mClientId)) {
            return null;
        } else {
            return mClientId;
        }
    }

    @Override
    public int getLogoResId() {
        return mLogoResId;
    }

    @Override
    public boolean connect(Getter<?> getter) {
        return true;
    }

    @Override
    public void disconnect() {
        // do nothing
    }

    @Override
    public boolean isLockScreenConnection() {
        return true;
    }

    @Override
    public String getTrackingName() {
        // The tracking name is empty for every known connection.
        return "";
    }
}
