/*
 * Entry point that wires the MBS client into a host app. init builds the Dagger component from the
 * host integration, injects the connection control, connection and updater into this object,
 * starts the updater and returns the control to the host; release stops the updater.
 */
package com.jalsalin.mbs.core;

import com.pridebex.jalsalin.appinterface.ClientApplication;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.connection.MultiMediaInfoUpdater;
import com.jalsalin.mbs.dagger.DaggerMbsComponent;
import com.jalsalin.mbs.dagger.MbsComponent;
import com.jalsalin.mbs.dagger.MbsModule;
import com.jalsalin.mbs.utils.LogHelper;

import javax.inject.Inject;

public class MbsClientApplication implements ClientApplication {

    private static final String TAG = LogHelper.makeLogTag(MbsClientApplication.class);
    private static MbsClientApplication sInstance;
    private MbsComponent mMbsComponent;

    @Inject
    MbsConnectionControl mMbsConnectionControl;

    @Inject
    ConnectionImpl mConnection;

    @Inject
    MultiMediaInfoUpdater mMultiMediaInfoUpdater;

    /**
     * Created lazily on first call; later calls return the same object.
     */
    public static MbsClientApplication instance() {
        if (sInstance == null) {
            sInstance = new MbsClientApplication();
        }
        return sInstance;
    }

    protected MbsClientApplication() {
    }

    @Override
    public ConnectionControl init(HostAppIntegration hostApp) {
        LogHelper.d(TAG, "MbsClientApplication init start");
        //Configure dagger
        mMbsComponent = DaggerMbsComponent.builder()
                .mbsModule(new MbsModule(hostApp))
                .build();
        // Must precede start(), since the injected fields stay null until this runs.
        mMbsComponent.inject(this);

        mMultiMediaInfoUpdater.start();
        LogHelper.d(TAG, "MbsClientApplication init done");
        return mMbsConnectionControl;
    }

    @Override
    public void release() {
        // Calling release before init throws NullPointerException, since the updater field is only
        // set by injection.
        mMultiMediaInfoUpdater.stop();
    }

    /**
     * Null until init has run.
     */
    public MbsComponent getMbsComponent() {
        return mMbsComponent;
    }

    public Connection getConnection() {
        return mConnection;
    }
}
