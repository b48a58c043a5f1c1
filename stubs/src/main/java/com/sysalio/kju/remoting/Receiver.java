package com.sysalio.kju.remoting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Stand-in for the car SDK's incoming remoting side: remote calls arrive as broadcasts whose action
 * is the call's key and whose extras "arg0", "arg1", ... are its arguments. The stand-in car calls
 * the app directly, so no receiver of this kind is set up in this project.
 */
public abstract class Receiver {
    protected String mAppId;
    protected Context mContext;

    public abstract void init();

    public abstract void deinit();

    protected void onReceive(String action) {
    }

    protected void subscribe(String key, BroadcastReceiver receiver) {
        mContext.registerReceiver(receiver, new IntentFilter(key));
    }

    protected void unsubscribe(BroadcastReceiver receiver) {
        mContext.unregisterReceiver(receiver);
    }

    protected Object getArg(Intent intent, String name, Class<?> type) {
        final Bundle extras = intent.getExtras();
        return extras == null ? null : extras.get(name);
    }
}
