/*
 * Base for toolbar button presenters: it holds the button's fixed position and clickable view,
 * builds a ToolbarButtonModel from them and pushes that model to the attached toolbar view.
 * updateButton rebuilds the model through the subclass hook createModel(Builder), which receives a
 * builder already seeded with position, clickable view and selectable set to true. Attach stores
 * the view and detach clears it, so updates made while detached only refresh the cached model.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.BasePresenter;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarView;
import com.pridebex.jalsalin.logging.Log;

// Base Presenter for Toolbar Buttons
public abstract class BaseToolbarButtonPresenter extends BasePresenter {

    private static final String TAG = "iHRBMW." + BaseToolbarButtonPresenter.class.getSimpleName();

    protected ToolbarView mToolbarView;
    private final int mPosition;
    private final ClickableView mClickableView;
    private final AlertController mAlertController;

    private ToolbarButtonModel mToolbarButtonModel;

    public BaseToolbarButtonPresenter(int position, @NonNull ClickableView view, @NonNull AlertController alertController) {
        super(alertController);
        mPosition = position;
        mClickableView = view;
        mAlertController = alertController;
    }

    @Override
    public void onViewAttach(View view) {
        Log.d(TAG, "onViewAttach");
        // The attached view must be a ToolbarView; any other View type fails here with a
        // ClassCastException.
        mToolbarView = (ToolbarView) view;
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        mToolbarView = null;
    }

    /**
     * Always rebuilds the model first, so the cached model is current even when no view is
     * attached to receive it.
     */
    public void updateButton(){
        updateModel();
        if (mToolbarView != null) {
            mToolbarView.updateToolbarButton(getModel());
        }
    }

    protected ToolbarButtonModel getModel(){
        // Built lazily on first access; later calls return the cached model until updateButton
        // replaces it.
        if(mToolbarButtonModel == null){
            updateModel();
        }
        return mToolbarButtonModel;
    }

    private void updateModel() {
        mToolbarButtonModel = createModel();
    }

    private ToolbarButtonModel createModel() {
        return createModel(new ToolbarButtonModel.Builder()
        .setPosition(mPosition)
        .setClickableView(mClickableView)
        .setSelectable(true));
    }

    protected void showAlert(int messageId){
        mAlertController.showAlert(messageId);
    }

    // pass in builder instance to allow subclasses to customize button's behavior
    protected abstract ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder);

    // handles the button click
    public abstract void onButtonClick();
}
