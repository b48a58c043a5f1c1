package com.sysalio.connected.car.app;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the car brands an app registers for.
 */
public enum BrandType {
    BMW,
    MINI,
    ALL
}
