/*
 * An ImageView that rotates continuously about its own center while it is visible. setVisibility
 * starts a rotation when the view becomes visible and none is running, and it stops and discards
 * the rotation before the view is hidden. startProgressAnim and stopProgressAnim can also be
 * called directly, as a dialog does from its start and stop callbacks.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class CustomProgressSpinner extends ImageView {

    private Animation mProgressAnim = null;

    public CustomProgressSpinner(Context context) {
        super(context);
    }

    public CustomProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Each call builds a new animation and replaces the stored one. It makes one full turn about
     * the center every 2000 ms, at constant speed, restarting forever.
     */
    public void startProgressAnim() {
        mProgressAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        mProgressAnim.setRepeatCount(Animation.INFINITE);
        mProgressAnim.setRepeatMode(Animation.RESTART);
        mProgressAnim.setInterpolator(new LinearInterpolator());

        mProgressAnim.setDuration(2000);
        mProgressAnim.setFillAfter(false);
        mProgressAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });

        startAnimation(mProgressAnim);
    }

    public void stopProgressAnim() {
        if (mProgressAnim != null)
        {
            this.clearAnimation();
            mProgressAnim.cancel();
            // Clearing the reference lets the next VISIBLE call start a fresh rotation.
            mProgressAnim = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE)
        {
            super.setVisibility(visibility);
            // Only starts when nothing is stored, so repeated VISIBLE calls do not restart the
            // spin from zero.
            if (mProgressAnim == null) {
                startProgressAnim();
            }
        }
        else
        {
            // The animation is stopped before the view is hidden, so no infinite rotation is left
            // attached to a view that is not visible.
            stopProgressAnim();
            super.setVisibility(visibility);
        }
    }
}
