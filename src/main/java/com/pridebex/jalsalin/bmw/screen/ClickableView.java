package com.pridebex.jalsalin.bmw.screen;

import com.sysalio.connected.car.ScreenListener;

/**
 * View that has a screenListener for click events.
 */
public interface ClickableView {

    /**
     * Returns the listener that receives this view's screen events.
     */
    ScreenListener getScreenListener();
}
