package com.soltavel.sdk.ubivelox;

/**
 * Stand-in for the head unit SDK's Encoder (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class Encoder {
    public static void addNodeDic(TBeNode arg0, TBeNode arg1, String arg2) {
    }

    public static void addNodeInt(byte arg0, TBeNode arg1, String arg2) {
    }

    public static void addNodeInt(int arg0, TBeNode arg1, String arg2) {
    }

    public static void addNodeStr(String arg0, TBeNode arg1, String arg2) {
    }

    public static void beEncode(TBeNode arg0, String[] arg1) {
    }

    public static TBeNode createDicNode() {
        return null;
    }

    public static TBeNode makeDefaultNode(String arg0, String arg1, String arg2) {
        return null;
    }
}
