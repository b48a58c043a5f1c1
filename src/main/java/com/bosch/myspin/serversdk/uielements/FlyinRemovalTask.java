/*
 * A Runnable that removes the keyboard view's flyin, then invalidates the view so it is redrawn
 * without it.
 */
package com.bosch.myspin.serversdk.uielements;

/**
 * Runnable for the flyin removal
 */
class FlyinRemovalTask implements Runnable {

    final MySpinKeyboardBaseView mView;

    FlyinRemovalTask(MySpinKeyboardBaseView keyboardBaseView) {
        mView = keyboardBaseView;
    }

    @Override
    public void run() {
        mView.removeFlyin();
        mView.invalidate();
    }
}
