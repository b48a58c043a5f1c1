/*
 * Adds stream start and end callbacks to the analytics interface.
 */
package com.pridebex.jalsalin.localytics;

import com.pridebex.jalsalin.analytics.AnalyticsInterface;

public interface AutoAnalyticsInterface extends AnalyticsInterface {
    public void onStreamEnd();
    public void onStreamStart();
}
