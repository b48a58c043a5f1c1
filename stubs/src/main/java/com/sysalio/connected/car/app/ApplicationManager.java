package com.sysalio.connected.car.app;

import android.content.Context;
import android.content.Intent;

import com.sysalio.connected.car.app.player.PlayerApplication;
import com.sysalio.connected.car.app.player.PlayerApplicationListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the phone's link to the car. The app registers the
 * broadcasts the car sends when it connects and disconnects, and gets its application on the car.
 * The car part of this class (connect, disconnect, getRunningApplication) does what the car
 * does.
 */
public class ApplicationManager {
    public static final ApplicationManager INSTANCE = new ApplicationManager();

    public static final String ACTION_CONNECTED_APP_INSTALLED =
            "com.sysalio.connected.car.app.action.CONNECTED_APP_INSTALLED";
    public static final String EXTRA_VEHICLE_BRAND = "com.sysalio.connected.extras.vehicle.brand";

    private Context mContext;
    private String mConnectAction;
    private String mDisconnectAction;
    private Application mApplication;

    public void register(Context context, String connectAction, String disconnectAction,
                         ApplicationType type, int nameId, int iconId, BrandType brand) {
        mContext = context.getApplicationContext();
        mConnectAction = connectAction;
        mDisconnectAction = disconnectAction;
    }

    /**
     * Starts the app on the car; the car then calls the listener's onInit.
     */
    public Application getApplication(Context context, PlayerApplicationListener listener) {
        final PlayerApplication application = new PlayerApplication(listener);
        mApplication = application;
        listener.onInit(application);
        return application;
    }

    public void terminateApplication() {
        if (mApplication != null) {
            mApplication.terminate();
            mApplication = null;
        }
    }

    /**
     * The bytes of a drawable resource, as the car shows icons.
     */
    public byte[] getRawIcon(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The car's connected app announces itself, then the car of the given brand ("BMW", "MINI")
     * connects.
     */
    public void connect(String brand) {
        if (mConnectAction == null) {
            throw new IllegalStateException("No app registered");
        }
        mContext.sendBroadcast(new Intent(ACTION_CONNECTED_APP_INSTALLED));
        mContext.sendBroadcast(new Intent(mConnectAction).putExtra(EXTRA_VEHICLE_BRAND, brand));
    }

    public void disconnect() {
        mContext.sendBroadcast(new Intent(mDisconnectAction));
    }

    /**
     * The app running on the car, or null.
     */
    public Application getRunningApplication() {
        return mApplication;
    }
}
