package com.jalsalin.mbs;

import android.content.Context;

import com.jalsalin.mbs.connection.ClientId;

/**
 * Identify client by package name.<br> When no caller name is known, default to GM for the GM flavor, otherwise android auto.
 */
public class ClientIdIdentifier {

    private final PackageValidator mPackageValidator;

    ClientIdIdentifier(PackageValidator packageValidator) {
        mPackageValidator = packageValidator;
    }

    /**
     * @return ClientId for the caller, or null if the caller is not allowed.
     */
    ClientId clientId(Context context, String packageName, int uid) {
        if(mPackageValidator.isCallerAllowed(context, packageName, uid)) {
            final String callerName = mPackageValidator.callerName();
            if(callerName == null) {
                return getDefault();
            }
            return ClientId.fromString(callerName);
        } else {
            return null;
        }
    }

    /**
     * Compares a fixed flavor name with GM, ignoring case. Any other name yields ANDROID_AUTO.
     */
    public static ClientId getDefault() {
        if("google".equalsIgnoreCase("GM")) {
            return ClientId.GM;
        } else {
            return ClientId.ANDROID_AUTO;
        }
    }
}
