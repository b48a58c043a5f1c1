/*
 * Tracks system audio focus for the music stream and pauses, ducks, resumes or unducks the player
 * of a LowLevelPlayerManager as focus moves. init must run before instance() returns non-null.
 * onPlay then requests focus, and the listener records each change in mLastFocusChange, acts on
 * the player and passes the raw focus code to subscribers of onAudioFocusStateUpdated. Two flags
 * remember whether a loss paused or ducked playback, so that a later gain undoes exactly that.
 * cleanup abandons focus and resets the state to no focus.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.content.Context;
import android.media.AudioManager;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerManager;
import com.pridebex.jalsalin.utils.PNameUtils;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import timber.log.Timber;

public class AudioFocusHelper {

    private int mLastFocusChange = AudioManager.AUDIOFOCUS_LOSS; // initial state = have no focus

    private boolean mResumePlayOnFocusGain;
    private boolean mUnduckVolumeOnFocusGain;
    /**
     * True once requestAudioFocus has registered the listener, even when the request was refused;
     * releaseAudioFocus abandons focus only while it is set.
     */
    private boolean mIsListening;

    private static AudioFocusHelper sSingleton;
    private final LowLevelPlayerManager mPlayerManager;
    private final boolean mHandleResumeIntent;
    private final AudioManager mAudioManager;
    private final ReceiverSubscription<Integer> mOnAudioFocusStateUpdated = new ReceiverSubscription<>();

    private void notifyAudioFocusStateChange(int focusChange) {
        mOnAudioFocusStateUpdated.receive(focusChange);
    }

    public Subscription<Receiver<Integer>> onAudioFocusStateUpdated() {
        return mOnAudioFocusStateUpdated;
    }

    private AudioFocusHelper(LowLevelPlayerManager player, Context context) {
        mPlayerManager = player;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // When this is set, onPlay and onStop toggle the application's resume-intent handling.
        mHandleResumeIntent = PNameUtils.isKenwood();
        if (PNameUtils.isKenwoodAPK() ||
                PNameUtils.isKiaAPK()) {
            // When either of the build checks above passes, focus is requested at construction,
            // before any play call.
            requestAudioFocus();
        }
    }


    public static void init(LowLevelPlayerManager mgr, Context context) {
        sSingleton = new AudioFocusHelper(mgr, context);
    }

    public static AudioFocusHelper instance() {
        return sSingleton;
    }

    public void onPlay() {
        // Clearing the flags first stops a stale pause or duck from an earlier loss from being
        // undone on the next gain.
        resetFocusGainFlags();
        requestAudioFocus();
        if (mHandleResumeIntent)
            ApplicationManager.instance().setHandleResumeIntent(true);
    }

    public void onStop() {
        if (mHandleResumeIntent)
            ApplicationManager.instance().setHandleResumeIntent(false);
    }

    private void pause(boolean resumeOnFocusGain) {
        if (mPlayerManager.isPlayerPlaying()) {
            mPlayerManager.pause();
            // A permanent loss passes false, so only a transient loss sets the flag, and pausing a
            // player that is not playing sets nothing.
            if (resumeOnFocusGain)
                mResumePlayOnFocusGain = true;
        }
    }

    private boolean resumePlay() {
        if (mResumePlayOnFocusGain) {
            if (!mPlayerManager.isPlayerPlaying()) {
                mPlayerManager.play();
                mResumePlayOnFocusGain = false;
                return true;
            }
        }
        return false;
    }

    private void duckVolume() {
        if (mPlayerManager.isPlayerPlaying()) {
            mPlayerManager.duckVolume();
            mUnduckVolumeOnFocusGain = true;
        }
    }

    private boolean unDuckVolume() {
        if (mUnduckVolumeOnFocusGain) {
            if (mPlayerManager.isPlayerPlaying()) {
                mPlayerManager.unduckVolume();
                mUnduckVolumeOnFocusGain = false;
                return true;
            }
        }
        return false;
    }

    private final AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            mLastFocusChange = focusChange;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // A gain first tries to resume a paused player, and volume is restored only
                    // when that returns false, so a single gain never undoes both a pause and a
                    // duck.
                    if (!resumePlay()) {
                        unDuckVolume();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    pause(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pause(true);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    duckVolume();
                    break;
            }
            notifyAudioFocusStateChange(focusChange);
        }
    };

    public void requestAudioFocus() {
        // Skips the system call while focus is held, so repeated onPlay calls do not register the
        // listener again.
        if (mLastFocusChange != AudioManager.AUDIOFOCUS_GAIN) {
            final int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_GAIN) {
                mLastFocusChange = AudioManager.AUDIOFOCUS_GAIN;
            } else {
                Timber.e(new Exception("Failed to receive audio focus when requested"));
            }
            mIsListening = true;
        }
    }

    private void releaseAudioFocus() {
        if (mIsListening) {
            mAudioManager.abandonAudioFocus(afChangeListener);
            mIsListening = false;
        }
        // Focus is marked lost even when no listener was registered.
        mLastFocusChange = AudioManager.AUDIOFOCUS_LOSS;
        resetFocusGainFlags();
    }

    private void resetFocusGainFlags() {
        mUnduckVolumeOnFocusGain = false;
        mResumePlayOnFocusGain = false;
    }

    public boolean hasAudioFocus() {
        return mLastFocusChange == AudioManager.AUDIOFOCUS_GAIN;
    }

    public void cleanup() {
        releaseAudioFocus();
    }

}
