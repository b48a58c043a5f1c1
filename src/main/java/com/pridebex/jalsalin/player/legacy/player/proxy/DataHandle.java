package com.pridebex.jalsalin.player.legacy.player.proxy;

import java.io.IOException;

/**
 * Source of content bytes that the proxy serves.
 */
public interface DataHandle {
	// Gets approximate size of data in bytes (e.g. for HTTP Content-Length Header)
	int size() throws IOException, InterruptedException;

	// gets 'mime' type of the content (e.g. for HTTP Content-Type Header)
	String mimeContentType() throws IOException, InterruptedException;

	/**
	 * Fills dest from offset for length bytes. It may block.
	 */
	void getBytes(byte[] dest, int offset, int length) throws IOException, InterruptedException;
}
