/*
 * Drives an Android MediaPlayer through a small state machine, so callers can call play, pause,
 * stop or playUrl at any time without tracking what the player allows. Every public call is
 * forwarded to the current state object: idle, preparing, playing, paused, or a transient state
 * that resets the player and immediately switches to its target. Every switch to idle after
 * construction, and every new URL from an active state, passes through that reset. Active states
 * install the player's error and buffering listeners, and reports reach the caller through
 * EventsListener, so setListener is needed before playback starts. A SurfaceHolder given to
 * setDisplay attaches or detaches the video surface as that surface is created or destroyed.
 */
package com.pridebex.jalsalin.player.legacy.media.ads;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pridebex.jalsalin.PlatformInfo;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.utils.statemachine.State;
import com.pridebex.jalsalin.utils.statemachine.StateMachine;

import java.io.IOException;

/**
 * API and state machine on top of native {@link MediaPlayer}.
 */
public final class MediaPlayerController {

    private static final boolean DEFAULT_PLAY_WHEN_READY = true;

    /**
     * Used from the player's callbacks; error, completion and preparation reports all dereference
     * it.
     */
    private EventsListener _listener;

    /**
     * The field is assigned before the null check, so passing null still overwrites any earlier
     * listener before the exception is thrown.
     */
    public void setListener(EventsListener listener) {
        _listener = listener;
        if (_listener == null) {
            throw new IllegalArgumentException("There must be listener.");
        }
    }

    /**
     * IdleState touches no player, which matters because this initializer runs before the
     * constructor assigns _mediaPlayer.
     */
    private final StateMachine<PlayerState> mState = new StateMachine<>(new IdleState());
    private SurfaceHolder _surfaceHolder;

