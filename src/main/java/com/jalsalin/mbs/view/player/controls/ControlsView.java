/*
 * The presenter pushes state into this view through `updateState`. The player view forwards media
 * session commands through the remaining methods.
 */
package com.jalsalin.mbs.view.player.controls;

import android.content.Intent;

import com.jalsalin.mbs.domain.PlayerState;
import com.jalsalin.mbs.view.View;

public interface ControlsView extends View {

    void onUnsupportedOp();

    void updateState(PlayerState playerState);

    boolean onMediaButtonEvent(Intent mediaButtonEvent);

    void onCustomAction(String action);

    void onStop();

    void onPause();

    void onPlay();

    void onSkipToNext();
}
