/*
 * Serves a fixed in-memory byte array through DataHandle with no blocking.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.jalsalin.error.Validate;

import java.io.IOException;

/**
 * data handle array. mime type is always null.
 */
public final class ByteArrayHandle implements DataHandle
{
    private final byte[] mData;

    public ByteArrayHandle(byte[] data)
    {
        Validate.argNotNull(data, "data");
        // Kept by reference, so later changes to the caller's array are visible to readers.
        mData = data;
    }

    @Override
    public int size() throws IOException, InterruptedException
    {
        return mData.length;
    }

    @Override
    public void getBytes(byte[] buffer, int offset, int length) throws IOException, InterruptedException
    {
        // offset indexes the source, and bytes land from buffer[0]: offset 100 with length 10
        // copies mData[100..110) into buffer[0..10).
        System.arraycopy(mData, offset, buffer, 0, length);
    }

    @Override
    public String mimeContentType() throws IOException, InterruptedException
    {
        return null;
    }

}
