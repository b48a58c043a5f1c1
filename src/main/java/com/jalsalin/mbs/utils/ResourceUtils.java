/*
 * Reads strings, integers and booleans through an injected Context and builds android.resource
 * URIs for drawables. The application icon URI is taken from the IHeartApplication singleton's
 * ApplicationInfo and then built in the same way as any other local image.
 */
package com.jalsalin.mbs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;

import javax.inject.Inject;

public class ResourceUtils {

    private final Context mContext;

    @Inject
    public ResourceUtils(@NonNull Context context) {
        mContext = context;
    }

    public String getString(int resourceId) {
        return mContext.getString(resourceId);
    }

    public int getInteger(int resourceId) {
        return mContext.getResources().getInteger(resourceId);
    }

    public boolean getBoolean(int resourceId) {
        return mContext.getResources().getBoolean(resourceId);
    }

    public Uri getApplicationIconUri() {
        // The icon id is read from the IHeartApplication instance, not from mContext, but the URI
        // is still built with mContext's package and resources.
        ApplicationInfo applicationInfo = IHeartApplication
                .instance().getApplicationInfo();
        return getLocalImageUri(applicationInfo.icon);
    }

    public Uri getLocalImageUri(int resId) {
        String resId_str = mContext.getResources().getResourceEntryName(resId);
        return Uri.parse("android.resource://" + mContext.getPackageName() + "/drawable/" + resId_str);
    }
}
