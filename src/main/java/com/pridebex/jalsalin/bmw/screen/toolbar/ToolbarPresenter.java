/*
 * Coordinates an ordered list of per-button presenters for the toolbar screen. Attaching a
 * ToolbarView passes it to every button presenter, and detaching is forwarded the same way. A
 * click index selects the button presenter at that list position.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

public class ToolbarPresenter extends BaseToolbarPresenter {

    private static final String TAG = "iHRBMW." + ToolbarPresenter.class.getSimpleName();

    private ToolbarView mToolbarView;
    /**
     * A presenter's position in this list is the index used for click routing; the list reference
     * is kept as passed.
     */
    private final List<BaseToolbarButtonPresenter> mToolbarButtonPresenters;

    public ToolbarPresenter(@NonNull List<BaseToolbarButtonPresenter> toolbarButtonPresenters,
                            @NonNull AlertController alertController) {
        super(alertController);
        mToolbarButtonPresenters = toolbarButtonPresenters;
    }

    @Override
    public void onViewAttach(@Nullable View toolbarView) {
        Log.d(TAG, "onViewAttach");
        // Rejects the view before storing it, so no button presenter is attached to a null or
        // non-toolbar view.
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
        // Children detach before the view reference is cleared.
        for (BaseToolbarButtonPresenter toolbarButtonPresenter : mToolbarButtonPresenters) {
            toolbarButtonPresenter.onViewDetach();
        }
        mToolbarView = null;
    }

    @Override
    public void onToolbarButtonClick(int index) {
        Log.d(TAG, "onToolbarButtonClick, index : " + index);
        // An index of 8 or more throws here before anything is queued, while an index of 3 runs
        // the fourth presenter's onButtonClick.
        if (index >= 8) {
            throw new IllegalArgumentException("index out of range : " + index);
        }
        runOnUiThread(() -> mToolbarButtonPresenters.get(index).onButtonClick());
    }
}
