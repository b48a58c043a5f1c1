/*
 * Lazily created singleton that tells whether the phone is in a call or ringing, and passes on
 * system phone-state broadcasts to subscribed observers. The constructor fetches the telephony
 * service and registers a broadcast receiver on the application context. Each broadcast calls
 * onPhoneStateChanged on every observer currently in the subscription. isBusy reads the current
 * call state from the system each time and does not depend on broadcasts.
 */
package com.pridebex.jalsalin.utils.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class PhoneState {

    public interface Observer {
        void onPhoneStateChanged();
    }

    private static PhoneState _sharedInstance;

    private final TelephonyManager _telephony;

    private final BaseSubscription<Observer> _observers = new BaseSubscription<>();

    /**
     * The first call builds the instance, which also registers the receiver; later calls return
     * that same object.
     */
    public static PhoneState instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new PhoneState();
        }
        return _sharedInstance;
    }

    private PhoneState() {
        _telephony = (TelephonyManager) IHeartApplication.instance()
                .getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Observers hear of every call state change the system broadcasts.
        IHeartApplication.instance().getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                _observers.run(new BaseSubscription.Action<Observer>() {
                    @Override
                    public void doIt(Observer observer) {
                        observer.onPhoneStateChanged();
                    }
                });
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void subscribeWeak(Observer observer) {
        _observers.subscribeWeak(observer);
    }

    public void unsubscribe(Observer observer) {
        _observers.unsubscribe(observer);
    }

    /** Is phone in either incoming or outgoing call state or is ringing. */
    public boolean isBusy() {
        // Both the offhook and ringing states differ from idle, so either one makes this true.
        return _telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
