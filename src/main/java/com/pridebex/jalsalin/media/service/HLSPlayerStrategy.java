/*
 * Live strategy that plays a station's HLS stream when every gate allows it, and otherwise falls
 * back to the next strategy. prepare checks for an HLS URL, app HLS compatibility and the client
 * config status. In TEST mode it fetches the station's market ids through CacheManager and enables
 * HLS only when one matches the configured whitelist. On success the HLS URL gets tracking
 * parameters, plus the ObleNo change for CC family stations, before ready is reported. Players it
 * hands out are wrapped so that a later HLS error also triggers fallback.
 */
package com.pridebex.jalsalin.media.service;

import android.text.TextUtils;

import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.jalsalin.error.Validate;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * Prepares player with the station HLS stream URL
 */
public class HLSPlayerStrategy extends DefaultLivePlayerStrategy {

    private final CacheManager mCacheManager;
    private final ObleNoUtils mObleNoUtils;
    private final IHeartApplication mContext;
    private final ClientConfig mClientConfig;

    public HLSPlayerStrategy() {
        this(IHeartApplication.instance(),
                new PlayerTrackingHelper(),
                CacheManager.instance(),
                ObleNoUtils.instance(),
                new ClientConfig());
    }

    public HLSPlayerStrategy(final IHeartApplication application,
                             final PlayerTrackingHelper playerTrackingHelper,
                             final CacheManager cacheManager,
                             final ObleNoUtils obleNoUtils,
                             final ClientConfig clientConfig) {
        super(application.playerFactory(), playerTrackingHelper);
        Validate.argNotNull(cacheManager, "cacheManager");
        Validate.argNotNull(obleNoUtils, "obleNoUtils");
        Validate.argNotNull(application, "application");
        Validate.argNotNull(clientConfig, "config");
        mCacheManager = cacheManager;
        mObleNoUtils = obleNoUtils;
        mContext = application;
        mClientConfig = clientConfig;
    }

    @Override
    public void prepare(final LiveStation liveStation) {
        if (TextUtils.isEmpty(liveStation.getHlsStreamUrl())) {
            notifyFallback();
        } else if (!mContext.isHlsCompatible()) {
            notifyFallback();
        } else {
            final String hlsStatus = mClientConfig.getHLSStatus();
            // The comparison ignores case. A null or unrecognized status reaches the last branch
            // and falls back, so only "ON" and "TEST" can lead to HLS.
            if ("OFF".equalsIgnoreCase(hlsStatus)) {
                notifyFallback();
            } else if ("ON".equalsIgnoreCase(hlsStatus)) {
                init(liveStation);
            } else if ("TEST".equalsIgnoreCase(hlsStatus)) {
                // This path is asynchronous: ready or fallback is reported later from the cache
                // callback, not before prepare returns.
                mCacheManager.listOfMarketIdsByStationId(
                        new CacheManager.DataReceiver<String>() {
                            @Override
                            public void receive(String[] marketIds) {
                                notifyBasedOnMarketRollout(liveStation, marketIds);
                            }
                        }, liveStation.getId());
            } else {
                notifyFallback();
            }
        }
    }

    @Override
    public NativePlayer getPlayer(PlayerListener playerListener) {
        NativePlayer nativePlayer = super.getPlayer(playerListener);
        // Wrapping lets HLS errors surface after playback has started. Each error calls
        // notifyFallback, which in NativeLivePlayerProvider moves the chain on to the next
        // strategy.
        HLSDecoratorPlayer hlsDecoratorPlayer = new HLSDecoratorPlayer(nativePlayer);
        hlsDecoratorPlayer.onHLSError().subscribe(new Action1<String>() {
            @Override
            public void call(String error) {
                notifyFallback();
            }
        });
        return hlsDecoratorPlayer;
    }

    protected String retrieveStreamUrl(LiveStation liveStation) {
        String streamUrl = mPlayerTrackingHelper.getStreamUrlWithTrackingParameters(liveStation,
                liveStation.getHlsStreamUrl(),
                false);
        // The ObleNo change applies only to CC family stations, after the tracking parameters are
        // added.
        if (liveStation.isInCCFamily()) {
            streamUrl = mObleNoUtils.modifyStreamUrl(mContext, streamUrl);
        }
        return streamUrl;
    }

    private void init(LiveStation liveStation) {
        // Sets the inherited URL that getStreamUrl returns, then reports ready.
        mStreamUrl = retrieveStreamUrl(liveStation);
        notifyReady();
    }

    private void notifyBasedOnMarketRollout(final LiveStation liveStation, final String[] result) {
        if (isClientConfigEnabledInMarket(Arrays.asList(result))) {
            init(liveStation);
        } else {
            notifyFallback();
        }
    }

    /**
     * The whitelist is a comma-separated string, and spaces around each entry are trimmed.
     * Whitelist "12, 34" with market ids ["34"] gives true. Null market ids always give false.
     */
    private boolean isClientConfigEnabledInMarket(final List<String> marketIds) {
        final String hlsWhiteList = mClientConfig.getHLSWhiteList();
        final String[] strings = hlsWhiteList.split(",");
        boolean isValuePresent = false;
        for (String string : strings) {
            if (marketIds != null && marketIds.contains(string.trim())) {
                isValuePresent = true;
                break;
            }
        }
        return isValuePresent;
    }

}
