/*
 * Binder that bound clients receive, giving them the player controller and a receiver for music
 * streaming report builders.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.os.Binder;

import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.functional.Receiver;

public abstract class PlayerBinder extends Binder {
    public abstract PlayerController controller();

    public abstract Receiver<MusicStreamingReport.Builder> onStreamingReport();
}
