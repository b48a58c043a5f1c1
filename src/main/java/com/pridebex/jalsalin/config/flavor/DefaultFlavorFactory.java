/*
 * Supplies the default flavor objects: a new terms-of-service state provider on every call, and
 * one driver-distraction lock per factory instance, created on first request and then reused.
 */
package com.pridebex.jalsalin.config.flavor;

import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.connect.parkinginfo.DriverDistractionLock;
import com.pridebex.jalsalin.connect.tos.DefaultTosStateProvider;

public class DefaultFlavorFactory implements FlavorFactory {

    private DriverDistractionLock mDriverDistractionLock;

    @Override
    public TosStateProvider getTosStateProvider() {
        // Not cached, so each call returns a distinct provider.
        return new DefaultTosStateProvider();
    }

    @Override
    public DriverDistractionLock getDriverDistractionLock() {
        if (mDriverDistractionLock == null) {
            mDriverDistractionLock = new DriverDistractionLock();
        }

        return mDriverDistractionLock;
    }
}