    /**
     * A single callback instance lets setDisplay detach it from a previous holder by identity.
     */
    private final SurfaceHolder.Callback _surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            onSurfaceCreated(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logging.PrerollVideo.extra("video surface lost");
            // Clears the display so the player stops drawing into a surface that no longer exists;
            // a later surfaceCreated attaches it again.
            _mediaPlayer.setDisplay(null);
        }
    };


    public void setDisplay(SurfaceHolder holder) {
        // Unhooks the previous holder so that only the newest one can attach or clear the display;
        // the new holder must not be null.
        if (_surfaceHolder != null) {
            _surfaceHolder.removeCallback(_surfaceCallback);
        }
        _surfaceHolder = holder;
        _surfaceHolder.addCallback(_surfaceCallback);
        _surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void playUrl(String url) {
        mState.current().playUrl(url);
    }

    public void play() {
        mState.current().play();
    }

    public void pause() {
        mState.current().pause();
    }

    public void stop() {
        mState.current().stop();
    }

    public long getCurrentPosition() {
        return mState.current().getCurrentPosition();
    }

    public long getDuration() {
        return mState.current().getDuration();
    }

    public int getBufferPercentage() {
        return mState.current().getBufferPercentage();
    }

    public boolean isPlaying() {
        return mState.current().isPlaying();
    }



    /**
     * Each method's effect depends on the state object: idle and preparing report zero for
     * position and duration, and the transient reset state throws for every call.
     */
    private interface PlayerState extends State {
        void playUrl(String url);

        /**
         * Immediately stops and resets the player.
         */
        void stop();

        void pause();

        /**
         * Starts playback.
         */
        void play();

        long getCurrentPosition();

        long getDuration();

        int getBufferPercentage();

        boolean isPlaying();
    }

    /**
     * Shared base for preparing, playing and paused; it installs the error and buffering listeners
     * on entry and removes them in deinitState.
     */
    private abstract class ActiveState implements PlayerState {

        @Override
        public void initState() {
            _mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets the player and returns to idle, whatever the current state. Returning
                    // true marks the error as handled, so MediaPlayer does not follow it with a
                    // completion callback.
                    mState.switchTo(resetAndThen(new IdleState()));
                    _listener.onError();
                    return true;
                }
            });

            _mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Stored in the outer field, so the value carries over between preparing,
                    // playing and paused.
                    _bufferPercent = percent;
                }
            });
        }

        @Override
        public void deinitState() {
            _mediaPlayer.setOnBufferingUpdateListener(null);
            _mediaPlayer.setOnErrorListener(null);
        }

        // Active states reset the player and go to preparing state
        @Override
        public void playUrl(String url) {
            // The reset step returns the player to its uninitialized state, so the next
            // setDataSource is accepted.
            mState.switchTo(resetAndThen(new Preparing(url)));
        }

        // Active states reset the player and go to idle state
        @Override
        public void stop() {
            mState.switchTo(resetAndThen(new IdleState()));
        }

        @Override
        public long getCurrentPosition() {
            return _mediaPlayer.getCurrentPosition();
        }

        @Override
        public boolean isPlaying() {
            // Only PlayingState reports true; preparing and paused inherit this false.
            return false;
        }

        @Override
        public long getDuration() {
            return _mediaPlayer.getDuration();
        }

        @Override
        public int getBufferPercentage() {
            return _bufferPercent;
        }
    }

    private final class PlayingState extends ActiveState {

        public PlayingState() {
        }

        @Override
        public void initState() {
            super.initState();
            // Here stop() resolves to this state's own stop, which resets the player and moves to
            // idle before the listener hears of the completion.
            _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    _listener.onCompletion();
                }
            });
            // Called only after the listeners are set; entering this state from paused resumes
            // from the paused position.
            _mediaPlayer.start();
        }

        @Override
        public boolean isPlaying() {
            return true;
        }

        @Override
        public void pause() {
            mState.switchTo(new PausedState());
        }

        /**
         * Already playing, so nothing changes.
         */
        @Override
        public void play() {
        }

        @Override
        public void deinitState() {
            super.deinitState();
            _mediaPlayer.setOnCompletionListener(null);
        }
    }

    private final class PausedState extends ActiveState {

        private PausedState() {
        }

        @Override
        public void initState() {
            super.initState();
            // Pausing happens on entry; PausedState.play creates a new PlayingState, whose entry
            // calls start again.
            _mediaPlayer.pause();
        }

        @Override
        public void play() {
            mState.switchTo(new PlayingState());
        }

        @Override
        public void pause() {
        }

    }

    /**
     * Transient step: on entry it resets the player and switches straight to its target, and every
     * call made while it is current throws IllegalStateException.
     */
    private final class ResetPlayerAndGoTo implements PlayerState {

        private final PlayerState mTargetState;

        public ResetPlayerAndGoTo(PlayerState targetState) {
            mTargetState = targetState;
        }

        @Override
        public void initState() {
            _mediaPlayer.reset();
            mState.switchTo(mTargetState);
        }

        @Override
        public void deinitState() {
        }

        @Override
        public void playUrl(String url) {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public void stop() {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public void pause() {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public void play() {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public long getCurrentPosition() {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public long getDuration() {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public boolean isPlaying() {
            throw new IllegalStateException("can't be called in this state");
        }

        @Override
        public int getBufferPercentage() {
            throw new IllegalStateException("can't be called in this state");
        }
    }

    /**
     * Holds the state to enter once preparation finishes; calls made meanwhile only change that
     * target and leave the unprepared player alone.
     */
    private final class Preparing extends ActiveState {
        private final String _url;
        private PlayerState mTargetState;
        private boolean mWasReset;

        public Preparing(String url) {
            _url = url;
            // Clears the shared buffer figure as soon as this object is built, so a new URL starts
            // from 0 percent.
            _bufferPercent = 0;
            mTargetState = new PlayingState();
        }


        @Override
        public void initState() {
            super.initState();
            // On an IOException from setDataSource or prepareAsync, the player is reset to idle,
            // the listener is told of the error, and no prepared listener is installed.
            try {
                _mediaPlayer.setDataSource(_url);
                _mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Logging.PrerollVideo.fail("preparing player error, stopping: " + Log.getStackTraceString(e));
                mState.switchTo(resetAndThen(new IdleState()));
                _listener.onError();
                return;
            }

            // When preparation completes, the player moves to whatever target the calls made
            // meanwhile have left, which is playing by default.
            _mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mState.switchTo(mTargetState);
                    // onPrepared is sent only when no stop or new URL arrived during preparation;
                    // for example, after playUrl(a) and then stop(), the target becomes a reset to
                    // idle and the caller hears nothing for a.
                    if (!mWasReset) {
                        _listener.onPrepared();
                    }
                }
            });
        }

        @Override
        public void deinitState() {
            super.deinitState();
            _mediaPlayer.setOnPreparedListener(null);
        }

        @Override
        public void playUrl(String url) {
            // The pending preparation is left to finish, and then the player is reset and prepared
            // again with the new URL.
            mWasReset = true;
            mTargetState = resetAndThen(new Preparing(url));
        }

        @Override
        public void stop() {
            mWasReset = true;
            mTargetState = resetAndThen(new IdleState());
        }

        @Override
        public void pause() {
            // After a stop or a new URL, play and pause are ignored so they cannot replace the
            // pending reset target.
            if (mWasReset) return;
            mTargetState = new PausedState();
        }

        @Override
        public void play() {
            if (mWasReset) return;
            mTargetState = new PlayingState();
        }

        @Override
        public long getCurrentPosition() {
            // The player has no prepared media yet, so zero is reported instead of querying it.
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }
    }

    private final class IdleState implements PlayerState {

        public IdleState() {
        }

        @Override
        public void initState() {

        }

        @Override
        public void deinitState() {

        }

        @Override
        public void playUrl(String url) {
            // No reset is needed here because every later entry into idle comes through
            // resetAndThen, and the first idle has a new player.
            mState.switchTo(new Preparing(url));
        }

        // Nothing to do here
        @Override
        public void stop() {

        }

        @Override
        public void pause() {
        }

        @Override
        public void play() {
        }

        @Override
        public long getCurrentPosition() {
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }
    }

    /**
     * Wraps the target in the reset step; every change that abandons the current media goes
     * through here.
     */
    private PlayerState resetAndThen(PlayerState targetState) {
        return new ResetPlayerAndGoTo(targetState);
    }

    /**
     * Written by the buffering listener and cleared when a Preparing state is built; idle reports
     * 0 regardless of this value.
     */
    private int _bufferPercent;
    private final MediaPlayer _mediaPlayer;

    private void onSurfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        if (surface == null) {
            return;
        }
        // When PlatformInfo.isIceCreamOrGreater() is true, an invalid surface is also skipped;
        // otherwise any non-null surface is attached.
        boolean iceCreamOrGreater = PlatformInfo.isIceCreamOrGreater();
        if (!surface.isValid() && iceCreamOrGreater) {
            return;
        }
        Logging.PrerollVideo.extra("video surface assigned");

        _mediaPlayer.setDisplay(holder);
    }

    public MediaPlayerController() {
        _mediaPlayer = new MediaPlayer();
    }

    /**
     * Callbacks come from the player's listeners; onPrepared is skipped when preparation was
     * superseded, and onCompletion follows the reset to idle.
     */
    public interface EventsListener {
        void onCompletion();

        void onError();

        void onPrepared();
    }
}
