/*
 * Receives connect and disconnect broadcasts, records the new state on the shared
 * BMWConnectionManager, and then starts or stops BMWService to match. Action names are compared
 * ignoring case. The brand comes from a string extra and is matched case-insensitively against the
 * connected-car library's brand names. A missing extra or any other value gives BrandType.NONE.
 */
package com.pridebex.jalsalin.bmw.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.bmw.shared.BMWApplication;
import com.pridebex.jalsalin.logging.Log;

public class BMWReceiver extends BroadcastReceiver {
    private static final String TAG = "iHRBMW." + BMWReceiver.class.getSimpleName();

    // intents used for (dis)connecting the service.
    public static final String ACTION_CONNECTED = "com.sysalio.connected.car.ihr.ACTION_CONNECTED";
    public static final String ACTION_DISCONNECTED = "com.sysalio.connected.car.ihr.ACTION_DISCONNECTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "BMWConnectionReceiver.onReceive(), action: " + intent.getAction());

        if (intent.getAction().equalsIgnoreCase(ACTION_CONNECTED)) {
            Log.d(TAG, "Action Connected");
            // The connection state is updated before the service start request is sent, and an
            // unrecognized brand is passed on as NONE.
            BMWApplication.instance().bmwConnectionManager().setConnected(true, getBrandType(intent));
            BMWService.startBMWService(context, null);
        } else if (intent.getAction().equalsIgnoreCase(ACTION_DISCONNECTED)) {
            Log.d(TAG, "Action Disconnected");
            // A repeat disconnect is ignored by setConnected, but the stop request is still sent.
            // While disconnected, the stored brand stays NONE.
            BMWApplication.instance().bmwConnectionManager().setConnected(false, BrandType.NONE);
            BMWService.stopBMWService(context, null);
        } else {
            Log.d(TAG, "Action Unknown");
        }
    }

    private BrandType getBrandType(Intent intent) {
        final String CurrentVehicleBrand = intent.getStringExtra("com.sysalio.connected.extras.vehicle.brand");
        Log.d(TAG, "CurrentVehicleBrand : " + CurrentVehicleBrand);
        if (CurrentVehicleBrand == null) {
            return BrandType.NONE;
        }

        // BMW is checked before MINI, and any string matching neither falls through to NONE.
        if (isBrandBMW(CurrentVehicleBrand)) {
            return BrandType.BMW;
        }
        if (isBrandMINI(CurrentVehicleBrand)) {
            return BrandType.MINI;
        }
        return BrandType.NONE;
    }

    private boolean isBrandBMW(String CurrentVehicleBrand) {
        return CurrentVehicleBrand.equalsIgnoreCase(com.sysalio.connected.car.app.BrandType.BMW.toString());
    }

    private boolean isBrandMINI(String CurrentVehicleBrand) {
        return CurrentVehicleBrand.equalsIgnoreCase(com.sysalio.connected.car.app.BrandType.MINI.toString());
    }
}
