/*
 * Presenter for a toolbar slot that shows an inert button: its model is disabled and not
 * selectable, and clicks only log.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.blank;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.logging.Log;

public class BlankButtonPresenter extends BaseToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + BlankButtonPresenter.class.getSimpleName();

    public BlankButtonPresenter(@NonNull int position, @NonNull ClickableView view, @NonNull AlertController alertController) {
        super(position, view, alertController);
    }

    @Override
    public void onViewAttach(View view) {
        Log.d(TAG, "onViewAttach");
        // The base attach must run first so the toolbar view is stored before updateButton pushes
        // the model to it.
        super.onViewAttach(view);
        updateButton();
    }

    @Override
    public void onViewDetach(){
        Log.d(TAG, "onViewDetach");
        super.onViewDetach();
    }

    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        return builder.setEnabled(false)
                .setSelectable(false)
                .build();
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
    }
}
