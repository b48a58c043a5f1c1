/*
 * Drives the toolbar through an ordered list of button presenters. The attached ToolbarView goes
 * to each button presenter in list order, and detach is forwarded the same way before the view is
 * dropped. A click is dispatched by list position through runOnUiThread.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

public class ToolbarPresenterId5 extends BaseToolbarPresenter {

    private static final String TAG = "iHRBMW." + ToolbarPresenterId5.class.getSimpleName();

    private ToolbarView mToolbarView;
    /**
     * Button presenters in click order; the list reference is held as given.
     */
    private final List<BaseToolbarButtonPresenter> mToolbarButtonPresenters;

    public ToolbarPresenterId5(@NonNull List<BaseToolbarButtonPresenter> toolbarButtonPresenters,
                               @NonNull AlertController alertController) {
        super(alertController);
        mToolbarButtonPresenters = toolbarButtonPresenters;
    }

    @Override
    public void onViewAttach(@Nullable View toolbarView) {
        Log.d(TAG, "onViewAttach");
        // Validation runs before mToolbarView is set, so a bad view throws
        // IllegalArgumentException and leaves the presenter unattached.
        if (toolbarView == null || !(toolbarView instanceof ToolbarView)) {
            throw new IllegalArgumentException("view can not be null and should be of ToolbarView type");
        }
        mToolbarView = (ToolbarView) toolbarView;
        for (BaseToolbarButtonPresenter toolbarButtonPresenter : mToolbarButtonPresenters) {
            toolbarButtonPresenter.onViewAttach(toolbarView);
        }
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        for (BaseToolbarButtonPresenter toolbarButtonPresenter : mToolbarButtonPresenters) {
            toolbarButtonPresenter.onViewDetach();
        }
        // Cleared only after every button presenter has detached.
        mToolbarView = null;
    }

    @Override
    public void onToolbarButtonClick(int index) {
        Log.d(TAG, "onToolbarButtonClick, index : " + index);
        // An index of 8 or more throws immediately, whereas index 0 is queued and calls the first
        // presenter's onButtonClick.
        if (index >= 8) {
            throw new IllegalArgumentException("index out of range : " + index);
        }
        // The lambda captures the index, so the list lookup happens when the task runs, not at
        // click time.
        runOnUiThread(() -> mToolbarButtonPresenters.get(index).onButtonClick());
    }
}
