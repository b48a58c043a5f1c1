/*
 * Relays stream-type values to Rx subscribers through one lazily created shared instance. The
 * values pass through a PublishSubject, so subscribers get only the values sent after they
 * subscribe.
 */
package com.pridebex.jalsalin.player.livestream;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LiveStreamProtocol {
    private final PublishSubject<LiveStreamTypeBroadcast.StreamType> mStreamType = PublishSubject.create();

    private static LiveStreamProtocol sInstance;

    public static LiveStreamProtocol instance() {
        if (sInstance == null) {
            sInstance = new LiveStreamProtocol();
        }
        return sInstance;
    }

    public Observable<LiveStreamTypeBroadcast.StreamType> streamType() {
        return mStreamType;
    }

    /**
     * Emits on the caller's thread to the subscribers present at that moment.
     */
    public void send(LiveStreamTypeBroadcast.StreamType streamType) {
        mStreamType.onNext(streamType);
    }
}
