/*
 * Tracks listening time on custom radio and tags the playing custom station at 3, 10 and 45
 * minutes, each once per filled slot. Pinging runs only while a custom station plays and pauses
 * when it stops. Switching to live or talk radio drops the tracking id, cancels pinging and
 * resets. A custom station gets a new id only when none is held.
 */
package com.pridebex.jalsalin.player.legacy.tracking;

import android.util.Log;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.legacy.push.TaggingManager;

public class CustomRadioAndoTracker extends AndoTracker {

    public CustomRadioAndoTracker(final DeviceSidePlayerBackend p_player) {
        super(p_player);
        _sid = "20731";
    }

    @Override
    protected void performTaggingIfRequirmentMeet() {
        incrementTotalElapseTime();

        Log.d("Tagging", "the slot is : " + SLOT_TAGGED + " totalElpaseTime : " + _totalElapseTimeInMin + " in min : " + _totalElapseTimeInMin / 60000);
        // The thresholds are minutes in milliseconds (3 × 60000 = 180000), matching the tag names.
        // Slots 1, 2 and 4 are separate bits, and more than one can fire in a single call: at
        // 700000 with no slots set, both 3 and 10 are tagged.
        if (_totalElapseTimeInMin >= 180000l && !isSlotFilled(1)) {
            //Tag with 3
            performTagging("3", 1);
        }
        if (_totalElapseTimeInMin >= 600000l && !isSlotFilled(2)) {
            //Tag with 10
            performTagging("10", 2);
        }
        if (_totalElapseTimeInMin >= 2700000l && !isSlotFilled(4)) {
            //Tag with 45
            performTagging("45", 4);
        }
    }

    @Override
    protected void performTagging(final String p_tagName, final int p_slot) {
        final CustomStation station = player().state().nowPlaying().getCustom();
        // The slot bit is set only when a custom station is playing, so a tag that was missed is
        // tried again on a later call.
        if (station != null) {
            TaggingManager.instance().tagCustomStation(station, p_tagName);
            SLOT_TAGGED = SLOT_TAGGED | p_slot;
        }
    }

    @Override
    public void handleStateChanged() {
        final PlayerBackendState state = player().state();

        // Play-state changes only start or pause pinging while a custom station is selected; on
        // any other station they are ignored.
        if (state.nowPlaying().getCustom() != null) {
            if (state.isPlaying()) {
                startPing();
            } else {
                pausePing();
            }
        }
    }

    @Override
    public void handleLiveRadioChange() {
        final LiveStation live = player().state().nowPlaying().getLive();
        if (live != null) {
            _uid = null;
            cancelPing();
            reset();
        }
    }

    @Override
    public void handleCustomRadioChange() {
        CustomStation custom = player().state().nowPlaying().getCustom();
        // An id that is already held is kept, so selecting custom radio again continues the same
        // tracking session.
        if (custom != null && _uid == null)
            getNewAndoTrackingUUid();
    }

    @Override
    public void handleCustomTalkChange() {
        final TalkStation talk = player().state().nowPlaying().getTalk();
        if (talk != null) {
            _uid = null;
            cancelPing();
            reset();
        }
    }
}
