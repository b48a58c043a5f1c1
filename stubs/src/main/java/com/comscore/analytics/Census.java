package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the audience measurement SDK, which is not served. It measures and sends nothing;
 * it only records that measuring was started.
 */
public final class Census {

    private static final Census INSTANCE = new Census();

    private Census() {
    }

    public static Census getInstance() {
        return INSTANCE;
    }

    public void notifyStart(Context context, String clientId, String publisherSecret) {
        Log.d("Census", "measurement start for client " + clientId);
    }
}
