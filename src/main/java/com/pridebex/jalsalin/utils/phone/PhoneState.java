package com.pridebex.jalsalin.utils.phone;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pridebex.jalsalin.IHeartApplication;

public class PhoneState {

    private static PhoneState _sharedInstance;

    private final TelephonyManager _telephony;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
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
    }

    /** Is phone in either incoming or outgoing call state or is ringing. */
    public boolean isBusy() {
        // Ringing or off-hook both count as busy; only the idle state does not.
        return _telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
