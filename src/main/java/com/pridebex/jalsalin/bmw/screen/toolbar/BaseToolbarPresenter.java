/*
 * Abstract base for toolbar presenters that adds one click entry point to BasePresenter's
 * alert-backed lifecycle.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.BasePresenter;

public abstract class BaseToolbarPresenter extends BasePresenter {

    public BaseToolbarPresenter(AlertController alertController) {
        super(alertController);
    }

    /**
     * Called with the clicked button's position.
     */
    public abstract void onToolbarButtonClick(int buttonIndex);
}
