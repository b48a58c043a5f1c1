package com.soltavel.media;

/**
 * Stand-in for the head unit SDK's DMBStatus (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class DMBStatus {
}
