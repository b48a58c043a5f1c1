/*
 * Declares analytics calls for setting a customer ID and tagging login, registration and
 * context-menu events. It inherits AnalyticsConstants' members.
 */
package com.pridebex.jalsalin.analytics;

/**
 * Defines an interface around mobile analytics.
 */
public interface AnalyticsInterface extends AnalyticsConstants {

    public void setCustomerID(String profileId);

    public void tagLogin(AuthContext authContext);

    public void tagRegistration(AuthContext authContext);

    /**
     * Overload that also passes age and zip code; both may be null, since Integer is boxed.
     */
    public void tagRegistration(AuthContext authContext, Integer age, String zipCode);

    public void tagContextMenu();

}
