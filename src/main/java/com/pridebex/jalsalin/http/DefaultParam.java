/*
 * Returns PlatformParam's inherited dummy list as its parameters and adds none of its own.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import java.util.List;

public class DefaultParam extends PlatformParam {

    @Override
    public List<Pair<String, String>> get() {
        return dummy;
    }
}
