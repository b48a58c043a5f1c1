/*
 * Presents a toolbar button that is enabled in every case and shows a fixed tooltip read through
 * ResourceUtil. Its state depends on no provider, so nothing is subscribed and the button is
 * refreshed once, when the view attaches.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.foryou;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

@SuppressWarnings({"PMD.AccessorClassGeneration"})
public class ForYouButtonPresenter extends BaseToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + ForYouButtonPresenter.class.getSimpleName();

    private final ResourceUtil mResourceUtil;

    public ForYouButtonPresenter(final int id, @NonNull final ClickableView view,
            @NonNull final ResourceUtil resourceUtil, @NonNull AlertController alertController) {
        super(id, view, alertController);
        mResourceUtil = resourceUtil;
    }

    @Override
    public void onViewAttach(final View view) {
        Log.d(TAG, "onViewAttach");
        // The base class attaches the view first, and only then is the button refreshed.
        super.onViewAttach(view);
        updateButton();
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        super.onViewDetach();
    }

    @Override
    protected ToolbarButtonModel createModel(final ToolbarButtonModel.Builder builder) {
        // Builds the same model on every call: a fixed tooltip, enabled, and no icon id set here.
        return builder
                .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_for_you))
                .setEnabled(true)
                .build();
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
    }
}
