/*
 * Adapts an AbstractStreamBuffer to DataHandle. Reads and size delegate to the buffer and may
 * block there. The MIME type is kept here, supplied or failed by another thread through
 * setMimeContentType or signalIOError. This object's monitor is separate from the buffer's, so
 * signalIOError here does not wake readers blocked inside the buffer.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.jalsalin.error.Validate;

import java.io.IOException;

/**
 * data handle for the buffered streams.
 * 
 */
public class BufferedHandle implements DataHandle
{
    private final AbstractStreamBuffer mBuffer;
    private String mContentType;
    private IOException mError;

    public BufferedHandle(AbstractStreamBuffer buffer)
    {
        Validate.stateNotNull(buffer, "buffer");
        mBuffer = buffer;
    }

    public synchronized void setMimeContentType(String type)
    {
        mContentType = type;
        notifyAll();
    }

    public synchronized void signalIOError(IOException e)
    {
        mError = e;
        notifyAll();
    }

    @Override
    public synchronized String mimeContentType() throws IOException, InterruptedException
    {
        // Waits until setMimeContentType supplies a non-null type, or signalIOError fails the
        // download first; setting null keeps callers waiting.
        while (mContentType == null)
        {
            if (mError != null)
            {
                // mError is never cleared, so every later call throws the same exception while no
                // type has been set.
                throw mError;
            }
            wait();
        }
        return mContentType;
    }

    @Override
    public void getBytes(byte[] buffer, int offset, int length) throws IOException, InterruptedException
    {
        mBuffer.blockingRead(buffer, offset, length);
    }

    @Override
    public int size() throws IOException, InterruptedException
    {
        return mBuffer.size();
    }

}
