package com.soltavel.most;

/**
 * Stand-in for the head unit SDK's MostOsdAttribute (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class MostOsdAttribute {
    public void setDisplayTarget(int arg0) {
    }

    public void setOsdMode(int arg0) {
    }

    public void setText(String arg0) {
    }
}
