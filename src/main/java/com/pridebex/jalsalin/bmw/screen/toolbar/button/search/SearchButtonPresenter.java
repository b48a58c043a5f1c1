/*
 * Presents a toolbar button whose model carries the search tooltip from the string resources and
 * is always enabled. On attach, the base presenter handles the view first and the button is then
 * refreshed through the inherited updateButton. createModel fills in the builder that the base
 * class hands it, and a click is only logged.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.search;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

public class SearchButtonPresenter extends BaseToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + SearchButtonPresenter.class.getSimpleName();

    /**
     * Used to resolve the tooltip text each time createModel runs, so the string is read when the
     * button is refreshed rather than once in the constructor.
     */
    private final ResourceUtil mResourceUtil;

    public SearchButtonPresenter(int id,
                                 @NonNull ClickableView view,
                                 @NonNull ResourceUtil resourceUtil,
                                 @NonNull AlertController alertController) {
        super(id, view, alertController);
        mResourceUtil = resourceUtil;
    }

    @Override
    public void onViewAttach(View view) {
        Log.d(TAG, "onViewAttach");
        super.onViewAttach(view);

        updateButton();
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        super.onViewDetach();
    }

    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        return builder.setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_search)).setEnabled(true).build();
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
    }
}
