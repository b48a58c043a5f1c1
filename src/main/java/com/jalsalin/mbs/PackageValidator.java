package com.jalsalin.mbs;

import android.content.Context;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides which media browser clients may connect. This app itself and the system are always
 * allowed; other packages only when they are a known car client, whose name (as ClientId reads it)
 * is then given by callerName.
 */
public class PackageValidator {

    private static final Map<String, String> KNOWN_CALLERS = new HashMap<>();

    static {
        KNOWN_CALLERS.put("com.google.android.projection.gearhead", "Android Auto");
        KNOWN_CALLERS.put("com.google.android.mediasimulator", "Media Browser Simulator");
    }

    private final Context mContext;
    private String mCallerName;

    public PackageValidator(Context context) {
        mContext = context;
    }

    /**
     * Also records the caller's name for callerName; a caller that is this app or the system has
     * none.
     */
    public boolean isCallerAllowed(Context context, String callingPackage, int callingUid) {
        mCallerName = null;
        if (callingUid == Process.SYSTEM_UID || callingUid == Process.myUid()
                || mContext.getPackageName().equals(callingPackage)) {
            return true;
        }
        mCallerName = KNOWN_CALLERS.get(callingPackage);
        return mCallerName != null;
    }

    /**
     * The name of the caller last allowed by isCallerAllowed, or null when it has none.
     */
    public String callerName() {
        return mCallerName;
    }
}
