package com.sysalio.connected.car.app;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the kind of app registered with the car.
 */
public enum ApplicationType {
    RADIO
}
