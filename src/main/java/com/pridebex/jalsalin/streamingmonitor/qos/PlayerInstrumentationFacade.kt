package com.pridebex.jalsalin.streamingmonitor.qos

import com.pridebex.jalsalin.logging.Log
import com.pridebex.jalsalin.player.DefaultPlayerObserver
import com.pridebex.jalsalin.player.PlayerObserver
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEventsImpl
import rx.Observable
import rx.observables.ConnectableObservable

/**
 * This is a QOS facade for station buffering and play performance information
 *
 * buffering and play timestamps measure the time from when buffering starts to when the actual media plays
 */
@Suppress("RemoveExplicitTypeArguments")
object PlayerInstrumentationFacade {

    private var startBuffer: Long? = null
    private var startPlay: Long? = null

    @JvmStatic
    private var TAG = "PlayerInstrumentation"
    private lateinit var events: PlayerBackendEventsImpl
    private lateinit var stationHLSFallbackInfoObservable: ConnectableObservable<StationHLSFallbackInfo>

    /**
     * Subscribes to buffering events
     * Reset startBuffer and startPlay timestamps to null and set startBuffer to the current time.
     */
    @JvmStatic
    fun init(playerEvents: PlayerBackendEventsImpl) {
        // Clear both timestamps first, so a value from a previous station cannot pair with this
        // one.
        resetTimeStamp()
        // This gives a start time even if no buffering-start event arrives.
        startBuffer = System.currentTimeMillis()
        events = playerEvents
        events.buffering().subscribeWeak(playerObserver)
    }

    /**
     * If either buffering or play are not available, null is returned.
     */
    @JvmStatic
    fun getStationBufferInfo(): StationBufferInfo? {
        // StationBufferInfo throws if startPlay is earlier than startBuffer.
        return if (startBuffer != null && startPlay != null) {
            StationBufferInfo(startBuffer!!, startPlay!!)
        } else {
            null
        }
    }

    /**
     * This is used in order to observe whenever there's a change in the strategy and offers an
     * error message indicating the reason
     */
    @JvmStatic
    fun setLiveStationHLSFallbackInfo(onLiveStationStrategyChange: Observable<StationHLSFallbackInfo>) {
        // publish() emits nothing until a caller connects the returned observable.
        stationHLSFallbackInfoObservable = onLiveStationStrategyChange.publish()
    }

    @JvmStatic
    fun getLiveStationHLSFallbackInfo(): ConnectableObservable<StationHLSFallbackInfo>? {
        // Calling this before setLiveStationHLSFallbackInfo throws, because the lateinit field is
        // unset, even though the return type is nullable.
        return stationHLSFallbackInfoObservable
    }

    /**
     * observer to record start and end times as they become available
     * start time is set when buffering starts.
     * end time is set when buffering completes (meaning the media item is actually playing)
     */
    private val playerObserver: PlayerObserver = object : DefaultPlayerObserver() {

        override fun onBufferingStart() {
            super.onBufferingStart()
            // This replaces the time set in init, so timing runs from the latest buffering start.
            startBuffer = System.currentTimeMillis()
        }

        override fun onBufferingEnd() {
            super.onBufferingEnd()
            startPlay = System.currentTimeMillis()
            Log.d(TAG, "buffering time ${getStationBufferInfo()}")
            // Only the first buffering period after init is measured; later rebuffering is not
            // recorded until init runs again.
            cleanup()
        }
    }


    private fun resetTimeStamp() {
        startBuffer = null
        startPlay = null
    }

    @Suppress("JoinDeclarationAndAssignment")
    internal fun cleanup() {
        // Requires init to have run first, since events is lateinit.
        events.buffering().unsubscribe(playerObserver)
    }
}
