/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.RPCNotification;
import com.ford.syncV4.proxy.rpc.enums.AudioStreamingState;
import com.ford.syncV4.proxy.rpc.enums.HMILevel;

public class OnHMIStatus extends RPCNotification {
    private final HMILevel mHmiLevel;
    private final AudioStreamingState mAudioStreamingState;

    public OnHMIStatus(HMILevel hmiLevel, AudioStreamingState audioStreamingState) {
        mHmiLevel = hmiLevel;
        mAudioStreamingState = audioStreamingState;
    }

    public HMILevel getHmiLevel() {
        return mHmiLevel;
    }

    public AudioStreamingState getAudioStreamingState() {
        return mAudioStreamingState;
    }
}
