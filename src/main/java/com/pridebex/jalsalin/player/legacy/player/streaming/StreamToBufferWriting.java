/*
 * Holds the chunk size, 20480 bytes, that SeekingBuffer uses to split the buffer into regions.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

public class StreamToBufferWriting {
	public static final int IO_BUFFER_SIZE = (int) (20f * 1024f);
}
