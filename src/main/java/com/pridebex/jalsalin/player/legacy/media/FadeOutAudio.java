/*
 * Fades the music stream out by lowering its volume one notch at a time, posting itself again with
 * a delay after each step until the step limit is reached or the volume hits zero. start records
 * the original volume and begins the chain, cancel stops a pending step, and the optional observer
 * hears each stage. onComplete receives the AudioManager and the original volume; the code here
 * leaves the lowered volume in place.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.content.Context;
import android.media.AudioManager;

import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.CancellableRunnable;

public class FadeOutAudio {

    private final AudioManager _audioManager;

    private CancellableRunnable _fadeOutTask;
    private int _orgVolume;
    private int _currentStep;

    private observer _observer;

    public final int _maxStep;
    public final int _interval;

    public interface observer {
        void onStart();

        void onStep(int step);

        void onCancelled();

        void onComplete(AudioManager am, int orgVolume);
    }

    public FadeOutAudio(Context context) {
        // Defaults to at most 20 steps, with a handler delay of 1000 milliseconds between them.
        this(context, 20, 1000);
    }

    public FadeOutAudio(Context context, int maxStep, int interval) {
        _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        _maxStep = maxStep;
        _interval = interval;
    }

    public void start() {
        if (_fadeOutTask == null) { // if already start, skip
            // setup before fading out
            _orgVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            _currentStep = 0;
            if (_observer != null) {
                _observer.onStart();
            }

            fadingOut();
        }
    }

    private void fadingOut() {
        int currentVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // For example, with a start volume of 3, 20 steps and one unit per lowering, calls 0, 1
        // and 2 each lower the volume, and the fourth call finds it at 0 and completes.
        if (_currentStep < _maxStep && currentVolume > 0) {
            _audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);

            _fadeOutTask = new CancellableRunnable(new Runnable() {
                public void run() {
                    fadingOut();
                }
            });

            // observer
            if (_observer != null) {
                _observer.onStep(_currentStep);
            }

            CTHandler.UiThreadHandler handler = CTHandler.get();
            handler.postDelayed(_fadeOutTask, _interval);
        } else {
            // Clearing the task lets start run a new fade and makes cancel do nothing after
            // completion.
            _fadeOutTask = null;
            if (_observer != null) {
                _observer.onComplete(_audioManager, _orgVolume);
            }
        }

        _currentStep++;
    }

    public void cancel() {
        if (_fadeOutTask != null) {
            _fadeOutTask.cancel();
            _fadeOutTask = null;

            if (_observer != null) {
                _observer.onCancelled();
            }
        }
    }

    public void setObserver(observer newObserver) {
        _observer = newObserver;
    }
}
