/*
 * Stands in front of BMWPlayerApplicationListener as the PlayerApplicationListener and reposts
 * each callback, with its arguments captured, onto the CTHandler thread. The wrapped listener's
 * interface callbacks, including onInit, which creates the screen listener, therefore run on that
 * thread rather than the caller's. Only the interface methods are proxied, and the wrapped
 * listener's onAppExit has no counterpart here.
 */
package com.pridebex.jalsalin.bmw.core;

import com.sysalio.connected.car.app.Application;
import com.sysalio.connected.car.app.player.PlayerApplicationListener;
import com.pridebex.jalsalin.bmw.dagger.BMWServiceScope;
import com.jalsalin.threading.CTHandler;

import javax.inject.Inject;

@BMWServiceScope
public class BMWPlayerApplicationListenerProxy implements PlayerApplicationListener {

    private final BMWPlayerApplicationListener mBmwPlayerApplicationListener;

    @Inject public BMWPlayerApplicationListenerProxy(
            BMWPlayerApplicationListener bmwPlayerApplicationListener) {
        mBmwPlayerApplicationListener = bmwPlayerApplicationListener;
    }

    @Override public void onPlay() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onPlay();
        });
    }

    @Override public void onPause() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onPause();
        });
    }

    @Override public void onNext() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onNext();
        });
    }

    @Override public void onPrev() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onPrev();
        });
    }

    @Override public void onFastForward() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onFastForward();
        });
    }

    @Override public void onFastForwardStopped() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onFastForwardStopped();
        });
    }

    @Override public void onFastBackward() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onFastBackward();
        });
    }

    @Override public void onFastBackwardStopped() {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onFastBackwardStopped();
        });
    }

    @Override public void onPlaylistClick(int i) {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onPlaylistClick(i);
        });
    }

    /**
     * The entry screen listener is installed only when this posted task runs, not at the moment
     * the library calls onInit.
     */
    @Override public void onInit(Application application) {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onInit(application);
        });
    }

    @Override public void onVehicleLanguageChanged(String language) {
        runOnUiThread(()-> {
            mBmwPlayerApplicationListener.onVehicleLanguageChanged(language);
        });
    }

    /**
     * Posting returns immediately, and the callback runs whenever CTHandler processes it.
     */
    private void runOnUiThread(Runnable runnable) {
        CTHandler.get().post(runnable);
    }
}
