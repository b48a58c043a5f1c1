package com.sysalio.connected.car.app.player;

import com.sysalio.connected.car.app.Application;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app's side of the car's player application: the
 * car's media keys and the app's start on the car.
 */
public interface PlayerApplicationListener {
    void onPlay();

    void onPause();

    void onNext();

    void onPrev();

    void onFastForward();

    void onFastForwardStopped();

    void onFastBackward();

    void onFastBackwardStopped();

    void onPlaylistClick(int index);

    void onInit(Application application);

    void onVehicleLanguageChanged(String language);
}
