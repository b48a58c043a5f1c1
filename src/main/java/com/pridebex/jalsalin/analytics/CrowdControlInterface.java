/*
 * Declares crowd-control tracking calls, grouped into playback and interactions. trackPlay and
 * trackFavorite are overloaded for live, custom and talk stations, so the compile-time type of the
 * argument picks the method. getAudiences is the only method returning a value, a Set of Audience.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;

import java.util.Set;

/**
 * Interface for crowd control tracking.
 */
public interface CrowdControlInterface {
    
    // Playback
    
    public void trackPlay(LiveStation livestation);
    
    public void trackPlay(CustomStation customStation);
    
    public void trackPlay(TalkStation station);
    
    public void trackDiscoveryTuner();
    
    public void trackSkip();
    
    public void trackScan();
    
    /**
     * Unlike trackThumbsDown, this variant receives a track string.
     */
    public void trackThumbsUp(String track);
    
    public void trackThumbsDown();
    
    public void trackStationInformation(LiveStation liveStation);
    
    // Interactions
    
    public void trackFavorite(LiveStation livestation);
    
    public void trackFavorite(CustomStation customStation);
    
    public void trackFavorite(TalkStation station);
    
    public void trackGeo(IHRCity city);
    
    public void trackProfileID(String id);
    
    /**
     * A Set, so callers get no ordering from the declared type.
     */
    public Set<Audience> getAudiences();
    
    public void trackAlarm();
    
    public void trackSleepTimer();
    
}
