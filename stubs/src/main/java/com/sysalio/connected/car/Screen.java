package com.sysalio.connected.car;

import com.sysalio.connected.car.widget.Clickable;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a screen the app shows on the car.
 */
public interface Screen {
    void setTitle(String title);

    void showWaitingAnimation(String animationMessage, String endMessage);

    void hideWaitingAnimation();

    void showError(String message);

    Screen getParent();

    Clickable getLastClicked();
}
