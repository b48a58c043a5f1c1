/*
 * Copies a ToolbarButtonModel onto the toolbar button of a PlayerScreen at the model's position.
 * Selectability is applied on every call. Tooltip, click listener, enabled state and icon are
 * written only when the model is selectable, so a non-selectable model leaves those settings as
 * they were. The player screen is fixed at construction and must not be null.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.player.PlayerScreen;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.logging.Log;

public class ToolbarAdapter {
    private final String TAG = "iHRBMW." + ToolbarAdapter.class.getSimpleName();

    private final PlayerScreen mPlayerScreen;

    public ToolbarAdapter(@NonNull final PlayerScreen playerScreen) {
        if (playerScreen == null) {
            throw new IllegalArgumentException("Argument PlayerScreen can not be null");
        }

        mPlayerScreen = playerScreen;
    }

    /**
     * A null model throws IllegalArgumentException. The button is looked up again by position for
     * each setting, so the position must name an existing toolbar button.
     */
    public void updateToolbarButton(final ToolbarButtonModel buttonModel) {
        Log.d(TAG, "updateToolbarButton");

        if (mPlayerScreen == null) {
            throw new IllegalStateException("Player screen can not be null");
        }

        if (buttonModel == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }

        mPlayerScreen.getToolbarButton(buttonModel.getPosition()).setSelectable(buttonModel.isSelectable());
        if (buttonModel.isSelectable()) {
            final ClickableView clickableView = buttonModel.getClickableView();
            // A model without a clickable view sets a null listener on the button.
            final ScreenListener screenListener;
            if (clickableView != null) {
                screenListener = clickableView.getScreenListener();
            } else {
                screenListener = null;
            }

            mPlayerScreen.getToolbarButton(buttonModel.getPosition()).setTooltip(buttonModel.getToolTip());
            mPlayerScreen.getToolbarButton(buttonModel.getPosition()).setScreenListener(screenListener);
            mPlayerScreen.getToolbarButton(buttonModel.getPosition()).setEnabled(buttonModel.isEnabled());

            // an icon id of -1 means the button has no icon
            if (buttonModel.getIconId() != -1) {
                mPlayerScreen.getToolbarButton(buttonModel.getPosition()).setIcon(buttonModel.getIconId());
            }
        }
    }
}
