/*
 * Singleton that holds car-connection state. The constructor registers with the
 * BMWApplicationManager. BMWReceiver calls setConnected, which updates mIsConnected and mBrandType
 * and runs the onConnectionStateChangedEvent listeners when the state really changes. getClientId
 * builds an identifier from the encoded host name and the brand, but only while connected. release
 * undoes register, and register can be called again afterwards.
 */
package com.pridebex.jalsalin.bmw.connection;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.bmw.core.BMWApplicationManager;
import com.pridebex.jalsalin.bmw.utils.Base64Encoder;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BMWConnectionManager {
    private static final String TAG = "iHRBMW." + BMWConnectionManager.class.getSimpleName();
    public static final String HOST_NAME = "carapp-client.example";
    public static final String TERMINAL_ID = "563";
    private final BMWApplicationManager mBMWAppManager;
    private final Base64Encoder mBase64Encoder;
    private final Context mContext;
    private final RunnableSubscription mOnConnectionStateChanged = new RunnableSubscription();
    private BrandType mBrandType = BrandType.NONE;

    private boolean mIsConnected;

    @Inject
    public BMWConnectionManager(@NonNull BMWApplicationManager bmwAppManager, @NonNull Base64Encoder base64Encoder, @NonNull Context context) {
        mBMWAppManager = bmwAppManager;
        mBase64Encoder = base64Encoder;
        mContext = context;
        // Registration happens at construction, so creating the instance is enough to start it.
        register();
    }

    public void register() {
        Log.d(TAG, "register");
        mBMWAppManager.register();
    }

    public void release() {
        Log.d(TAG, "release");
        mBMWAppManager.unregister();
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public BrandType getBrandType() {
        return mBrandType;
    }

    public String getClientId() {
        if (!isConnected()) {
            // While disconnected, callers get null rather than an empty id.
            return null;
        }

        // A connection with no recognized brand falls back to BMW, so a connected id always has a
        // brand suffix: with NONE it is encode(HOST_NAME) + "_bmw", and with MINI it ends in
        // "_mini".
        BrandType type = mBrandType == BrandType.NONE ? BrandType.BMW : mBrandType;
        return mBase64Encoder.encode(HOST_NAME) + "_" + type.name().toLowerCase();
    }

    public Subscription<Runnable> onConnectionStateChangedEvent() {
        return mOnConnectionStateChanged;
    }

    void setConnected(boolean enabled, BrandType brandType) {
        Log.d(TAG, "setConnected : " + enabled + " , Brand : " + brandType);

        // Only a change in the connected flag is recorded. A repeat call with the same flag but a
        // different brand is ignored, and no listener runs.
        if (mIsConnected != enabled) {
            mBrandType = brandType;
            mIsConnected = enabled;
            notifyOnConnectionStateChanged();
        }
    }

    private void notifyOnConnectionStateChanged() {
        mOnConnectionStateChanged.run();
    }
}
