package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;

/**
* Interface for downloading and providing a data source 
 */
public interface ContentDownloader {
    /**
     * Implementations start only once; later calls do nothing.
     */
    void start();
    boolean started();
    void release();
    
    /** Resource handle */
    DataHandle handle(); 
    
    // info
    int size();
    int bufferred(); 
    
    /**
     * Whole percent of size() written so far; 0 while the size is unknown.
     */
    int readyPercent();

}
