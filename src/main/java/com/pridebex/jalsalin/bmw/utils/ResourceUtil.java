/*
 * Thin wrapper over the held Context's Resources for reading strings and integers, plus a
 * null-tolerant emptiness test for strings. Each getter calls getResources() again instead of
 * caching it.
 */
package com.pridebex.jalsalin.bmw.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import javax.inject.Inject;

public class ResourceUtil {

    public static final String MORE_STRING = "...";
    public static final String EMPTY_STRING = "";

    private final Context mContext;

    @Inject
    public ResourceUtil(@NonNull final Context context) {
        mContext = context;
    }

    public String getString(int id) {
        return getResources().getString(id);
    }

    public Integer getInteger(int id) {
        return getResources().getInteger(id);
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    /**
     * Null and "" both count as empty, while a string of spaces such as " " does not.
     */
    public boolean isStringEmpty(String string) {
        if (string == null) {
            return true;
        }

        return string.length() > 0 ? false : true;
    }
}
