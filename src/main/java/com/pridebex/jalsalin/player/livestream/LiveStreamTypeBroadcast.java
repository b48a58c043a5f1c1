/*
 * Sends the current live stream type as an enum extra in a local broadcast within the app process.
 * The one-argument send takes its context from the application singleton.
 */
package com.pridebex.jalsalin.player.livestream;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pridebex.jalsalin.IHeartApplication;

public class LiveStreamTypeBroadcast
{
    /**
     * Intent action used for the local broadcast of the current live stream type.
     */
    public static final String BROADCAST_INTENT_FILTER_LIVE_STREAM_TYPE = "com.pridebex.jalsalin.live_stream_type";

    /**
     * Extra key under which the StreamType is stored. An enum is Serializable, so receivers read
     * it back as a Serializable.
     */
    public static final String INTENT_LIVE_STREAM_TYPE = "intent_live_stream_type";

    public enum StreamType
    {
        SHOUTCAST,
        HLS,
        /**
         * Sent by HLSStreamStrategy.onError, which keeps it distinct from the plain SHOUTCAST sent
         * when HLS is skipped during prepare.
         */
        SHOUTCAST_FALLBACK_FROM_HLS
    }

    public void send( final StreamType streamType )
    {
        send( IHeartApplication.instance().getApplicationContext(), streamType );
    }

    public void send( final Context context, final StreamType streamType )
    {
        final Intent intent = new Intent( BROADCAST_INTENT_FILTER_LIVE_STREAM_TYPE );
        intent.putExtra( INTENT_LIVE_STREAM_TYPE, streamType );

        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
    }

}
