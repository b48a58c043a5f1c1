package com.pridebex.jalsalin.utils.images;

import android.content.Context;
import android.os.Environment;

import com.pridebex.jalsalin.utils.connectivity.ConnectionState;

import java.io.File;
import java.io.IOException;

public final class ImageUtils {

    private static final String HIGH_QUALITY = "90";
    private static final String LOW_QUALITY = "60";

    private ImageUtils() {
    }

    /**
     * The image quality asked of the image server: lower on a slow network (neither Wi-Fi nor
     * 3G or better).
     */
    public static String getClientQuality() {
        final ConnectionState state = ConnectionState.instance();
        return state.isConnectedWithWifi() || state.isConnectedWith3GOrBetter() ? HIGH_QUALITY : LOW_QUALITY;
    }

    /**
     * A folder of that name in the external cache when it is mounted, else in the internal cache.
     *
     * @throws IOException when the app has no cache folder
     */
    public static File getDiskCacheDir(Context context, String name) throws IOException {
        File cacheRoot = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheRoot = context.getExternalCacheDir();
        }
        if (cacheRoot == null) {
            cacheRoot = context.getCacheDir();
        }
        if (cacheRoot == null) {
            throw new IOException("No cache folder.");
        }
        return new File(cacheRoot, name);
    }
}
