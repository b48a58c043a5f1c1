package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Play services instance ID, which is not served. The id is a random one made on
 * first use and kept in the app's preferences, so it stays the same for the installation.
 */
public final class InstanceID {

    private static final String PREFERENCES = "instance_id";
    private static final String KEY_ID = "id";

    private final SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        String id = mPreferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPreferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
