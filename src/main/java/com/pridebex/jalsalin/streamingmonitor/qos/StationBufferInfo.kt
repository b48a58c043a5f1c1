/*
 * Checks a buffering-start and play-start millisecond pair when it is built, and logs the gap
 * between them.
 */
package com.pridebex.jalsalin.streamingmonitor.qos

import com.pridebex.jalsalin.logging.Log
import java.util.concurrent.TimeUnit

data class StationBufferInfo(val startBuffer: Long, val startPlay: Long) {

    init {

        // Equal timestamps pass this check and give zero buffering time.
        if (startPlay < startBuffer) throw IllegalArgumentException("buffer needs to happen before play")

        // Converting milliseconds to milliseconds keeps the value, so startBuffer 1000 and
        // startPlay 3500 give 2500, which is logged as 2.5.
        val bufferingTime = TimeUnit.MILLISECONDS.toMillis(startPlay - startBuffer)
        Log.d("PlayerInstrumentation", "bufferingTime in ${TimeUnit.SECONDS.name} ${bufferingTime/1000.0}")
    }
}
