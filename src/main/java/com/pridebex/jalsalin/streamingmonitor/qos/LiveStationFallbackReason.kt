/*
 * Pairs an error message with a numeric code, and the companion holds shared preset reasons that
 * all carry the default code.
 */
package com.pridebex.jalsalin.streamingmonitor.qos

data class LiveStationFallbackReason @JvmOverloads constructor(val errorMsg: String, val errorCode: Int = DEFAULT_ERROR_CODE) {
    companion object {

        const val DEFAULT_ERROR_CODE = -1

        @JvmField
        val PLS_STREAM_URL_INVALID = LiveStationFallbackReason("PLS stream url invalid")

        @JvmField
        val HLS_STREAM_URL_INVALID = LiveStationFallbackReason("HLS stream url invalid")

        @JvmField
        val HLS_STREAM_DISABLED_IN_CLIENT_CONFIG = LiveStationFallbackReason("HLS disabled in client config")
    }
}
