/*
 * Callbacks through which AudioAdPlayer reports an ad's start, duration, buffering and end.
 */
package com.pridebex.jalsalin.player.legacy.media.audioad;

import com.pridebex.jalsalin.api.VastXMLResponse;

public interface AudioAdPlayerObserver {

    void onPlayAudioAd(VastXMLResponse response);

    void onComplete(AudioAdCompletionInfo adCompletionInfo);

    void onDuration(int msec);

    void onBufferingStart();

    void onBufferingEnd();

}
