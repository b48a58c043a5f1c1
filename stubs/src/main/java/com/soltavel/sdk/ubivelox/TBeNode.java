package com.soltavel.sdk.ubivelox;

/**
 * Stand-in for the head unit SDK's TBeNode (the SDK is not available): members the app calls, no
 * behaviour.
 */
public class TBeNode {
}
