/*
 * Shows an overlay with three buttons for choosing the variety level of the current custom
 * station, inflating it into the parent when shown. show builds the view once per display,
 * preselects the button matching the station's current variety, registers day/night styling and
 * schedules an auto-hide. A click either dismisses (tap on the backdrop) or applies the chosen
 * level, notifies the listener, tags analytics and dismisses. dismiss detaches the view and nulls
 * mVarietyContainer so the next show rebuilds it. mIsShowing tracks visibility separately from
 * whether the container exists.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.LayoutConfigurationUtils;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.jalsalin.threading.CTHandler;

public class DiscoveryTunerController {

    private static final int LAYOUT_ID = R.layout.discovery_tuner_view;

    private Context mContext;
    private ViewGroup mParent;
    private DiscoveryTunerListener mListener;

    private ViewGroup mVarietyContainer;
    private ViewGroup mVarietyInnerContainer;
    /**
     * Button index i stands for level i + 1 in handleButtonClick and for Min, Average, Max in
     * show, so the order must match in both places.
     */
    private Button[] mVarietyButtons = new Button[3];

    /**
     * One listener serves the backdrop and all three buttons; handleButtonClick tells them apart
     * by object identity.
     */
    private View.OnClickListener mOnClickListener = this::handleButtonClick;
    private boolean mIsShowing;

    public DiscoveryTunerController(Context context, ViewGroup parent, DiscoveryTunerListener listener) {
        mContext = context;
        mParent = parent;
        mListener = listener;
    }

    public void show() {
        // Building only when no container exists keeps repeated show calls from adding a second
        // copy to the parent.
        if (mVarietyContainer == null) {
            mVarietyContainer = (ViewGroup) LayoutUtils.loadLayout(mContext, LAYOUT_ID, mVarietyContainer, false);
            // A tap on the backdrop, outside the buttons, reaches handleButtonClick as the
            // container itself and dismisses.
            mVarietyContainer.setOnClickListener(mOnClickListener);

            mVarietyInnerContainer = (ViewGroup) mVarietyContainer.findViewById(R.id.variety_inner_container);

            mVarietyButtons[0] = (Button) mVarietyContainer.findViewById(R.id.variety_btn_1);
            mVarietyButtons[1] = (Button) mVarietyContainer.findViewById(R.id.variety_btn_2);
            mVarietyButtons[2] = (Button) mVarietyContainer.findViewById(R.id.variety_btn_3);

            // inject listeners:
            for (Button variety : mVarietyButtons) {
                variety.setOnClickListener(mOnClickListener);
            }

            mParent.addView(mVarietyContainer);

            // select current value:
            CustomStation station = PlayerManager.instance().getState().currentRadio();
            // With no custom radio playing, no button is preselected. The switch has no default,
            // so any other variety value also leaves all buttons unselected.
            if (null != station) {
                Button optionButton = null;
                switch (station.getVariety()) {
                    case Min:
                        optionButton = mVarietyButtons[0];
                        break;
                    case Average:
                        optionButton = mVarietyButtons[1];
                        break;
                    case Max:
                        optionButton = mVarietyButtons[2];
                        break;
                }

                if (null != optionButton) {
                    optionButton.setSelected(true);
                }
            }

            DayNightSwitcher.instance().addBackground(mVarietyInnerContainer, DayNightResources.MODAL_BACKGROUND);
            for (Button button : mVarietyButtons) {
                DayNightSwitcher.instance().addTextAppearance(button, DayNightResources.DISCOVER_MODAL_TEXT);
                DayNightSwitcher.instance().addBackground(button, DayNightResources.PLAYER_MODAL_ITEM_BACKGROUND);
            }

            // The RectF is passed in left, top, right, bottom order: 0.15, 0.19, 0.15, 0.23.
            LayoutConfigurationUtils.setMarginsRelativeToParent(new RectF(0.15f, 0.19f, 0.15f, 0.23f), mParent, mVarietyInnerContainer);

            // Auto-hides after 20 s, followed by a 2 s fade. The runnable is not cancelled on
            // dismiss, but it only fades the container that was attached when it was posted.
            final ViewGroup container = mVarietyContainer;
            CTHandler.get().postDelayed(() -> {
                if (mVarietyContainer == container) {
                    fadeOut();
                }
            }, 20000);
        }

        // Set even when the container already existed, so a second show call keeps the flag true
        // without rebuilding.
        mIsShowing = true;
    }

    /**
     * Fades the whole overlay from opaque to transparent over 2000 ms. Fill-after holds it
     * invisible until onAnimationEnd calls dismiss, which clears the animation and removes the
     * view. The null check covers a delayed call arriving after a dismiss.
     */
    private void fadeOut() {
        if (mVarietyContainer != null) {
            AlphaAnimation alphaMenuAppearance = new AlphaAnimation(1f, 0f);
            alphaMenuAppearance.setDuration(2000);
            alphaMenuAppearance.setFillAfter(true);
            alphaMenuAppearance.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mVarietyContainer.startAnimation(alphaMenuAppearance);
        }
    }

    /**
     * Example: a tap on the second button matches idx 1, giving level 2. That level becomes the
     * station's variety through VarietyReader.varietyFromInt(2), goes to onLevelSelected, and is
     * tagged "Mixed". The variety is written only when the current station is a CustomStation; the
     * listener and analytics fire either way.
     */
    private void handleButtonClick(View view) {
        if (mVarietyContainer == view) {
            dismiss();
        } else {
            for (int idx = 0; idx < mVarietyButtons.length; idx++) {
                if (mVarietyButtons[idx] == view) {

                    // Levels are 1-based: 1, 2 or 3.
                    int varietyIdx = idx + 1;

                    PlayerManager.instance().getState().station().ifPresent(s -> {
                        if (s instanceof CustomStation) {
                            ((CustomStation) s).setVariety(VarietyReader.varietyFromInt(varietyIdx));
                        }
                    });

                    mListener.onLevelSelected(varietyIdx);
                    track(varietyIdx);

                    dismiss();
                }
            }
        }
    }

    /**
     * onDismiss fires only when a container was actually attached, so repeated dismiss calls
     * notify once; mIsShowing is cleared in every case.
     */
    public void dismiss() {
        if (mVarietyContainer != null) {
            mVarietyContainer.clearAnimation();
            mParent.removeView(mVarietyContainer);
            mVarietyContainer = null;
            mListener.onDismiss();
        }

        mIsShowing = false;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public interface DiscoveryTunerListener {
        void onDismiss();

        void onLevelSelected(int level);
    }

    /**
     * Maps levels 1 to 3 to analytics labels; any other value is not tagged.
     */
    private void track(int selectedLevel) {
        switch (selectedLevel) {
            case 1:
                SUIAnalyticsModel.instance().tagButtonDiscovery("Top Hits");
                break;
            case 2:
                SUIAnalyticsModel.instance().tagButtonDiscovery("Mixed");
                break;
            case 3:
                SUIAnalyticsModel.instance().tagButtonDiscovery("Variety");
                break;
        }
    }
}
