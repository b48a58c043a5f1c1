/*
 * Builds HLSChunk instances for a URL, media sequence and callback.
 */
package com.obleno.openhls;

interface HLSChunkFactory {
    HLSChunk create(String url, int mediaSeq, HLSChunk.Callback callback);
}
