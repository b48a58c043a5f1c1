/*
 * When any network connection is available, starts LiveStationsDeltaChangeIntentService with a
 * market id, waiting to do so until the cache manager reports ready. It completes its observer
 * right away in every case, so the station delta fetch runs apart from the bootstrap sequence.
 */
package com.pridebex.jalsalin.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.utils.ConnectionState;
import com.pridebex.jalsalin.utils.Operation;

public class IHRStationDeltaUpdateStep implements Operation {
    private Context mContext;
    private CacheManager mCacheManager;
    private Observer mObserver;
    private int mMarketId;

    /**
     * Uses market id 0, which the service also uses when the extra is absent.
     */
    public IHRStationDeltaUpdateStep(Context context) {
        this(context, 0);
    }
    
    public IHRStationDeltaUpdateStep(Context context, int marketId) {
        this(context, marketId, CacheManager.instance());
    }

    /**
     * Lets a caller supply the CacheManager instead of the shared instance.
     */
    public IHRStationDeltaUpdateStep(Context context, int marketId, CacheManager cacheManager) {
        mContext = context;
        mCacheManager = cacheManager;
        mMarketId = marketId;
    }

    @Override
    public void perform(Operation.Observer observer) {
        mObserver = observer;
        sendStationsDeltaRequestIntent();
    }

    private void sendStationsDeltaRequestIntent() {
        if (ConnectionState.instance().isAnyConnectionAvailable()) {
            Runnable onCacheManagerReady = new Runnable() {
                @Override
                public void run() {
                    Intent service = new Intent(mContext, LiveStationsDeltaChangeIntentService.class);
                    Bundle extra = new Bundle();
                    extra.putInt(LiveStationsDeltaChangeIntentService.MARKET_ID, mMarketId);
                    service.putExtras(extra);
                    mContext.startService(service);
                }
            };
            // If the cache is not ready yet, the same runnable is registered to run once it is.
            if (mCacheManager.isReady()) {
                onCacheManagerReady.run();
            } else {
                mCacheManager.addOnReadyListener(onCacheManagerReady);
            }
        }
        // Without a connection nothing is started, and the step still completes.
        mObserver.onComplete();
    }
}
