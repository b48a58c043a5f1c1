/*
 * Storage behind a stream buffer: create prepares it for a size, read and write address absolute
 * offsets, delete releases it, and the writer position is exposed separately.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import java.io.IOException;

public interface IBufferMedia
{
    void create(int size) throws IOException;

    void read(byte[] buffer, int offset, int length) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void delete();

    public long getWriterPosition() throws IOException;

    public void setWriterPosition(long pos) throws IOException;
}
