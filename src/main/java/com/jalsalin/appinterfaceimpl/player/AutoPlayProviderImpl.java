/*
 * Chooses a station automatically and either plays it or only loads it. It keeps the player's
 * current station if allowed, otherwise takes the first allowed recent station, otherwise the
 * first live station for the local city. The public play checks the user's start-up setting and
 * then delegates to the unchecked method, which reports results to an optional receiver as a
 * PlayerError. Recent stations are read asynchronously and only their first emission is used. The
 * live-station lookup runs only when no recent station qualifies. The injected collaborators are
 * the only state, so calls share nothing else.
 */
package com.jalsalin.appinterfaceimpl.player;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.android.schedulers.AndroidSchedulers;

@Singleton
public class AutoPlayProviderImpl implements AutoPlayProvider {

    private static final String TAG = AutoPlayProviderImpl.class.getSimpleName();

    private final PlayProvider mPlayProvider;

    private final PlayerStateProvider mPlayerStateProvider;

    private final UserProvider mUserProvider;

    private final LocationProvider mLocationProvider;

    private final DataProviderFactory mDataProviderFactory;

    private final RecentStationsManager mRecentStationsManager;

    @Inject public AutoPlayProviderImpl(@NonNull PlayProvider playProvider,
                                 @NonNull PlayerStateProvider playerStateProvider,
                                 @NonNull UserProvider userProvider,
                                 @NonNull LocationProvider locationProvider,
                                 @NonNull DataProviderFactory dataProviderFactory,
                                 @NonNull RecentStationsManager recentStationsManager){
        mPlayProvider = playProvider;
        mPlayerStateProvider = playerStateProvider;
        mUserProvider = userProvider;
        mLocationProvider = locationProvider;
        mDataProviderFactory = dataProviderFactory;
        mRecentStationsManager = recentStationsManager;
    }


    /**
     * With the start-up setting off, nothing is played and the receiver gets NONE, the same value
     * a successful start reports.
     */
    @Override
    public void play(Receiver<PlayerError> onErrorReceiver) {

        if (!mUserProvider.playLastStationStartUp()) {
            Log.d(TAG, "Can not auto play when its turned off in settings");
            if(onErrorReceiver != null){
                onErrorReceiver.receive(PlayerError.NONE);
            }
            return;
        }

        playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(onErrorReceiver, false);
    }

    /**
     * shouldBeSet true loads a station into the player without starting it, and false plays it.
     * The receiver may be null on every path, so each report is guarded.
     */
    @Override
    public void playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(Receiver<PlayerError> onErrorReceiver, boolean shouldBeSet) {

        Optional<Station> currentStation = mPlayerStateProvider.station();
        boolean canPlayCurrentRadio = false;
        if(currentStation.isPresent()){
            // A current custom or talk station is usable only when explicit content is on, and any
            // other station always is. Example: a current TalkStation with explicit content off
            // gives false, so the recents path below runs; with explicit content on it gives true.
            final boolean isCurrentCustomOrTalk = (currentStation.get() instanceof CustomStation) || (currentStation.get() instanceof TalkStation);
            final boolean explicitContentOn =  mUserProvider.isExplicitContentOn();
            canPlayCurrentRadio = explicitContentOn || !isCurrentCustomOrTalk;
        }

        if (canPlayCurrentRadio) {
            // The current station is already in the player, so setting needs no call and only
            // reports NONE.
            if (shouldBeSet) {
                if (onErrorReceiver != null) {
                    onErrorReceiver.receive(PlayerError.NONE);
                }
            } else {
                PlayerError playerError = mPlayProvider.play();
                if (onErrorReceiver != null) {
                    onErrorReceiver.receive(playerError);
                }
            }
            return;
        }

        // Callbacks run on the Android main thread, and first() takes only the first list emitted.
        // If the source completes without emitting, first() signals an error, which reaches the
        // handler below and reports CANT_GET_SOURCE.
        mRecentStationsManager.getRecentStations()
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(recentStations -> {
                    // The condition groups as (explicit on and logged in) or live station. With
                    // both on, the first recent station of any kind wins; otherwise only a
                    // LiveStation qualifies. Example: recents [Custom, Live] with explicit content
                    // off pick the Live one.
                    final Optional<Station> recentStationOptional = Stream.of(recentStations)
                            .filter(recentStation -> mUserProvider.isExplicitContentOn() && mUserProvider.isLoggedIn()  || recentStation instanceof LiveStation)
                            .findFirst();

                    if (recentStationOptional.isPresent()) {
                        playOrSet(recentStationOptional.get(), shouldBeSet, onErrorReceiver);
                    }
                    else {
                        // Fallback to the local city's live stations, where the city is looked up
                        // only on this path. The first station in the list is used, and an empty
                        // list or a failed request both report CANT_GET_SOURCE.
                        mDataProviderFactory.getLiveStationsByCityProvider(mLocationProvider.getLocalCity().getId()).get()
                                .subscribe(liveStations -> {
                                    final Optional<LiveStation> fastestLiveStationOptional = Stream.of(liveStations).findFirst();

                                    if (fastestLiveStationOptional.isPresent()) {
                                        playOrSet(fastestLiveStationOptional.get(), shouldBeSet, onErrorReceiver);
                                    }
                                    else {
                                        if(onErrorReceiver != null) {
                                            onErrorReceiver.receive(PlayerError.CANT_GET_SOURCE);
                                        }
                                    }
                                }, error -> {
                                    if(onErrorReceiver != null) {
                                        onErrorReceiver.receive(PlayerError.CANT_GET_SOURCE);
                                    }
                                });
                    }

        }, error -> {
            Log.d(TAG,"Error fetching recent stations : " + error);
            if (onErrorReceiver != null) {
                onErrorReceiver.receive(PlayerError.CANT_GET_SOURCE);
            }
        });
    }

    /**
     * Setting loads the station and reports NONE at once. Playing passes the receiver to the play
     * provider, which then reports the result itself. A null station is only logged, and the
     * receiver is not called.
     */
    private void playOrSet(Station station, boolean shouldBeSet, Receiver<PlayerError> onErrorReceiver){
        if(station == null){
            Log.d(TAG,"Can not set or play a null station");
            return;
        }
        Log.d(TAG,"Will " +(shouldBeSet? "set" : "play") + " station : " + station.getName());
        if (shouldBeSet) {
            mPlayProvider.set(station);
            if (onErrorReceiver != null) {
                onErrorReceiver.receive(PlayerError.NONE);
            }
        }
        else {
            mPlayProvider.play(station, onErrorReceiver);
        }
    }
}
