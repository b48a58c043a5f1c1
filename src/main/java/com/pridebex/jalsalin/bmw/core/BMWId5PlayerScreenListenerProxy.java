/*
 * Wraps a BMWId5PlayerScreenListener so that every screen callback, including app exit, is posted
 * to the CTHandler thread instead of running on the caller's thread. Each method captures its
 * arguments in a lambda and returns at once. The wrapped listener's work therefore happens later,
 * after the caller has moved on.
 */
package com.pridebex.jalsalin.bmw.core;

import com.sysalio.connected.car.Screen;
import com.jalsalin.threading.CTHandler;

public class BMWId5PlayerScreenListenerProxy implements PlayerScreenListenerWithAppExit {

    private final BMWId5PlayerScreenListener mBmwId5PlayerScreenListener;

    public BMWId5PlayerScreenListenerProxy(
            BMWId5PlayerScreenListener bmwId5PlayerScreenListener) {
        mBmwId5PlayerScreenListener = bmwId5PlayerScreenListener;
    }

    @Override public void onToolbarButtonClick(final int index) {
        runOnUiThread(()-> {
            mBmwId5PlayerScreenListener.onToolbarButtonClick(index);
        });
    }

    @Override public void onCreate(Screen screen) {
        runOnUiThread(() ->
        {
            mBmwId5PlayerScreenListener.onCreate(screen);
        });
    }

    @Override public void onEnter() {
        runOnUiThread(() ->
        {
            mBmwId5PlayerScreenListener.onEnter();
        });
    }

    @Override public void onExit() {
        runOnUiThread(() ->
        {
            mBmwId5PlayerScreenListener.onExit();
        });
    }

    @Override public void onWaitingAnimationCanceled() {
        runOnUiThread(() ->
        {
            mBmwId5PlayerScreenListener.onWaitingAnimationCanceled();
        });
    }

    @Override public void onDestroy(Screen screen) {
        runOnUiThread(() ->
        {
            mBmwId5PlayerScreenListener.onDestroy(screen);
        });
    }

    @Override public void onAppExit() {
        runOnUiThread(() ->
        {
            mBmwId5PlayerScreenListener.onAppExit();
        });
    }

    /**
     * Only posts the runnable and waits for nothing, so anything the wrapped listener throws
     * surfaces on the CTHandler thread, not at the caller.
     */
    private void runOnUiThread(Runnable runnable) {
        CTHandler.get().post(runnable);
    }
}
