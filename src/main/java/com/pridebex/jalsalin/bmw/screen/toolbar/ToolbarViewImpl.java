/*
 * Connects the player screen to its toolbar presenter. Entering the screen attaches this view to
 * the presenter, and leaving detaches it. Clicks are forwarded by index, and button updates go to
 * the PlayerScreen through a ToolbarAdapter.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.player.PlayerScreen;
import com.pridebex.jalsalin.bmw.screen.BaseView;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.adapter.ToolbarAdapter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.logging.Log;

/**
 * Also implements ClickableView, so this object can be passed to the button presenter factory as a
 * button's view.
 */
public class ToolbarViewImpl extends BaseView implements ToolbarView, ClickableView {

    public static final String TAG = "iHRBMW." + ToolbarViewImpl.class.getSimpleName();

    @NonNull
    private final PlayerScreen mPlayerScreen;
    @NonNull
    private final BaseToolbarPresenter mToolbarPresenter;

    public ToolbarViewImpl(@NonNull PlayerScreen playerScreen,
                           @NonNull ScreenListener returnListener,
                           @NonNull BaseToolbarPresenter toolbarPresenter) {
        super(returnListener);
        mPlayerScreen = playerScreen;
        mToolbarPresenter = toolbarPresenter;
    }

    @Override
    public void onEnter() {
        Log.d(TAG, "onEnter");
        // Passes itself, which satisfies ToolbarPresenter's check that the view is a ToolbarView.
        mToolbarPresenter.onViewAttach(this);

    }

    @Override
    public void onExit() {
        Log.d(TAG, "onExit");
        mToolbarPresenter.onViewDetach();
    }

    @Override
    public void onToolbarButtonClick(int buttonIndex) {
        Log.d(TAG, "onToolbarButtonClick");
        mToolbarPresenter.onToolbarButtonClick(buttonIndex);
    }

    @Override
    public void updateToolbarButton(@NonNull ToolbarButtonModel buttonModel) {
        Log.d(TAG, "updateToolbarButton");
        // A new adapter wraps mPlayerScreen on every update, so this class keeps no adapter
        // between calls.
        new ToolbarAdapter(mPlayerScreen).updateToolbarButton(buttonModel);
    }

    @Override
    public ScreenListener getScreenListener() {
        // Returns the listener given to the constructor as returnListener.
        return getReturnScreenListener();
    }
}
