package com.soltavel.tis;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's TrafficInformationManager (the SDK is not available): members
 * the app calls, no behaviour.
 */
public class TrafficInformationManager {
    public TrafficInformationManager(Context arg0) {
    }

    public DabTmcProvider getDabTmcProvider() {
        return null;
    }

    public RdsTmcProvider getRdsTmcProvider() {
        return null;
    }

    public SiriusTmcProvider getSiriusTmcProvider() {
        return null;
    }

    public TpegProvider getTpegProvider() {
        return null;
    }

    public XmTmcProvider getXmTmcProvider() {
        return null;
    }
}
