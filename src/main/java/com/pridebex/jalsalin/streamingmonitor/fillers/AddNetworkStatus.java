/*
 * Reports the connection type, the local IPv4 address and the carrier name. The carrier name and
 * IP address are read once in the constructor and reused for every report. The connection type is
 * recomputed on each fill from ConnectivityManager and TelephonyManager. The IP lookup walks the
 * network interfaces, retrying their enumeration, and takes the first IPv4 address that is not
 * loopback.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.utils.IgnoreException;
import com.jalsalin.functional.Immutability;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class AddNetworkStatus implements Filler {

    /**
     * Compared with TelephonyManager.getNetworkType(); it equals the platform's LTE network type.
     */
    private static final int NETWORK_TYPE_LTE = 13;
    private final TelephonyManager mTelephonyManager;
    private final ConnectivityManager mConnectivityManager;
    private final String mCarrierName;
    @Nullable
    private final String mIpAddress;

    public AddNetworkStatus(@NonNull Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mCarrierName = mTelephonyManager.getNetworkOperatorName();
        mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only at construction, so a later address change does not reach reports.
        mIpAddress = getLocalIpv4Address();
    }

    @Override
    public boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        final NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Null active network info, meaning no connection, counts as not Wifi.
        final boolean isWifi =
                (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
        final boolean is4G = mTelephonyManager.getNetworkType() == NETWORK_TYPE_LTE;

        // Wifi takes precedence over LTE: on Wifi with an LTE radio the value is "Wifi", and
        // anything neither Wifi nor LTE, including no connection, becomes "Cellular".
        String network = "Cellular";
        if (isWifi) {
            network = "Wifi";
        } else if (is4G) {
            network = "4g";
        }
        reportBuilder
                .ip(mIpAddress != null ? mIpAddress : "n_a")
                .network(network);

        // The carrier is added whenever the device is not on Wifi, including when there is no
        // active network.
        if (!isWifi) {
            reportBuilder.carrier(mCarrierName);
        }
        return true;
    }

    /**
     * A SocketException from interface enumeration is logged to Crashlytics and yields an empty
     * string.
     */
    private static String getLocalIpv4Address() {
        try {
            final List<NetworkInterface> interfaces = tryToGetNetworkInterfaces();
            return getLocalIpv4AddressFromNetwortInterfaceList(interfaces);
        } catch (SocketException e) {
            IHeartApplication.crashlytics().logException(e);
            return "";
        }
    }

    @NonNull
    private static String getLocalIpv4AddressFromNetwortInterfaceList(List<NetworkInterface> ips) {
        // Interfaces are scanned in list order and the first non-loopback IPv4 address wins, so
        // IPv6 addresses are skipped; an empty string means none was found.
        for (NetworkInterface iface : ips) {
            for (InetAddress inetAddress : Collections.list(iface.getInetAddresses())) {
                if (inetAddress.isLoopbackAddress()) {
                    continue;
                }
                final String ip = inetAddress.getHostAddress();
                if (InetAddressUtils.isIPv4Address(ip)) {
                    return ip;
                }
            }
        }
        return "";
    }

    // NetworkInterface.getNetworkInterfaces() can throw NullPointerException internally,
    // so it is retried a few times
    @SuppressWarnings("NewApi")
    private static List<NetworkInterface> tryToGetNetworkInterfaces() throws SocketException {
        // Up to five attempts are made. If every one throws NullPointerException an empty list is
        // returned, which makes the caller produce "". A SocketException is not caught here and
        // propagates.
        for (int i = 0; i < 5; i++) {
            try {
                return Immutability.frozen(Collections.list(NetworkInterface.getNetworkInterfaces()));
            } catch (NullPointerException e) {
                IgnoreException.ignoreCompletely(e);
            }
        }
        return Collections.emptyList();
    }
}
