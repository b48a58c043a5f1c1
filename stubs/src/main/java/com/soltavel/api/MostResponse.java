package com.soltavel.api;

/**
 * Stand-in for the head unit SDK's MostResponse (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class MostResponse {
    public int isNaviApplicationRunning;
    public int mBtCallStatus;
    public int mBtStatus;
    public int mCurrentDevice;
    public boolean mRearMicActived;
}
