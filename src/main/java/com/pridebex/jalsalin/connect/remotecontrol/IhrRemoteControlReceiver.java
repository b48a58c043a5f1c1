/*
 * Handles media-button broadcasts. It takes the KeyEvent out of the intent and builds a
 * MediaSessionListenerManager from the application singletons when none was injected. It then
 * passes key-down presses to that manager's handleMediaKey.
 */
package com.pridebex.jalsalin.connect.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;

/**
 * Catch remote control button presses for jalsaLin.
 */
public class IhrRemoteControlReceiver extends BroadcastReceiver {

    private MediaSessionListenerManager mMediaSessionListenerManager;

    /**
     * Manifest-declared receivers need a public no-arg constructor, so this one builds its own
     * manager from the application singletons, when the first press arrives: the receiver may be
     * made from the manifest before the application.
     */
    public IhrRemoteControlReceiver() {
    }

    /**
     * Takes a ready manager, so onReceive skips the lazy build and never reads the application
     * singletons.
     */
    protected IhrRemoteControlReceiver(MediaSessionListenerManager mediaSessionListenerManager) {
        mMediaSessionListenerManager = mediaSessionListenerManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {

            final KeyEvent keyEvent = ((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
            // A media-button broadcast with no key extra is dropped without building the manager.
            if (keyEvent == null) {
                return;
            }

            // The manager is built once per receiver instance and reused for later presses to that
            // same instance.
            if (mMediaSessionListenerManager == null) {
                mMediaSessionListenerManager = new MediaSessionListenerManager(
                        IhrMediaSessionManager.instance(),
                        ConnectApplication.instance().getPlayerStateProvider(),
                        ConnectApplication.instance().getPlayerImageProvider(),
                        ConnectApplication.instance().getPlayerMetadataProvider(),
                        ConnectApplication.instance().getPlayProvider(),
                        ConnectApplication.instance().getNextActionProvider(),
                        new ImageSizeRegistry(ConnectApplication.instance().getApplicationContext()),
                        new ConnectionFacade());
            }
            final int action = keyEvent.getAction();
            // Only ACTION_DOWN is passed on, so the matching ACTION_UP of a press does nothing.
            // handleMediaKey also drops repeats, so holding a button acts once.
            if (action == KeyEvent.ACTION_DOWN) {
                mMediaSessionListenerManager.handleMediaKey(keyEvent);
            }
        }
    }
}
