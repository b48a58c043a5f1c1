/*
 * Declares the two objects a build flavor must supply: a terms-of-service state provider and a
 * driver-distraction lock.
 */
package com.pridebex.jalsalin.config.flavor;

import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.connect.parkinginfo.DriverDistractionLock;

public interface FlavorFactory {

    TosStateProvider getTosStateProvider();

    DriverDistractionLock getDriverDistractionLock();
}
