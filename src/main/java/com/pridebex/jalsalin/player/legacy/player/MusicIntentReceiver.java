package com.pridebex.jalsalin.player.legacy.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.pridebex.jalsalin.player.PlayerManager;

/**
 * Pauses playback when audio output is about to become noisy, such as when headphones are
 * unplugged. Registered by RegisterReceiversStep.
 */
public class MusicIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            PlayerManager.instance().pause();
        }
    }
}
