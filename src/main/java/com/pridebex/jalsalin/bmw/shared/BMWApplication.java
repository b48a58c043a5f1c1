/*
 * Serves as the BMW client entry point the host app calls. instance() lazily creates one shared
 * object. init builds a Dagger component from the host integration and injects the connection
 * manager and connection control, and release forwards to the manager. init must run first, or
 * bmwComponent and bmwConnectionManager return null and release throws; each later init builds a
 * fresh component and replaces both injected fields.
 */
package com.pridebex.jalsalin.bmw.shared;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.ClientApplication;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;
import com.pridebex.jalsalin.bmw.dagger.BMWComponent;
import com.pridebex.jalsalin.bmw.dagger.BMWModule;
import com.pridebex.jalsalin.bmw.dagger.DaggerBMWComponent;
import com.pridebex.jalsalin.logging.Log;

import javax.inject.Inject;

public class BMWApplication implements ClientApplication {

    private static final String TAG = "iHRBMW." + BMWApplication.class.getSimpleName();

    @Inject
    BMWConnectionManager mBMWConnectionManager;

    @Inject
    BMWConnectionControl mBMWConnectionControl;

    private BMWComponent mBMWComponent;
    private static BMWApplication sInstance = null;

    protected BMWApplication() {}

    public static BMWApplication instance() {

        if (sInstance == null) {
            sInstance = new BMWApplication();
        }

        return sInstance;
    }

    @Override
    public ConnectionControl init(@NonNull HostAppIntegration hostAppIntegration) {
        Log.d(TAG, "init");
        // The @NonNull annotation alone does not stop a null caller, so the check is repeated at
        // runtime before the module is built.
        if (hostAppIntegration == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }

        mBMWComponent = DaggerBMWComponent.builder()
                .bMWModule(new BMWModule(hostAppIntegration))
                .build();

        // This call fills mBMWConnectionManager and mBMWConnectionControl, so the control returned
        // below is only non-null after it.
        mBMWComponent.inject(this);

        Log.d(TAG, "init completed ");
        return mBMWConnectionControl;
    }

    @Override
    public void release() {
        // Before init this field is still null, so calling release then throws
        // NullPointerException.
        mBMWConnectionManager.release();
    }

    public BMWComponent bmwComponent() {
        return mBMWComponent;
    }

    public BMWConnectionManager bmwConnectionManager() {
        return mBMWConnectionManager;
    }
}
