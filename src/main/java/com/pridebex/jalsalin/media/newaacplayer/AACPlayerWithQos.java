package com.pridebex.jalsalin.media.newaacplayer;

import com.spoledge.aacdecoder.AACPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.InputStream;

/**
 * This class is used to wrap a URLConnection stream inside an inputStream
 * that will report QOS data.
 */
public class AACPlayerWithQos extends AACPlayer {
    public AACPlayerWithQos(PlayerCallback playerCallback) {
        // Every stream the decoder reads is wrapped so that its reads report to the tracker held
        // by QosUrlConnection. Wrapping throws if no tracker was ever set.
        super(playerCallback, 1500, 700);
    }

    @Override
    protected void playImpl(InputStream inputStream, int i) throws Exception {
        super.playImpl(QosUrlConnection.wrapInputStream(inputStream), i);
    }
}
