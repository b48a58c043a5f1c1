/*
 * Builds tracking key/value maps and appends them to URLs in two formats. Stream URLs get a query
 * string joined with ? or &. appendTrackingParameters adds semicolon-separated key=value segments.
 * Every map is a LinkedHashMap, so parameters appear in the URL in the order they were put. Each
 * value passes through encode, which turns null or empty into a placeholder and URL-encodes
 * everything else. The class keeps no per-instance state.
 */
package com.pridebex.jalsalin.http.rest;

import android.os.Build;
import android.text.TextUtils;

import com.pridebex.jalsalin.api.LiveStation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingParam {

    /**
     * Sent in place of null or empty values, so every key still carries a value.
     */
    private static final String TRACKING_N_A_VALUE = "N/A";

    /**
     * Caller-supplied identifiers plus the OS release and device model taken from
     * android.os.Build.
     */
    public Map<String, String> getTrackingParams(final String carrier, final String clienttype,
            final String pname, final String deviceId, final String version) {

        final LinkedHashMap<String, String> builder = new LinkedHashMap<>();

        builder.put("pname", pname);
        builder.put("deviceid", deviceId);
        builder.put("clienttype", clienttype);
        builder.put("carrier", carrier);
        builder.put("iheartradioversion", version);
        builder.put("osversion", Build.VERSION.RELEASE);
        builder.put("devicename", Build.MODEL);
        return builder;
    }

    public String getStreamUrlWithTrackingParameters(final LiveStation station, final String clienttype, final String streamUrl,
            final boolean isIHeartDistribution, final String carrier, final String version,
            final int facebookBroadcast, final String terminalId, final String profileId) {
        // streamUrl must be non-null, since both StringBuilder and indexOf need it.
        final StringBuilder builder = new StringBuilder(streamUrl);

        if (streamUrl.indexOf('?') >= 0) {
            builder.append('&');
        } else {
            builder.append('?');
        }

        if (isIHeartDistribution) {
            builder.append("dist=iheart&");
        }

        Map<String, String> params = getLiveRadioTrackingParams(station, clienttype, carrier, version,
                facebookBroadcast, terminalId, profileId);
        // Iterates the LinkedHashMap keys, so the order matches the puts in
        // getLiveRadioTrackingParams.
        for (String key : params.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(encode(params.get(key)));
            builder.append("&");
        }

        return builder.toString();
    }

    /**
     * Null or empty gives N/A. Other input is UTF-8 form-encoded, so "a b/c" becomes "a+b%2Fc".
     */
    public String encode(String param) {
        try {
            return TextUtils.isEmpty(param) ? TRACKING_N_A_VALUE : URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // This should never happen.
            return URLEncoder.encode(param);
        }
    }

    /**
     * station must be non-null because its call letters and id are read. Null values other than
     * profileId stay in the map and become N/A when encoded.
     */
    public Map<String, String> getLiveRadioTrackingParams(final LiveStation station, final String clienttype,
            final String carrier, final String version, final int facebookBroadcast,
            final String terminalId, final String profileId) {

        final Map<String, String> params = new LinkedHashMap<>();
        params.put("clienttype", clienttype);
        params.put("carrier", carrier);
        params.put("iheartradioversion", version);
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("devicename", Build.MODEL);
        params.put("callLetters", station.getCallLetter());
        // Only exactly 1 yields "1". Any other int, such as 0 or 2, yields "0".
        params.put("fbbroadcast", (facebookBroadcast == 1 ? "1" : "0"));
        params.put("streamid", String.valueOf(station.getId()));
        params.put("terminalid", terminalId);
        params.put("init_id", "8169");
        params.put("at", "0");

        // profileid is the one optional key and is omitted for anonymous users rather than sent as
        // N/A.
        if (profileId != null) {
            params.put("profileid", profileId);
        }
        return (params);
    }

    public String appendTrackingParameters(final String urlString, final String carrier,
            final String clienttype, final String pname, final String deviceId,
            final String version) {
        // Unlike the stream variant, no ? is added. "u" becomes "u;pname=...;deviceid=...", with
        // each value encoded.
        final StringBuilder builder = new StringBuilder(urlString);
        Map<String, String> params = getTrackingParams(carrier, clienttype, pname, deviceId, version);
        for(String key : params.keySet()) {
            builder.append(";");
            builder.append(key);
            builder.append("=");
            builder.append(encode(params.get(key)));
        }

        return builder.toString();
    }

}
