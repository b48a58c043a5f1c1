/*
 * Drives the play/pause/stop button and the buffering spinner in the player's state area. Two
 * animations take turns. One fades out the button after a delay: 1000 ms after showing play, 500
 * ms after pause or stop. The other spins the progress image endlessly while playing and
 * buffering. Starting the spinner stops the fade, and a fade requested while the spinner runs is
 * marked cancelled, then restarted when the spinner ends. Neither animation starts before the
 * first global layout, because view sizes are unknown until then, or while the view is hidden.
 * Pressing the container or the button previews the toggled state, and a click toggles pause and
 * stops any scan.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pridebex.jalsalin.connect.PlayerUtils;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;
import com.jalsalin.threading.CTHandler;

public class PlayerStateController {

    private static final String TAG = PlayerStateController.class.getSimpleName();

    public static final long BUFFERING_ANIM_DURATION_MILLIS = 2000;
    public static final long PLAY_BUTTON_FADEOUT_DURATION_MILLIS = 1000;
    /**
     * Start offset of the fade after showing play. updatePlayButton chooses between this and the
     * pause delay.
     */
    private static final long PLAY_BUTTON_FADEOUT_DELAY_MILLIS = 1000;
    /**
     * Start offset of the fade after showing pause or stop.
     */
    private static final long PAUSE_BUTTON_FADEOUT_DELAY_MILLIS = 500;

    private View mParentView;
    private ViewGroup mPlayerStateContainer;
    private ImageButton mPlayButton;
    private ViewGroup mProgressImageContainer;
    private ImageView mProgressImage;
    /**
     * Set by onShow and cleared by onHide. Both start methods do nothing while it is false.
     */
    private boolean mIsShowing;
    /**
     * Start offset for the next fade, rewritten by every updatePlayButton call.
     */
    private long mPlayButtonFadeOutDelay = PLAY_BUTTON_FADEOUT_DELAY_MILLIS;
    /**
     * True when a fade was skipped or cut short; the spinner's end callback then starts the fade
     * again.
     */
    private boolean mIsPlayAnimCancelled;

    /**
     * True from a press until release, cancel or the finger leaving the view. It keeps the button
     * visible when a fade ends.
     */
    private boolean mIsShowingTapState = false;
    /**
     * Set once by the first global layout and never cleared.
     */
    private boolean mIsLayoutReady = false;

    /**
     * Non-null while the spinner runs, which also stops a second spinner from starting.
     */
    private Animation mBufferingAnim;
    private Animation mPlayAnim;

    /**
     * The same listeners go on both the container and the button, so either view works as the tap
     * target.
     */
    private View.OnClickListener mOnClickListener = this::handleButtonClick;
    private View.OnTouchListener mOnTouchListener = this::handleTouchEvent;

    public PlayerStateController(View rootView) {
        mParentView = rootView;

        init();
    }

    private void init() {
        mPlayerStateContainer = (ViewGroup) mParentView.findViewById(R.id.player_state_container);
        mPlayerStateContainer.setOnClickListener(mOnClickListener);
        mPlayerStateContainer.setOnTouchListener(mOnTouchListener);

        mPlayButton = (ImageButton) mParentView.findViewById(R.id.play_pause_btn);
        mPlayButton.setOnClickListener(mOnClickListener);
        mPlayButton.setOnTouchListener(mOnTouchListener);

        mProgressImageContainer = (ViewGroup) mParentView.findViewById(R.id.progress_image_container);
        mProgressImage = (ImageView) mParentView.findViewById(R.id.progress_image);

        mPlayButton.setVisibility(View.INVISIBLE);
        mProgressImageContainer.setVisibility(View.INVISIBLE);

        // Height and width are not known here. Set when layout occurs.
        mParentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions use the
                // deprecated name. Removing the listener means this body runs once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mParentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                mIsLayoutReady = true;

                // Starts the animations that onShow asked for before layout, which returned early
                // at the layout guard.
                startPlayAnim();
                startBufferingAnim();
            }
        });
    }

    private void updatePlayButton() {
        updatePlayButton(false, false);
    }

    /**
     * isTap shows the state the player will be in after toggling, and isDown picks the pressed
     * drawable. Exactly one of showPlay, showPause and showStop ends up true.
     */
    private void updatePlayButton(boolean isTap, boolean isDown) {
        final PlayerState playerState = PlayerManager.instance().getState();
        final boolean isLiveRadio = playerState.hasLiveStation();
        final boolean currentIsPlaying = playerState.isPlaying();

        boolean showPlay = currentIsPlaying;

        // A tap previews the state the player will be in after toggling
        if (isTap) {
            showPlay = !currentIsPlaying;
        }

        // For example, a tap while playing live radio gives play false and pause false, so stop is
        // shown with the 500 ms delay. The same tap on a custom station shows pause.
        boolean showPause = !showPlay && !isLiveRadio;
        boolean showStop = !showPlay && !showPause;

        int imageResource = 0;

        if (showPlay) {
            if (isDown) {
                imageResource = R.drawable.player_play_button_touch;
            } else {
                imageResource = R.drawable.player_play_button;
            }

            mPlayButtonFadeOutDelay = PLAY_BUTTON_FADEOUT_DELAY_MILLIS;
        } else if (showPause) {
            if (isDown) {
                imageResource = R.drawable.player_pause_button_touch;

            } else {
                imageResource = R.drawable.player_pause_button;
            }

            mPlayButtonFadeOutDelay = PAUSE_BUTTON_FADEOUT_DELAY_MILLIS;
        } else if (showStop) {
            if (isDown) {
                imageResource = R.drawable.player_stop_button_touch;
            } else {
                imageResource = R.drawable.player_stop_button;
            }

            mPlayButtonFadeOutDelay = PAUSE_BUTTON_FADEOUT_DELAY_MILLIS;
        } else {
            throw new RuntimeException("Invalid play button state");
        }

        mPlayButton.setImageResource(imageResource);
    }

    private void startBufferingAnim() {
        // If layout is not done, width and height is wrong.
        if (!mIsLayoutReady) {
            return;
        }
        if (!mIsShowing) {
            return;
        }

        final PlayerState playerState = PlayerManager.instance().getState();
        if (!playerState.isPlaying()) {
            return;
        }

        if (!PlayerUtils.isBuffering()) {
            return;
        }

        // If already buffering, do not re-apply animation.
        if (mBufferingAnim != null) {
            return;
        }

        // Stop and clean up after play anim
        stopPlayAnim();

        // Pivot for the rotation is the image centre, in the image's own coordinates.
        final int cx = mProgressImage.getWidth() / 2;
        final int cy = mProgressImage.getHeight() / 2;

        // A size of 0 means the image has not been measured. The method retries every 100 ms
        // through CTHandler until the sizes are non-zero or a guard returns.
        if (cx == 0 || cy == 0) {
            // re-trigger animation
            CTHandler.get().postDelayed(this::startBufferingAnim, 100L);
            return;
        }


        mBufferingAnim = new RotateAnimation(0, 360, cx, cy);
        mBufferingAnim.setRepeatCount(Animation.INFINITE);
        mBufferingAnim.setRepeatMode(Animation.RESTART);
        mBufferingAnim.setInterpolator(new LinearInterpolator());
        mBufferingAnim.setDuration(BUFFERING_ANIM_DURATION_MILLIS);
        mBufferingAnim.setFillAfter(false);
        mBufferingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This check is in case a new buffer anim has been started while this one was finishing.
                // If a new one has been started, we should not clear the animation here
                if (mBufferingAnim == null || mBufferingAnim == animation) {
                    mProgressImage.clearAnimation();
                    mProgressImageContainer.clearAnimation();
                    mBufferingAnim = null;
                    mProgressImageContainer.setVisibility(View.INVISIBLE);
                }

                // A fade held back while spinning is resumed now that the spinner is over.
                if (mIsPlayAnimCancelled) {
                    startPlayAnim();
                }
            }
        });

        mProgressImageContainer.setVisibility(View.VISIBLE);
        // The button is hidden so only the spinner shows while buffering.
        mPlayButton.setVisibility(View.INVISIBLE);
        mProgressImage.startAnimation(mBufferingAnim);
    }

    private void startPlayAnim() {
        // If layout is not done, width and height is wrong.
        if (!mIsLayoutReady) {
            return;
        }
        if (!mIsShowing) {
            return;
        }

        // If we haven't cancelled the spinning anim yet, don't display this anim
        if (mBufferingAnim != null) {
            mIsPlayAnimCancelled = true;
            return;
        }

        // Stop and clean up after play anim
        stopPlayAnim();

        mPlayAnim = new AlphaAnimation(1.0f, 0.0f);
        // Uses the delay chosen by the last updatePlayButton call, so that call must come first.
        mPlayAnim.setStartOffset(mPlayButtonFadeOutDelay);
        mPlayAnim.setDuration(PLAY_BUTTON_FADEOUT_DURATION_MILLIS);
        mPlayAnim.setFillAfter(false);
        mPlayAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                cleanUpPlayAnimation(animation);
            }
        });

        mPlayButton.setVisibility(View.VISIBLE);
        mPlayButton.startAnimation(mPlayAnim);
        // A fade that has just started has nothing pending, so the flag resets.
        mIsPlayAnimCancelled = false;
    }

    /**
     * Only the animation still held in mPlayAnim cleans up. The end callbacks of older, replaced
     * fades are ignored.
     */
    private void cleanUpPlayAnimation(Animation animation) {
        // Need to make sure we are the same animation
        if (mPlayAnim == animation) {
            mPlayAnim = null;
            mPlayButton.clearAnimation();

            // If we are showing tap state, we don't want to go away.
            if (!mIsShowingTapState) {
                mPlayButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void stopPlayAnim() {
        if (mPlayAnim != null) {

            if (!mPlayAnim.hasEnded()) {
                // Cancelling normally fires the end callback, which calls cleanUpPlayAnimation and
                // nulls mPlayAnim; that is why the next check guards against null.
                mPlayAnim.cancel();

                // If anim has been cancelled before it has started, we won't get the normal callback,
                // so we must manually clear.
                if (mPlayAnim != null && !mPlayAnim.hasStarted()) {
                    cleanUpPlayAnimation(mPlayAnim);
                }

                // Marks the fade as cut short so the end of the spinner can restart it.
                mIsPlayAnimCancelled = true;
            }

            // Cleared even when the fade had already ended.
            mPlayAnim = null;
        }
    }

    private void stopBufferingAnim() {
        if (mBufferingAnim != null) {
            mBufferingAnim.cancel();
            // Cancelling fires the spinner's end callback, which hides the container; its check
            // also matches once the field is null. Cancelled before its first frame, the spinner
            // gets no callback, so it is cleared here.
            if (mBufferingAnim != null && !mBufferingAnim.hasStarted()) {
                mProgressImage.clearAnimation();
                mProgressImageContainer.setVisibility(View.INVISIBLE);
            }
            // Cleared here as well, so any end callback that still arrives matches its null check
            // and only hides the container.
            mBufferingAnim = null;
        }
    }

    /**
     * PlayerUtils decides whether the spinner should start or stop.
     */
    public void onBufferingUpdate() {
        if (PlayerUtils.isBuffering()) {
            startBufferingAnim();
        } else {
            stopBufferingAnim();
        }
    }

    /**
     * The icon and fade delay are set first, because startPlayAnim reads the delay. The spinner
     * comes after and stops the fade if it is buffering.
     */
    public void onPlayerStateChanged() {
        updatePlayButton();

        startPlayAnim();

        // When playback is not running, the spinner always stops, whatever the buffering state.
        if (PlayerManager.instance().getState().isPlaying()) {
            startBufferingAnim();
        } else {
            stopBufferingAnim();
        }
    }

    public void onPlayerError() {
        stopBufferingAnim();
    }

    public void onShow() {
        // Set before the start calls, because both return while it is false.
        mIsShowing = true;

        updatePlayButton();

        // Start up anim
        startPlayAnim();
        startBufferingAnim();
    }

    public void onHide() {
        // Cleared first so later state changes cannot restart the animations while hidden.
        mIsShowing = false;

        stopBufferingAnim();
        stopPlayAnim();
    }

    /**
     * Stops both animations but leaves mIsShowing as it is.
     */
    public void onClose() {
        stopBufferingAnim();
        stopPlayAnim();
    }

    private void handleButtonClick(View v) {
        // A click on either view toggles pause and also stops any scan in progress.
        if (mPlayerStateContainer == v || mPlayButton == v) {
            togglePlay();
            stopScan();
        }
    }

    /**
     * Always returns false, so the touch event still reaches click handling.
     */
    private boolean handleTouchEvent(View v, MotionEvent e) {
        if (mPlayerStateContainer == v || mPlayButton == v) {
            final int action = e.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                mIsShowingTapState = true;
                // Removes any running fade so the pressed icon shows fully.
                mPlayButton.clearAnimation();
                updatePlayButton(true, true);
                mPlayButton.setVisibility(View.VISIBLE);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // ACTION_UP leaves the button visible. The click that follows decides, and
                // togglePlay hides it when togglePause returns false.
                mPlayButton.setVisibility(View.INVISIBLE);
                mIsShowingTapState = false;
            } else if (action == MotionEvent.ACTION_UP) {
                mIsShowingTapState = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // The finger has moved outside the view's bounds, so the pressed preview is
                // dropped.
                if (!isViewContains(v, e.getX(), e.getY())) {
                    mPlayButton.setVisibility(View.INVISIBLE);
                    mIsShowingTapState = false;
                }
            }
        }

        return false;
    }

    /**
     * Event coordinates are local to the view, so they are checked against a rectangle from 0,0 to
     * its width and height.
     */
    private boolean isViewContains(View rootView, float x, float y) {
        Rect rect = new Rect();
        rect.set(0, 0, rootView.getWidth(), rootView.getHeight());

        return rect.contains((int) x, (int) y);
    }

    private void togglePlay() {
        // When togglePause returns false, the button is hidden.
        if (!RadioContentLoaderWithUI.instance().togglePause()) {
            mPlayButton.setVisibility(View.INVISIBLE);
        }
    }

    private void stopScan() {
        PlayerManager.instance().stopScanStation();
    }
}
