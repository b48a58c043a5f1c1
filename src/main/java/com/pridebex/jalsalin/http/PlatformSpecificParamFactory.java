/*
 * Chooses the platform's extra request parameters: the CONNECT app gets ConnectParam's list, and
 * every other value, null included, gets DefaultParam's.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import com.pridebex.jalsalin.utils.Platform;

import java.util.List;

public class PlatformSpecificParamFactory {

    public List<Pair<String, String>> create(Platform.App app) {
        if (app == Platform.App.CONNECT) {
            return new ConnectParam().get();
        } else {
            return new DefaultParam().get();
        }
    }
}
