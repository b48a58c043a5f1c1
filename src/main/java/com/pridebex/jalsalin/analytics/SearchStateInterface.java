/*
 * Search state callbacks with pause and resume. The longer onEnd carries the chosen result's
 * stream type, id, name, top-hit flag and position.
 */
package com.pridebex.jalsalin.analytics;

public interface SearchStateInterface extends Resumable, Pausable {
    
    /**
     * Takes a hamburger-origin flag and the count of hits returned by the API.
     */
    public abstract void onStart(boolean fromHamburger, int hitsFromAPI);
    
    public abstract void onEnd(AnalyticsConstants.SearchEndType endType);
    
    public abstract void onEnd(AnalyticsConstants.SearchEndType endType, AnalyticsConstants.StreamType type, String id, String name, Boolean isTopHit, Integer position);
    
    public abstract void setSearchTerm(String searchStationTerm);

    public abstract void setSearchPage(AnalyticsConstants.SearchPage searchPage);
    
}
