package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Folders for the app's own files.
 */
public class StorageUtils {

    private final Context mContext;

    public StorageUtils(Context context) {
        mContext = context;
    }

    /**
     * A folder of that name in the app's internal files, made when missing.
     */
    public File getDirectoryFromInternalStorage(String name) {
        final File directory = new File(mContext.getFilesDir(), name);
        directory.mkdirs();
        return directory;
    }

    /**
     * The app's cache folder with at least the given free bytes: the external one when it is
     * mounted and has the room, else the internal one.
     *
     * @throws IOException when neither has the room
     */
    public File getStorageDir(long requiredFreeBytes) throws IOException {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            final File external = mContext.getExternalCacheDir();
            if (external != null && freeBytes(external) >= requiredFreeBytes) {
                return external;
            }
        }
        final File internal = mContext.getCacheDir();
        if (freeBytes(internal) >= requiredFreeBytes) {
            return internal;
        }
        throw new IOException("No storage with " + requiredFreeBytes + " free bytes.");
    }

    private static long freeBytes(File directory) {
        directory.mkdirs();
        return directory.getUsableSpace();
    }
}
