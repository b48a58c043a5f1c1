package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.api.connection.QosTracker;
import com.jalsalin.error.Validate;
import com.jalsalin.threading.CTHandler;

/**
 * Wraps a QosTracker with a ten second IO timeout and delivers its failure callback
 * on the main thread at most once.
 */
class DisposableQosTracker {

    private final QosTracker mQos = new QosTracker(
            new Runnable() {
                @Override
                public void run() {
                    // QosTracker may report failure on any thread; the hop to the main thread,
                    // where stop() must run, puts the flag check and stop() in one order.
                    CTHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked after the hop, so a failure posted before stop() is still
                            // dropped. Setting the flag before running limits delivery to once.
                            if (mDontDeliver) {
                                return;
                            }
                            mDontDeliver = true;
                            mOnQosFailed.run();
                        }
                    });
                }
            }
    );

    private final Runnable mOnQosFailed;
    private boolean mDontDeliver;

    public DisposableQosTracker(Runnable onQosFailed) {
        Validate.notNull(onQosFailed, "onQosFailed");

        // IO timeout in milliseconds: 10000 ms is ten seconds.
        mQos.setIOTimeout(10000L);
        mOnQosFailed = onQosFailed;
    }

    /**
     * No matter what, guarantee that the callback will not
     * be called after this method
     */
    public void stop() {
        Validate.isMainThread();

        mDontDeliver = true;
        mQos.stop();
    }

    public QosTracker underlyingQosTracker() {
        return mQos;
    }
}
