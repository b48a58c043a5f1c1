/*
 * Streams the feeder's data to the client in buffer-sized chunks, then hands over to StateClosing.
 * It sends either the whole handle from offset 0 or a requested byte range. When the device is in
 * doze or idle mode, bytes beyond the first megabyte are paced to about 100 KB/s by sleeping
 * before each chunk is sent. Any failure is logged and ends sending without being rethrown,
 * including a peer hang-up or an interrupt from the feeder's termination.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import android.util.Log;

import com.annimon.stream.function.Supplier;

import java.net.SocketException;

class StateDataSending extends State {
    
    private static final String                  LOG_TAG = "StateDataSending";
    private static final int INVALID = -1;
    private static final int SLOW_DOWN_MODE_BYTES_PER_SEC = 100 * 1024; // 100kb/s
    private static final long MSEC_IN_ONE_SEC = 1000;
    /* Once we send this many bytes, we'll require slow down mode */
    private static final int SLOW_DOWN_MODE_ENABLE_AFTER_BYTES_SENT = 1024 * 1024;  // 1MB

    /**
     * Sleep a bit after sending data if slow down mode enabled
     *
     * @throws InterruptedException if the thread has been interrupted
     */
    private static void slowDownSending(int beginOffset, int currentOffset, int lastSentDataSize) throws InterruptedException {
        int sentBytes = currentOffset - beginOffset;
        if (sentBytes < SLOW_DOWN_MODE_ENABLE_AFTER_BYTES_SENT) {
            return;
        }

        // Sleep time is the chunk's share of one second at the target rate: a 4096-byte chunk
        // gives 4096 * 1000 / 102400 = 40 ms; the long constant keeps the product in long
        // arithmetic.
        long timeToSleepMs = lastSentDataSize * MSEC_IN_ONE_SEC / SLOW_DOWN_MODE_BYTES_PER_SEC;
        Thread.sleep(timeToSleepMs);
    }

    private final HttpConnection _client;
    private boolean _range;
    private int _offset;
    private int _count;
    public StateDataSending(PlayerFeeder proxy, HttpConnection client) {
        this(proxy, client, INVALID, INVALID);
    }
    
    public StateDataSending(PlayerFeeder proxy, HttpConnection client, int offset, int count) {
        super(proxy);
        _client = client;
        // Either argument differing from INVALID marks a range request; the two-argument
        // constructor leaves _range false and sends the whole handle.
        if (offset != INVALID || count != INVALID) {
            _offset = offset;
            _count = count;
            _range = true;
        }
    }
    
    public State work() {
        performSending();
        return new StateClosing(getProxy(), _client);
    }
    
    public String toString() {
        return "Sending data: " + Integer.toString(_offset) + " bytes from " + Integer.toString(_count);
    }
    
    private void performSending() {
        try {
            int chunkSize = getProxy().bufferSize();
            byte[] buffer = new byte[chunkSize];
            int startOffset, len;
            if (_range) {
                startOffset = _offset;
                len = _count;
            } else {
                startOffset = 0;
                len = dataHandle().size();
            }

            Supplier<Boolean> throttlingEnabled = getProxy().isThrottlingEnabled();

            for (int offset = startOffset; len > 0;) {
                int sendSize = len > chunkSize ? chunkSize : len;
                // The supplier is queried for each chunk, so entering or leaving idle mode
                // mid-transfer changes the pacing at once.
                if (throttlingEnabled.get()) {
                    slowDownSending(startOffset, offset, sendSize);
                }
                dataHandle().getBytes(buffer, offset, sendSize);
                _client.sendData(buffer, sendSize);
                offset += sendSize;
                len -= sendSize;
            }
        } catch (SocketException ioException) {
            Log.d(LOG_TAG, "Socket closed by other end"
                    + ": " + ioException + " full: " + Log.getStackTraceString(ioException));
        } catch (Throwable anyReason) {
            Log.d(LOG_TAG, "Stopping piping: " + anyReason + " full: " + Log.getStackTraceString(anyReason));
        }
    }

}
