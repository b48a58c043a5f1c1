package com.soltavel.api;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's Most (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class Most {
    public Most(Context arg0) {
    }

    public MostResponse MostHandler(int arg0, MostParameter arg1) {
        return null;
    }

    public MostResponse MostHandler(int arg0, Object arg1) {
        return null;
    }

    public boolean createMost() {
        return false;
    }
}
