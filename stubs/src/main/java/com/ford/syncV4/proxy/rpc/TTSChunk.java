/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.SpeechCapabilities;

/** One piece of text the car speaks. */
public class TTSChunk {
    private final SpeechCapabilities mType;
    private final String mText;

    public TTSChunk(SpeechCapabilities type, String text) {
        mType = type;
        mText = text;
    }

    public SpeechCapabilities getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }
}
