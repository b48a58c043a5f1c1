package com.soltavel.media;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's MicomAudioManager (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class MicomAudioManager {
    public MicomAudioManager(Context arg0) {
    }

    public boolean setMuteStreams(int arg0, int arg1) {
        return false;
    }
}
