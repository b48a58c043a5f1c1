/*
 * Contract for a media client connection: a connected flag, a client id that selects a BrandType,
 * and a subscription for update events.
 */
package com.jalsalin.mbs.connection;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface Connection {

    ClientId clientId();

    BrandType getBrandType();

    boolean isConnected();

    void setConnected(boolean connected);

    void setClientId(@NonNull ClientId clientId);

    Subscription<Runnable> onUpdateEvent();
}
