/*
 * Describes the active network as a short string. A mobile connection gives its subtype and
 * operator name separated by a semicolon. Any other connection type gives its uppercased type
 * name. No active network, or an empty type name, gives UNKNOWN. The instance gets the
 * connectivity and telephony services once, from the application context. format is static, so any
 * NetworkInfo can be passed to it directly.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pridebex.jalsalin.IHeartApplication;

public class NetworkInformation {

    private static NetworkInformation sInstance;

    private final ConnectivityManager mConnectivityManager;
    private final TelephonyManager mTelephonyManager;

    private NetworkInformation(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static NetworkInformation instance() {
        if (sInstance == null) {
            sInstance = new NetworkInformation(IHeartApplication.instance());
        }
        return sInstance;
    }

    public String getNetworkString() {
        // Both the active network and the operator name are read again on every call, so the
        // result follows network changes.
        return format(mConnectivityManager.getActiveNetworkInfo(), mTelephonyManager.getNetworkOperatorName());
    }

    private static final String TYPE_UNKNOWN = "UNKNOWN";

    /**
     * @param activeNetworkInfo pass in null to get TYPE_UNKNOWN
     * @return subtype and operator name for mobile networks, otherwise the type (i.e. WIFI)
     */
    public static String format(NetworkInfo activeNetworkInfo, String networkOperatorName) {
        // A null info and an empty type name both give UNKNOWN before any type check runs.
        if (activeNetworkInfo == null ||
                TextUtils.isEmpty(activeNetworkInfo.getTypeName())) {
            return TYPE_UNKNOWN;
        }
        // mobile networks report the subtype and the operator name
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return formatMobileCarrier(activeNetworkInfo, networkOperatorName);
        } else {
            // return type (i.e. WIFI)
            return activeNetworkInfo.getTypeName().toUpperCase();
        }
    }

    private static String formatMobileCarrier(NetworkInfo activeNetworkInfo, String networkOperatorName) {
        // returns subtype;operator, e.g. HSPA+;AT&T, EVDO_0;Sprint, LTE;verizon
        return activeNetworkInfo.getSubtypeName().toUpperCase() + ";" + networkOperatorName;
    }
}
