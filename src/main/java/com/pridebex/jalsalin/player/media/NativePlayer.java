/*
 * Playback contract: play a URL asynchronously, set volume, attach QoS tracking and a metadata
 * listener, report a stream type, and stop.
 */
package com.pridebex.jalsalin.player.media;

import com.pridebex.jalsalin.api.connection.QosTracker;

public interface NativePlayer {
    void setQosTracker(QosTracker qosTracker);
    void playAsync(String url);
    void setVolume(float volumeScalar);
    String getReportingStreamType();
    void setMetaDataListener(MetaDataListener metaDataListener);
    void stop();
}
