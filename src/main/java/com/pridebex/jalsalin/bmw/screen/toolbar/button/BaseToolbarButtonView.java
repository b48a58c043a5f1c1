/*
 * Abstract base for toolbar button views; it only passes the screen listener to BaseView and
 * leaves onButtonClick to subclasses.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.screen.BaseView;

// Base View for toolbar buttons
public abstract class BaseToolbarButtonView extends BaseView implements ToolbarButtonView, ScreenListener{

    public BaseToolbarButtonView(ScreenListener screenListener) {
        super(screenListener);
    }
}
