/*
 * Registers a listen with the live radio API each time the player state changes while a live
 * station is playing and the user is logged in. The constructor checks both arguments and
 * subscribes to player state events. Only onStateChanged acts; the other callbacks do nothing.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.http.retrofit.live_radio.LiveRadioApi;
import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.jalsalin.error.Validate;

public class RegisterLiveRadios {

    /**
     * @param liveRadioApi Need for calling web services
     * @param playerManager Need for listening to current station (through state listener).
     */
    public RegisterLiveRadios(LiveRadioApi liveRadioApi, PlayerFacade playerManager) {
        Validate.argNotNull(playerManager, "playerManager");
        Validate.notNull(liveRadioApi, "liveRadioApi");

        mPlayerManager = playerManager;
        mLiveRadioApi = liveRadioApi;


        // Listen to state changes
        mPlayerManager.playerStateEvents().subscribe(new PlayerStateObserver() {
            @Override
            public void onTrackChanged() {
            }

            @Override
            public void onSourceTypeChanged() {
            }

            @Override
            public void onPlayerError(DescriptiveError<PlayerError> error) {
            }

            @Override
            public void onStateChanged() {
                // Every state change reaches this, not just a change into playing.
                handleStateChange();
            }

        });
    }

    private void handleStateChange() {
        PlayerState state = mPlayerManager.state();
        LiveStation station = state.currentLiveStation();

        // Repeated state changes while the same station plays each send another registration.
        if (state.isPlaying() && station != null) {
            registerListen(station);
        }
    }
    
    public void registerListen(final LiveStation station) {
        // Logged-out users send nothing.
        if (!ApplicationManager.instance().user().isLoggedIn()) {
            return;
        }

        // Sends the station id with an empty optional second argument. Success is ignored, and
        // errors go to the app handler.
        mLiveRadioApi.registerListen(station.getId(), Optional.empty()).subscribe(
                () -> { /* ignored */ },
                (Throwable throwable) -> IHeartApplication.onException(throwable));
    }
    
    private final PlayerFacade mPlayerManager;
    private final LiveRadioApi mLiveRadioApi;
}
