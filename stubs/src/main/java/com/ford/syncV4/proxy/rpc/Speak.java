/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;

import java.util.Vector;

/** Asks the car to speak; it answers with SpeakResponse when done. */
public class Speak extends RPCRequest {
    private final Vector<TTSChunk> mTtsChunks;

    public Speak(Vector<TTSChunk> ttsChunks) {
        mTtsChunks = ttsChunks;
    }

    public Vector<TTSChunk> getTtsChunks() {
        return mTtsChunks;
    }
}
