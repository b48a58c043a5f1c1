/*
 * Connects this app to the connected-car library's ApplicationManager. register hands over the
 * context, the connect and disconnect intent action strings, the radio application type, the name
 * and logo resource ids and the all-brands filter. unregister asks the same manager to terminate
 * the application. As a @Singleton, one instance holds the two injected references and keeps no
 * other state.
 */
package com.pridebex.jalsalin.bmw.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.ApplicationType;
import com.sysalio.connected.car.app.BrandType;
import com.pridebex.jalsalin.bmw.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BMWApplicationManager {

    private final ApplicationManager mApplicationManager;
    private final Context mContext;

    @Inject
    public BMWApplicationManager(@NonNull Context context,
                                 @NonNull ApplicationManager applicationManager) {
        mApplicationManager = applicationManager;
        mContext = context;
    }

    public void register() {
        mApplicationManager.register(
                mContext,
                "com.sysalio.connected.car.ihr.ACTION_CONNECTED",
                "com.sysalio.connected.car.ihr.ACTION_DISCONNECTED",
                ApplicationType.RADIO,
                R.string.bmw_app_name,
                R.drawable.iheart_logo_bmw,
                BrandType.ALL);
    }

    public void unregister() {
        mApplicationManager.terminateApplication();
    }
}
