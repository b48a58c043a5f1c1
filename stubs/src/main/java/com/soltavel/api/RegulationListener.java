package com.soltavel.api;

/**
 * Stand-in for the head unit SDK's RegulationListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public interface RegulationListener {
    void terminate();
}
