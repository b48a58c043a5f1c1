/*
 * A bootstrap operation that registers two broadcast receivers on the application: the music
 * intent receiver for the audio-becoming-noisy broadcast and the remote control receiver for media
 * button broadcasts. Both registrations run synchronously in perform, and only then is the
 * optional observer told that the step completed.
 */
package com.pridebex.jalsalin.bootstrap

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.pridebex.jalsalin.ConnectApplication
import com.pridebex.jalsalin.mediasession.IhrRemoteControlReceiver
import com.pridebex.jalsalin.player.legacy.player.MusicIntentReceiver
import com.pridebex.jalsalin.utils.Operation

open class RegisterReceiversStep(
        private val application: ConnectApplication,
        private var musicIntentReceiver: MusicIntentReceiver,
        private val ihrRemoteControlReceiver: IhrRemoteControlReceiver) : Operation {

    override fun perform(observer: Operation.Observer?) {
        registerMusicIntentReceiver()
        registerIhrRemoteControlReceiver()
        observer?.onComplete()
    }

    private fun registerMusicIntentReceiver() {
        application.registerReceiver(musicIntentReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    private fun registerIhrRemoteControlReceiver() {
        application.registerReceiver(ihrRemoteControlReceiver, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
    }
}
