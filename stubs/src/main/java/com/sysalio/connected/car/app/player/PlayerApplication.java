package com.sysalio.connected.car.app.player;

import com.sysalio.connected.car.app.Application;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the car's player application: what the car shows as
 * now playing outside the app's screens, and the car's media keys (play, pause, next).
 */
public class PlayerApplication extends Application {
    private final PlayerApplicationListener mListener;
    private String[] mMultimediaInfo;

    public PlayerApplication(PlayerApplicationListener listener) {
        mListener = listener;
    }

    public void setMultimediaInfo(String title, String artist, String album) {
        mMultimediaInfo = new String[] {title, artist, album};
    }

    /**
     * Title, artist and album last set, or null.
     */
    public String[] getMultimediaInfo() {
        return mMultimediaInfo == null ? null : mMultimediaInfo.clone();
    }

    public void pressPlay() {
        mListener.onPlay();
    }

    public void pressPause() {
        mListener.onPause();
    }

    public void pressNext() {
        mListener.onNext();
    }
}
