/*
 * Mirrors the custom-radio tracker for talk stations. Pinging follows play and pause only while a
 * talk station is selected. Switching to live or custom radio drops the id, cancels pinging and
 * resets. A talk station fetches a new id only when none is held.
 */
package com.pridebex.jalsalin.player.legacy.tracking;

import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;

/**
 * Ando tracking for talk stations, using its own sid.
 */
public class CustomTalkAndoTracker extends AndoTracker {

    public CustomTalkAndoTracker(final DeviceSidePlayerBackend p_player) {
        super(p_player);
        _sid = "23049";
    }

    @Override
    public void handleStateChanged() {
        final TalkStation talk = player().state().nowPlaying().getTalk();
        if (talk != null) {
            // Only starts and pauses if on talk radio.
            if (player().state().isPlaying()) {
                startPing();
            } else {
                pausePing();
            }
        }
    }

    @Override
    public void handleLiveRadioChange() {
        if (player().state().nowPlaying().getLive() != null) {
            // Clearing the id lets the next talk station fetch a new one in
            // handleCustomTalkChange.
            _uid = null;

            cancelPing();
            reset();
        }
    }

    @Override
    public void handleCustomRadioChange() {
        if (player().state().nowPlaying().getCustom() != null) {
            _uid = null;

            cancelPing();
            reset();
        }
    }

    @Override
    public void handleCustomTalkChange() {
        // An id that is already held is kept, so returning to talk radio without a reset in
        // between continues the same session.
        if (player().state().nowPlaying().getTalk() != null && _uid == null) {
            getNewAndoTrackingUUid();
        }
    }
}
