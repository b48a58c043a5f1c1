/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCRequest;

import java.util.Vector;

/** A pop-up on the car's screen, spoken when it has speech chunks. */
public class Alert extends RPCRequest {
    private final Vector<TTSChunk> mTtsChunks;
    private final String mAlertText1;
    private final String mAlertText2;
    private final Boolean mPlayTone;
    private final Integer mDuration;

    public Alert(Vector<TTSChunk> ttsChunks, String alertText1, String alertText2, Boolean playTone,
                 Integer duration) {
        mTtsChunks = ttsChunks;
        mAlertText1 = alertText1;
        mAlertText2 = alertText2;
        mPlayTone = playTone;
        mDuration = duration;
    }

    public Vector<TTSChunk> getTtsChunks() {
        return mTtsChunks;
    }

    public String getAlertText1() {
        return mAlertText1;
    }
}
