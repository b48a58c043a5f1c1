/*
 * Creates screen listeners that share the service-scoped context, connection manager, auto-play
 * provider and resource helper, differing only in the PlayerApplication passed per call.
 * getBMWId5PlayerScreenListener returns a new Id5 listener already wrapped in its thread-posting
 * proxy. getBMWPlayerScreenListener returns a bare base listener with no proxy, so its callbacks
 * run on whatever thread invokes them.
 */
package com.pridebex.jalsalin.bmw.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;
import com.pridebex.jalsalin.bmw.dagger.BMWServiceScope;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import javax.inject.Inject;

@BMWServiceScope
public class BMWPlayerScreenListenerFactory {

    private final Context mContext;
    private final BMWConnectionManager mBMWConnectionManager;
    private final AutoPlayProvider mAutoPlayProvider;
    private final ResourceUtil mResourceUtil;

    @Inject
    public BMWPlayerScreenListenerFactory(@NonNull Context context,
                                          @NonNull BMWConnectionManager connectionManager,
                                          @NonNull AutoPlayProvider autoPlayProvider,
                                          @NonNull ResourceUtil resourceUtil) {
        mContext = context;
        mBMWConnectionManager = connectionManager;
        mAutoPlayProvider = autoPlayProvider;
        mResourceUtil = resourceUtil;

    }

    /**
     * The return type is the interface, so callers see only the proxy. Each call builds a separate
     * listener with its own component and subscription state.
     */
    public PlayerScreenListenerWithAppExit getBMWId5PlayerScreenListener(PlayerApplication playerApplication) {
        return new BMWId5PlayerScreenListenerProxy(new BMWId5PlayerScreenListener(mContext,
                playerApplication,
                mBMWConnectionManager,
                mAutoPlayProvider,
                mResourceUtil));
    }

    public BMWPlayerScreenListener getBMWPlayerScreenListener(PlayerApplication playerApplication) {
        return new BMWPlayerScreenListener(mContext,
                playerApplication,
                mBMWConnectionManager,
                mAutoPlayProvider,
                mResourceUtil);
    }
}
