/*
 * Abstracts an analytics backend, covering resume and pause hooks, event and screen tagging with
 * builder attributes, remote events, and the choice of app key by position.
 */
package com.pridebex.jalsalin.appinterface.analytics;

import java.util.List;
import java.util.Map;

public interface AnalyticsProvider {

    void release();

    void onResume(String activityOrFragmentName, Runnable onLocalyticsReady);

    void onPause();

    void tagEvent(String event, AnalyticsAttributeBuilder attributes);

    /**
     * This overload adds a numeric value and a flag that decides whether time spent is included.
     */
    void tagEvent(String event, AnalyticsAttributeBuilder attributes, long value, boolean includeTimeSpent);

    void tagScreen(String screenName, Runnable onLocalyticsReady);

    void setCustomerId(String customerId);

    void tagRemoteEvent(Map<String, Object> data);

    List<String> getCustomDimensions();

    String getAuthType();

    String getIntegrationType();

    List<String> getAppKeyNames();

    /**
     * This position and the one taken by setAnalyticsAppKeyAtPos are plain ints, set beside the
     * getAppKeyNames list.
     */
    int getCurrentAppKeyPos();

    void setAnalyticsAppKeyAtPos(int pos);
}
