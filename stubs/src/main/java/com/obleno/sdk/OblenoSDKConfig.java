/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

import android.location.Criteria;

public class OblenoSDKConfig {

    public static class LocationParameters {
        private final long updateInterval;
        private final Criteria criteria;

        public LocationParameters(long updateInterval, Criteria criteria) {
            this.updateInterval = updateInterval;
            this.criteria = criteria;
        }

        public long getUpdateInterval() {
            return updateInterval;
        }

        public Criteria getCriteria() {
            return criteria;
        }
    }

    public LocationParameters locationParameters = null;
    public int metricsPingInterval = 60;
    public boolean profileDataDisable = false;
}
