package com.pridebex.jalsalin.fordsync.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the SYNC connection while it runs: creating it starts the SyncManager and its proxy, and
 * stopping it, as SyncUtils.stopSyncService does when no proxy can be built, shuts the proxy down.
 */
public class SyncService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (SyncManager.instance() == null) {
            SyncManager.init(getApplicationContext());
        }
    }

    /**
     * Each start tries the proxy again, so a car that connects after Bluetooth came on is served.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SyncManager.instance().startProxy();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        SyncManager syncMgr = SyncManager.instance();
        if (syncMgr != null) {
            syncMgr.shutdown();
            SyncManager.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
