/*
 * Callbacks for a live radio browse state, inheriting side-nav browsing, pause and resume.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.api.IHRCity;

public interface LiveRadioStateInterface extends SideNavBrowsable, Resumable, Pausable {

    public abstract void onStart(boolean fromSearch);

    public abstract void onEnd(AnalyticsConstants.BrowseEndType endType);

    /**
     * Adds a search term and an Integer position, which may be null.
     */
    public abstract void onEnd(AnalyticsConstants.BrowseEndType endType, String searchTerm, Integer position);

    public abstract void setCity(IHRCity city);

    public abstract void setFilter(String searchTerm);

}
