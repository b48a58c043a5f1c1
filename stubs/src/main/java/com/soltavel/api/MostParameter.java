package com.soltavel.api;

/**
 * Stand-in for the head unit SDK's MostParameter (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class MostParameter {
    public String mPhoneNumber;
    public int mTarget;
}
