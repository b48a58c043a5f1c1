/*
 * Picks the HLS URL for a live station only when the station has one, the application reports HLS
 * compatibility and the client config HLS status allows it. Otherwise it broadcasts a SHOUTCAST
 * stream type and signals fallback, so the next strategy is tried. A TEST status limits HLS to
 * stations that have a market id in the config whitelist. On success the HLS type goes out both as
 * a local broadcast and on the shared Rx protocol stream before the URL is built and ready is
 * signalled. Each fallback path sends the type, notifies fallback and then reports the reason, in
 * that order.
 */
package com.pridebex.jalsalin.player.livestream;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.media.service.PlayerTrackingHelper;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HLSStreamStrategy extends DefaultLiveStreamStrategy
{
    private final IHeartApplication mContext;
    private final ObleNoUtils mObleNoUtils;
    private final ClientConfig mClientConfig;
    private final LiveStreamTypeBroadcast mLiveStreamTypeBroadcast;
    private final LiveStreamProtocol mLiveStreamProtocol;

    public HLSStreamStrategy()
    {
        this( IHeartApplication.instance(),
              new PlayerTrackingHelper(),
              ObleNoUtils.instance(),
              new ClientConfig(),
              new LiveStreamTypeBroadcast(),
              LiveStreamProtocol.instance() );
    }

    public HLSStreamStrategy( final IHeartApplication application,
                              final PlayerTrackingHelper playerTrackingHelper,
                              final ObleNoUtils obleNoUtils,
                              final ClientConfig config,
                              final LiveStreamTypeBroadcast liveStreamTypeBroadcast,
                              final LiveStreamProtocol liveStreamProtocol )
    {
        super( playerTrackingHelper );

        Validate.argNotNull( obleNoUtils, "obleNoUtils" );
        Validate.argNotNull( application, "application" );
        Validate.argNotNull( config, "config" );
        Validate.argNotNull( liveStreamTypeBroadcast, "livePlayerFallbackListenerHelper" );

        mObleNoUtils = obleNoUtils;
        mContext = application;
        mClientConfig = config;
        mLiveStreamTypeBroadcast = liveStreamTypeBroadcast;
        mLiveStreamProtocol = liveStreamProtocol;
    }

    @Override
    public void prepare( final LiveStation liveStation )
    {
        // Fallback is notified before it is reported. The provider's fallback handler advances its
        // index first, so its report handler sees a nonzero index and names the replacement
        // strategy.
        if ( TextUtils.isEmpty( liveStation.getHlsStreamUrl() ) || !mContext.isHlsCompatible() )
        {
            notifyFallbackAndSendFallbackStatus( LiveStreamTypeBroadcast.StreamType.SHOUTCAST );
            reportFallback( this, LiveStationFallbackReason.HLS_STREAM_URL_INVALID );
        }
        else
        {
            final String hlsStatus = mClientConfig.getHLSStatus();

            // equalsIgnoreCase accepts null. TEST plays HLS only in the whitelisted markets; any
            // other status than ON, null included, falls back.
            if ( "TEST".equalsIgnoreCase( hlsStatus ) )
            {
                // Market ids become strings so they can match the comma-separated whitelist
                // entries; ids 12 and 40 become "12" and "40".
                notifyBasedOnMarketRollout( liveStation, Stream.of( liveStation.getMarketIds() )
                        .map( market -> String.valueOf( market.id() ) ).toList() );
            }
            else if ( !"ON".equalsIgnoreCase( hlsStatus ) )
            {
                notifyFallbackAndSendFallbackStatus( LiveStreamTypeBroadcast.StreamType.SHOUTCAST );
                reportFallback( this, LiveStationFallbackReason.HLS_STREAM_DISABLED_IN_CLIENT_CONFIG );
            }
            else
            {
                init( liveStation );
            }
        }
    }

    /**
     * Lets outside code report a fallback reason, naming this strategy as the one that failed.
     */
    public void onReportFallback( @NotNull final LiveStationFallbackReason failedReason )
    {
        reportFallback( this, failedReason );
    }

    /**
     * Sends SHOUTCAST_FALLBACK_FROM_HLS rather than SHOUTCAST, so listeners can tell this path
     * from a fallback taken during prepare. No reason is reported here.
     */
    public void onError()
    {
        notifyFallbackAndSendFallbackStatus( LiveStreamTypeBroadcast.StreamType.SHOUTCAST_FALLBACK_FROM_HLS );
    }

    /**
     * Uses the pivot URL only when the config enables it and the URL is non-empty, and uses the
     * plain HLS URL otherwise. Tracking parameters are added either way, and stations in the CC
     * family also pass through ObleNoUtils with an optional played-from value.
     */
    protected String retrieveStreamUrl( final LiveStation liveStation )
    {
        final String pivotHlsStreamUrl = liveStation.getPivotHlsStreamUrl();

        final String streamUrlUsed;
        if ( mClientConfig.usePivotHlsStreamUrl() && StringUtils.isNotEmpty( pivotHlsStreamUrl ) )
        {
            streamUrlUsed = liveStation.getPivotHlsStreamUrl();
        }
        else
        {
            streamUrlUsed = liveStation.getHlsStreamUrl();
        }

        final String finalUrl = mPlayerTrackingHelper.getStreamUrlWithTrackingParameters( liveStation, streamUrlUsed, false );

        return liveStation.isInCCFamily() ? mObleNoUtils.modifyStreamUrl( finalUrl, getPlayedFrom( liveStation ) ) : finalUrl;
    }


    /**
     * A positive push id gives its decimal string, for example 305 gives "305". A zero or negative
     * id gives an empty Optional.
     */
    private Optional<String> getPlayedFrom( final LiveStation liveStation )
    {
        if ( liveStation.getPushId() > 0 ) {
            return Optional.ofNullable( String.valueOf( liveStation.getPushId() ) );
        }
        return Optional.empty();
    }

    /**
     * The HLS type is broadcast on both channels before the URL is built, so listeners know the
     * type by the time ready reaches the provider.
     */
    private void init( final LiveStation liveStation )
    {
        mLiveStreamTypeBroadcast.send( LiveStreamTypeBroadcast.StreamType.HLS );
        mLiveStreamProtocol.send( LiveStreamTypeBroadcast.StreamType.HLS );
        mStreamUrl = retrieveStreamUrl( liveStation );

        notifyReady();
    }


    private void notifyBasedOnMarketRollout( final LiveStation liveStation, final List<String> markets )
    {
        if ( isClientConfigEnabledInMarket( markets ) )
        {
            init( liveStation );
        }
        else
        {
            notifyFallbackAndSendFallbackStatus( LiveStreamTypeBroadcast.StreamType.SHOUTCAST );
            reportFallback( this, LiveStationFallbackReason.HLS_STREAM_DISABLED_IN_CLIENT_CONFIG );
        }
    }

    /**
     * Splits the whitelist on commas, trims each entry and stops at the first match. A whitelist
     * of "12, 40" with markets ["40"] returns true, and null markets always return false.
     */
    private boolean isClientConfigEnabledInMarket( final List<String> markets )
    {
        final String[] hlsWhitelistArray = mClientConfig.getHLSWhiteList().split( "," );

        boolean clientConfigIsEnabled = false;

        for ( final String market : hlsWhitelistArray )
        {
            if ( ( markets != null ) && markets.contains( market.trim() ) )
            {
                clientConfigIsEnabled = true;
                break;
            }
        }

        return clientConfigIsEnabled;
    }

    /**
     * Both channels are sent before fallback is notified, because notifying may synchronously
     * prepare the next strategy.
     */
    private void notifyFallbackAndSendFallbackStatus( LiveStreamTypeBroadcast.StreamType streamType )
    {
        mLiveStreamTypeBroadcast.send( streamType );
        mLiveStreamProtocol.send( streamType );
        notifyFallback();
    }

}
