package com.soltavel.sdk.ubivelox;

/**
 * Stand-in for the head unit SDK's Decoder (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class Decoder {
    public static TBeNode beDecode(byte[] arg0, int[] arg1) {
        return null;
    }

    public static void beFree(TBeNode arg0) {
    }

    public static TBeNode getDictNode(String arg0, TBeNode arg1) {
        return null;
    }

    public static int getNumData(String arg0, TBeNode arg1) {
        return 0;
    }

    public static String getStrData(String arg0, TBeNode arg1) {
        return null;
    }
}
