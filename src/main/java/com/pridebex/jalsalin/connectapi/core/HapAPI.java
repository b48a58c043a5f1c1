/*
 * Defines a connection to a bound IHandsetApplicationProxy service. It covers binding through a
 * Context and ServiceConnection, the HAP callback and command observer, and a ready state with a
 * reason code that can be read, set and broadcast. It also holds connection observers, paired
 * state, the service name and the app's class, name and version.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;
import android.content.ServiceConnection;

import com.airbiquity.hap.IHandsetApplicationProxy;
import com.airbiquity.hap.IHapCallback;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.connect.ResetClientControl;
import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;

public interface HapAPI {

    public boolean isConnected();
    public void release();
    public boolean bindToHapService(Context context);

    IHapCallback initHapCallback();
    ServiceConnection initHapConnection();
    GenericAPICommand.CommandObserver initCallback();
    void sendReadyStateChanged();
    void initReadyObserver();
    void notifyConnectionConnected();
    boolean isBoundToHap();

    void setObservers(Context context, ConnectionControl.ConnectionStateObserver stateObserver, ResetClientControl clientControl);
    ConnectionControl.ConnectionStateObserver getConnectionStateObserver();
    void setHapService(IHandsetApplicationProxy newHap);

    void setPairedState(int i);

    void setServiceName(String newService);
    String getHapAppClass();
    String getHapAppName();
    String getHapAppVersion();
    void setReadyState(ReadyStateEvent.ReadyState state);
    ReadyStateEvent.ReadyState getReadyState();
    Integer getReadyStateReasonCode();
    boolean isServiceEnabled();
    /**
     * Takes the service name and a tag and reports success as a boolean.
     */
    boolean init(final String serviceName, final String serviceTag);
}
