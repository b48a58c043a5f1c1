package com.soltavel.telematics.hscan.tm_interface.milListener;

/**
 * Stand-in for the head unit SDK's HSMILListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class HSMILListener {
}
