/*
 * Looks up string resources through the application context of the IHeartApplication singleton,
 * with shortcuts for the radio and favorites-radio suffix strings.
 */
package com.jalsalin.utils;

import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.appinterfaceimpl.R;

public class Strings {

    private Strings() {
    }

    public static String getRadioSuffix() {
        return getString(R.string.radio_suffix);
    }

    public static String getFavoritesRadioSuffix() {
        return getString(R.string.favorites_radio_suffix);
    }

    public static String getString(int id) {
        return IHeartApplication.instance().getApplicationContext().getString(id);
    }

}
