/*
 * Tracks which media client is connected and whether it is, fed by a broadcast receiver registered
 * at construction and by setClientId calls. A connection counts only once a client id is known:
 * setConnected is ignored without one, and going disconnected clears it. Changes reach subscribers
 * through the inherited update event, and getBrandType maps the current id to a brand.
 */
package com.jalsalin.mbs.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectionImpl extends BaseConnection {

    private static final String TAG = "ConnectionImpl";

    private ClientId mClientId;

    private final Context mContext;
    private final AppEventProvider mAppEventProvider;

    private final BroadcastReceiver mAutoStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive intent : " + intent);
            // Only status broadcasts carrying the connection-status extra are acted on; any status
            // other than "media_connected" is treated as disconnected.
            if ("com.google.android.gms.car.media.STATUS".equals(
                    intent.getAction()) && intent.hasExtra("media_connection_status")) {
                final String connectionEvent =
                        intent.getStringExtra("media_connection_status");
                final boolean isConnectedToCar = "media_connected"
                        .equals(connectionEvent);
                Log.d(TAG, "Connection event to Android Auto: connectionEvent : " +
                        connectionEvent + " isConnectedToCar = " + isConnectedToCar);
                // Has no effect until setClientId has stored an id, because the override below
                // returns early when clientId() is null.
                setConnected(isConnectedToCar);
            }
        }
    };

    @Inject
    public ConnectionImpl(@NonNull AppEventProvider appEventProvider, @NonNull Context context) {
        mContext = context;
        mAppEventProvider = appEventProvider;
        register();
    }

    @Override
    public void setConnected(boolean connected) {
        if (clientId() == null) {
            return;
        }
        // Subscribers are notified before the id is cleared, so during a disconnect callback
        // clientId() still returns the old id.
        super.setConnected(connected);
        if (!connected) {
            mClientId = null;
        }
    }

    @Override
    public ClientId clientId() {
        return mClientId;
    }

    @Override
    public void setClientId(@NonNull ClientId clientId) {
        if (clientId == null) {
            throw new IllegalArgumentException("Client Id can not be null");
        }
        Log.d(getClass().getSimpleName(), "Setting MBS Client id as : " + clientId.name());
        // The id is stored before connecting so that setConnected passes its null check and
        // subscribers see a non-null id; if already connected, only the id changes and no update
        // event fires.
        mClientId = clientId;
        if (!isConnected()) {
            setConnected(true);
        }
    }

    @Override
    public BrandType getBrandType() {
        // Falls back to MBS with no client; for example ROCKSCOUT maps to MBS_ROCKSCOUT, while
        // both Android Auto ids and both simulators map to MBS.
        if (mClientId == null) {
            return BrandType.MBS;
        }
        BrandType brandType = BrandType.MBS;
        switch (mClientId) {
            case ANDROID_AUTO:
            case ANDROID_AUTO_SIMULATOR:
            case MBS_SIMULATOR:
            case MBS_SERVICE_SIMULATOR:
                brandType = BrandType.MBS;
                break;
            case ROCKSCOUT:
                brandType = BrandType.MBS_ROCKSCOUT;
                break;
            case DRIVEMODE:
                brandType = BrandType.MBS_DRIVEMODE;
                break;
            case GM:
                brandType = BrandType.MBS_GM;
                break;
        }
        return brandType;
    }

    private void register() {
        final IntentFilter filter = new IntentFilter("com.google.android.gms.car.media.STATUS");
        mContext.registerReceiver(mAutoStatusReceiver, filter);
    }

    private void unregister() {
        mContext.unregisterReceiver(mAutoStatusReceiver);
    }

}
