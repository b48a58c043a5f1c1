package com.soltavel;

/**
 * Stand-in for the head unit SDK's BuildInfo (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class BuildInfo {
    public static int GRADE;
    public static int REGION;
    public static int VENDOR;
}
