package com.soltavel.regulation;

/**
 * Stand-in for the head unit SDK's RegulationTerminate (the SDK is not available): members the app
 * calls, no behaviour.
 */
public interface RegulationTerminate {
}
