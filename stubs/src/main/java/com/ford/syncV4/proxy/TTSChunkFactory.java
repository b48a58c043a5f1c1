/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy;

import com.ford.syncV4.proxy.rpc.TTSChunk;
import com.ford.syncV4.proxy.rpc.enums.SpeechCapabilities;

public class TTSChunkFactory {
    public static TTSChunk createChunk(SpeechCapabilities type, String text) {
        return new TTSChunk(type, text);
    }
}
