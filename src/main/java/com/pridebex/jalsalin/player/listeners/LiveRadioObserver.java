/*
 * Declares live radio callbacks for start and stop, station info changes with new and old values,
 * and changes to metadata, scan availability or the stream URL.
 */
package com.pridebex.jalsalin.player.listeners;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.metadata.MetaData;

public interface LiveRadioObserver {
    void onStart();
    void onStop();
    void onLiveInfoChanged(LiveStation newLiveStation, LiveStation oldLiveStation);
    void onLiveRadioChanged();
    void onMetaDataChanged(MetaData metaData);
    void onScanAvailableChanged();
    void onUrlChanged(String url);
}
