package com.pridebex.jalsalin;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 
 * Generates an unique deviceId by using unique and non-ephemeral android id when possible.
 * Uses device id from TelephonyManager as second option, and random uuid as last option.
 */
public class DeviceIdHelper {

    private Context mContext;

    public DeviceIdHelper(Context context) {
        mContext = context;
    }

    public String generateDeviceId() {

        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String telDeviceId = null;
        try {
            telDeviceId = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException ignored) {
        }

        // There are bugs with some devices where the android id is not unique!
        String packageName = mContext.getPackageName();
        String uuidString = null;
        // An id equal to this constant is treated as unusable and falls through to the telephony
        // id.
        if (androidId != null && !"9774d56d682e549c".equals(androidId))
            uuidString = androidId + packageName;
        else if (telDeviceId != null)
            uuidString = telDeviceId + packageName;

        UUID uuid = null;
        if (uuidString != null) {
            try {
                // Name-based UUID, so the same input always yields the same id. "utf-8" is always
                // supported, so the catch is not expected to run.
                uuid = UUID.nameUUIDFromBytes(uuidString.getBytes("utf-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        if (uuid == null) {
            // Not stored here, so every call without either id returns a different value.
            uuid = UUID.randomUUID();
        }

        return uuid.toString();
    }
}
