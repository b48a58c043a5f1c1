/*
 * Receives player application events and maps them to app actions. Play and pause go to the
 * PlayProvider and next goes to the NextActionProvider, while the remaining transport, playlist
 * and language events are only logged. onInit builds the screen listener through the factory and
 * installs it as the application's entry screen listener. onAppExit forwards to that same
 * listener, so it relies on onInit having run first.
 */
package com.pridebex.jalsalin.bmw.core;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.app.Application;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.sysalio.connected.car.app.player.PlayerApplicationListener;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.bmw.dagger.BMWServiceScope;
import com.pridebex.jalsalin.logging.Log;

import javax.inject.Inject;

@BMWServiceScope
public class BMWPlayerApplicationListener implements PlayerApplicationListener {

    private static final String TAG = BMWConstants.BMW_TAG_PREFIX
            + BMWPlayerApplicationListener.class.getSimpleName();

    private final BMWPlayerScreenListenerFactory mBMWPlayerScreenListenerFactory;
    private final PlayProvider mPlayProvider;
    private final NextActionProvider mNextActionProvider;
    /**
     * Set by onInit, and onAppExit relies on it having been set.
     */
    private PlayerScreenListenerWithAppExit mBMWPlayerScreenListener;

    @Inject
    public BMWPlayerApplicationListener(@NonNull BMWPlayerScreenListenerFactory BMWPlayerScreenListenerFactory,
                                        @NonNull PlayProvider playProvider,
                                        @NonNull NextActionProvider nextActionProvider) {
        mBMWPlayerScreenListenerFactory = BMWPlayerScreenListenerFactory;
        mPlayProvider = playProvider;
        mNextActionProvider = nextActionProvider;
    }

    @Override
    public void onPlay() {
        Log.d(TAG, "onPlay");
        mPlayProvider.play();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        mPlayProvider.pause();
    }

    @Override
    public void onNext() {
        Log.d(TAG, "onNext");
        mNextActionProvider.next();
    }

    @Override
    public void onPrev() {
        Log.d(TAG, "onPrev");
    }

    @Override
    public void onFastForward() {
        Log.d(TAG, "onFastForward");
    }

    @Override
    public void onFastForwardStopped() {
        Log.d(TAG, "onFastForwardStopped");
    }

    @Override
    public void onFastBackward() {
        Log.d(TAG, "onFastBackward");
    }

    @Override
    public void onFastBackwardStopped() {
        Log.d(TAG, "onFastBackwardStopped");
    }

    @Override
    public void onPlaylistClick(int i) {
        Log.d(TAG, "onPlaylistClick");
    }

    @Override
    public void onInit(Application application) {
        Log.d(TAG, "onInit");
        // The cast assumes the application is a PlayerApplication, and any other Application type
        // throws ClassCastException here. The listener returned is the thread-posting proxy around
        // the Id5 listener.
        mBMWPlayerScreenListener = mBMWPlayerScreenListenerFactory
                .getBMWId5PlayerScreenListener((PlayerApplication) application);
        application.setEntryScreenListener(mBMWPlayerScreenListener);
    }

    @Override
    public void onVehicleLanguageChanged(String language) {
        Log.d(TAG, "onVehicleLanguageChanged");
    }

    /**
     * Has no counterpart in the proxy, so it is called on this object directly. The screen
     * listener it reaches posts the actual teardown to CTHandler.
     */
    public void onAppExit() {
        Log.d(TAG, "onAppExit");
        mBMWPlayerScreenListener.onAppExit();
    }

}
