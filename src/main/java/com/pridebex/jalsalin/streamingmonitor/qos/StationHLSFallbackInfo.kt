package com.pridebex.jalsalin.streamingmonitor.qos

import com.pridebex.jalsalin.api.LiveStation
import com.pridebex.jalsalin.player.PlayerState
import com.pridebex.jalsalin.player.livestream.LiveStreamStrategy

/**
 * Info used to report a change in current used strategy
 */
data class StationHLSFallbackInfo(
    val state: PlayerState,
    val station: LiveStation,
    val prevStreamStrategy: LiveStreamStrategy,
    val currentStreamStrategy: LiveStreamStrategy,
    val reason: LiveStationFallbackReason
)
