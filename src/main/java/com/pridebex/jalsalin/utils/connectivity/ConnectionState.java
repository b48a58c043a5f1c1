package com.pridebex.jalsalin.utils.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;

import rx.Observable;

/**
 * Process-wide view of connectivity: the checks and observers of
 * com.pridebex.jalsalin.utils.ConnectionState, to which it hands on, plus the connection
 * availability stream of NetworkObserverProvider and the Reconnection built on it.
 */
public final class ConnectionState {

    public interface Observer extends com.pridebex.jalsalin.utils.ConnectionState.Observer {
    }

    private static ConnectionState sSharedInstance;

    private final com.pridebex.jalsalin.utils.ConnectionState mState;
    private final Observable<Boolean> mConnectionAvailability;
    private final Reconnection mReconnection;

    public static synchronized ConnectionState instance() {
        if (sSharedInstance == null) {
            sSharedInstance = new ConnectionState();
        }
        return sSharedInstance;
    }

    private ConnectionState() {
        mState = com.pridebex.jalsalin.utils.ConnectionState.instance();
        // The current value goes out on subscription, on the caller's thread: the provider delivers
        // on the main looper, and the player blocks on the first value on the main thread.
        mConnectionAvailability = Observable.defer(() -> NetworkObserverProvider.get()
                .map(network -> network.isPresent() && network.get().isConnected())
                .startWith(mState.isAnyConnectionAvailable()))
                .distinctUntilChanged();
        mReconnection = new Reconnection(mConnectionAvailability);
    }

    public void subscribeWeak(Observer observer) {
        mState.subscribeWeak(observer);
    }

    public void unsubscribe(Observer observer) {
        mState.unsubscribe(observer);
    }

    public boolean isReconnectPossibleSoon() {
        return mState.isReconnectPossibleSoon();
    }

    public boolean isRecovering() {
        return mState.isRecovering();
    }

    public boolean isAnyConnectionAvailable() {
        return mState.isAnyConnectionAvailable();
    }

    public boolean isConnectedWithWifi() {
        return mState.isConnectedWithWifi();
    }

    public boolean isConnectedWith3GOrBetter() {
        return mState.isConnectedWith3GOrBetter();
    }

    /**
     * Emits whether the active network is connected, the current value first, then each change.
     */
    public Observable<Boolean> connectionAvailability() {
        return mConnectionAvailability;
    }

    public Reconnection reconnection() {
        return mReconnection;
    }

    /**
     * The capabilities of the active network, empty when none is active.
     */
    public Optional<NetworkCapabilities> networkCapabilities() {
        final ConnectivityManager manager = (ConnectivityManager) IHeartApplication.instance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final Network network = manager.getActiveNetwork();
        return network == null ? Optional.empty() : Optional.ofNullable(manager.getNetworkCapabilities(network));
    }
}
