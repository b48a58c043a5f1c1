package com.soltavel.pgs;

/**
 * Stand-in for the head unit SDK's PgsOption (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class PgsOption {
}
