/*
 * Looks up string resources through the application context that ConnectApplication holds,
 * including the radio suffix added to station names.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;

public class Strings {

    private Strings() {
    }

    public static String getRadioSuffix() {
        return getString(R.string.radio_suffix);
    }

    public static String getString(int id) {
        return ConnectApplication.instance().getApplicationContext().getString(id);
    }

}
