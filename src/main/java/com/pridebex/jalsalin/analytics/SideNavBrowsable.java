package com.pridebex.jalsalin.analytics;

/**
 * Implemented by states that contain a browse list which is controlled by the side navigation.
 */
public interface SideNavBrowsable {
    
    /**
     * To alert the sink that the current state has now browsed TO some other set. Expecting scope to remain the same.
     * @param browseType The type of subset to which the user is browsing.
     */
    void onSideNavBrowse(AnalyticsConstants.BrowseType browseType);
}
