/*
 * Draws a page indicator: a strip inside a bar, sized to one page's share of the bar's width and
 * shifted to the current page. On request the bar fades out over two seconds and is then hidden.
 * While the player is scanning, showing and fading are skipped. setupPositionBar must run after
 * the bar has a measured width and before updatePositionBar, which relies on the strip width and
 * item count it stores.
 */
package com.pridebex.jalsalin.connect.player;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerManager;

public class PagerPosition {
    private LinearLayout mPositionBar;
    private View mPositionStrip;
    private int mResidualWidth;
    private int mItemCount;
    private Animation mFadeOutAnim;

    public PagerPosition(ViewGroup parent) {
        mPositionBar = (LinearLayout) parent.findViewById(R.id.position_bar);
        mPositionStrip = parent.findViewById(R.id.position_strip);
    }

    public void setupPositionBar(int itemCount) {
        if (itemCount > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPositionStrip.getLayoutParams();
            // Integer division drops the leftover pixels, which are kept in mResidualWidth; a
            // 1000-px bar with 3 items gives 333-px strips and a residual of 1.
            layoutParams.width = mPositionBar.getWidth() / itemCount;
            mPositionStrip.setLayoutParams(layoutParams);
            mResidualWidth = mPositionBar.getWidth() - layoutParams.width * itemCount;
            mPositionStrip.setVisibility(View.VISIBLE);
        } else {
            // Hide the position strip
            mPositionStrip.setVisibility(View.GONE);
        }

        mItemCount = itemCount;
    }

    public void updatePositionBar(int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPositionStrip.getLayoutParams();
        // Spreads the residual in proportion to position: with width 333, residual 1 and 3 items,
        // position 2 gives 666 + (int)(2/3 × 1) = 666. The item-count check avoids dividing by
        // zero.
        layoutParams.leftMargin = layoutParams.width * position
                + (mItemCount <= 0 ? 0 : (int) ((float) position / (float) mItemCount * mResidualWidth));
        mPositionStrip.setLayoutParams(layoutParams);

        // A new position cancels a running fade so that the bar stays visible.
        if (mFadeOutAnim != null && !mFadeOutAnim.hasEnded())
            mFadeOutAnim.cancel();

        showPositionBar();
    }

    public void fadeOutPositionBar() {
        if (PlayerManager.instance().getState().isScanning())
            return;

        mFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        mFadeOutAnim.setDuration(2000);
        // The alpha returns to full when the fade ends; the actual hiding is done by the end
        // listener.
        mFadeOutAnim.setFillAfter(false);
        mFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the fade still held in mFadeOutAnim may hide the bar, so an older fade
                // replaced by a newer one does nothing when it ends.
                if (mFadeOutAnim == animation)
                    hidePositionBar();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        mPositionBar.startAnimation(mFadeOutAnim);
    }

    public void showPositionBar() {
        if (PlayerManager.instance().getState().isScanning())
            return;

        mPositionBar.setVisibility(View.VISIBLE);
    }

    public void hidePositionBar() {
        mPositionBar.setVisibility(View.GONE);
    }
}
