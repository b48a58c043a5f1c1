/*
 * Picks the parking info source, using the provider supplied by the current connection or else the
 * default location-based one. It re-checks the choice on each connection state change and passes
 * the provider's brake reports on to the subscribed listeners. Switching providers detaches and
 * stops the old one, attaches and starts the new one, and sends listeners the new brake state. A
 * location-based provider runs only while listeners exist; other providers start whenever they are
 * chosen.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.jalsalin.threading.CTHandler;

public class ParkingInfoManager implements ParkingInfoProvider.ParkingInfoObserver {

    private static final String TAG = "ParkingInfoManager";

    private final BaseSubscription<ParkingInfoListener> mListeners = new BaseSubscription<>();

    private final ConnectionFacade mConnectionFacade;
    private final ParkingInfoProvider mDefaultProvider;

    private ParkingInfoProvider mParkingProvider;
    private StateObserver mConnectionStateObserver = new StateObserver() {
        @Override
        public void onStateChanged(Connection.State state) {
            updateParkingInfoProvider();
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState sessionState) {

        }

        @Override
        public void onError(StateObserver.Error error) {

        }
    };

    public ParkingInfoManager() {
        this(new ConnectionFacade(), new DefaultParkingInfoProvider());
    }

    protected ParkingInfoManager(ConnectionFacade connection, ParkingInfoProvider defaultProvider) {
        mConnectionFacade = connection;
        mDefaultProvider = defaultProvider;
        mParkingProvider = mDefaultProvider;
        // The posted task keeps the default provider as it is, so it reports here from the start.
        mParkingProvider.setParkingInfoObserver(this);
        // The first provider check and the connection subscription are posted to CTHandler, so
        // they run after the constructor has returned.
        CTHandler.get().post(() -> {
            updateParkingInfoProvider();
            ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
        });
    }

    private void updateParkingInfoProvider() {
        ParkingInfoProvider specificProvider = mConnectionFacade.getParkingInfoProvider();
        if(specificProvider == null) {
            updateParkingInfoProvider(mDefaultProvider);
        } else {
            updateParkingInfoProvider(specificProvider);
        }
    }

    private void updateParkingInfoProvider(ParkingInfoProvider parkingProvider) {
        // Providers are compared by identity, so re-selecting the same one does nothing and sends
        // no notification.
        boolean update = mParkingProvider != parkingProvider;
        if(!update) {
            return;
        }

        if(mParkingProvider != null) {
            // The old provider is detached before it is stopped, so anything it reports while
            // stopping is not forwarded.
            mParkingProvider.setParkingInfoObserver(null);
            mParkingProvider.stop();
        }
        
        Log.d(TAG, "parking info provider: " + parkingProvider.getClass().getSimpleName());
        mParkingProvider = parkingProvider;
        mParkingProvider.setParkingInfoObserver(this);
        startProviderIfNecessary();

        // Notify listeners of the new provider's state, as some providers never report actual state changes.
        onBrakeStateChange(parkingProvider.isParkingBrakeOn());
    }

    private void startProviderIfNecessary() {
        // For example, the default provider with no listeners stays stopped, while a
        // StaticParkingInfoProvider starts at once whether or not anyone listens.
        if(mParkingProvider.isLBSBasedProvider() && !mListeners.haveSubscribers()) {
            // only monitor location updates if listeners are interested (power management)
            return;
        }
        Log.d(TAG, "start: " + mParkingProvider.getClass().getSimpleName());
        mParkingProvider.start();
    }

    private void stopProviderIfNecessary() {
        /*
         * only stop the provider if it uses LBS and there are no more
         * listeners subscribed.
         */
        if(mParkingProvider.isLBSBasedProvider() && !mListeners.haveSubscribers()) {
            Log.d(TAG, "stop: " +mParkingProvider.getClass().getSimpleName());
            mParkingProvider.stop();
        }
    }

    public boolean isParkingBrakeOn() {
        // These getters read whichever provider is current, so their values change when the
        // provider is switched.
        return mParkingProvider.isParkingBrakeOn();
    }

    public int getGpsLock() {
        return mParkingProvider.getGpsLock();
    }

    @Override
    public void onBrakeStateChange(boolean parkingBrakeOn) {
        notifyParkingBrakeEvent(parkingBrakeOn);
    }

    public void subscribeParkingListener(ParkingInfoListener listener) {
        mListeners.subscribeWeak(listener);
        // Each subscribe calls start() again; the default provider ignores repeats while it is
        // already listening.
        startProviderIfNecessary();
    }

    public void unsubscriberParkingListener(ParkingInfoListener listener) {
        mListeners.unsubscribe(listener);
        // Removing the last listener stops a location-based provider.
        stopProviderIfNecessary();
    }

    private void notifyParkingBrakeEvent(boolean parkingBrake) {
        mListeners.run(new BaseSubscription.Action<ParkingInfoListener>() {
            @Override
            public void doIt(ParkingInfoListener listener) {
                listener.onBrakeStateChange(parkingBrake);
            }
        });
    }

    public boolean isLBSParkingInfoProviderActive(){
        return mParkingProvider.isLBSBasedProvider();
    }

}
