/*
 * Injected with play and next-action providers, it answers every media button event with false and
 * never invokes the onError receiver.
 */
package com.jalsalin.mbs.view.player.controls;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;

public class MediaButtonHandler {

    @Inject public MediaButtonHandler (@NonNull final PlayProvider playProvider, @NonNull final NextActionProvider nextActionProvider) {

    }

    // Media button events are not handled here.
    public boolean handleMediaButtonEvent(final Intent mediaButtonEvent, final Receiver<PlayerError> onError) {
        return false;
    }
}
