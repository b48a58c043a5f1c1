/*
 * Wraps the keyboard view's updateKeyboard call in a Runnable. It holds the view it was given and
 * does nothing else when run.
 */
package com.bosch.myspin.serversdk.uielements;

/**
 * Runnable for the Keyboard update
 */
class KeyboardUpdateTask implements Runnable {

    final MySpinKeyboardBaseView mView;

    KeyboardUpdateTask(MySpinKeyboardBaseView keyboardBaseView) {
        mView = keyboardBaseView;
    }

    @Override
    public void run() {
        mView.updateKeyboard();
    }
}
