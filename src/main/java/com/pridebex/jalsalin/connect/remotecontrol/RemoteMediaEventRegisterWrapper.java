/*
 * Builds a MediaSessionListenerManager from the application singletons, with a new
 * ImageSizeRegistry and ConnectionFacade, and registers it with the media session and the player
 * update events.
 */
package com.pridebex.jalsalin.connect.remotecontrol;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;

public class RemoteMediaEventRegisterWrapper {

    public void register(){
        MediaSessionListenerManager remoteControlRegister = new MediaSessionListenerManager(
                IhrMediaSessionManager.instance(),
                ConnectApplication.instance().getPlayerStateProvider(),
                ConnectApplication.instance().getPlayerImageProvider(),
                ConnectApplication.instance().getPlayerMetadataProvider(),
                ConnectApplication.instance().getPlayProvider(),
                ConnectApplication.instance().getNextActionProvider(),
                new ImageSizeRegistry(ConnectApplication.instance().getApplicationContext()),
                new ConnectionFacade());
        // The manager is not kept here. Each call to register builds and subscribes a separate new
        // manager.
        remoteControlRegister.registerRemoteControl();
    }
}
