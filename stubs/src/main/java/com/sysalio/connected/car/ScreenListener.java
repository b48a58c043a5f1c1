package com.sysalio.connected.car;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app's side of one car screen; the car calls it as
 * the screen is created, entered, left and destroyed.
 */
public interface ScreenListener {
    void onCreate(Screen screen);

    void onWaitingAnimationCanceled();

    void onEnter();

    void onExit();

    void onDestroy(Screen screen);
}
