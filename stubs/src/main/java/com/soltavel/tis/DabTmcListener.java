package com.soltavel.tis;

/**
 * Stand-in for the head unit SDK's DabTmcListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class DabTmcListener {
}
