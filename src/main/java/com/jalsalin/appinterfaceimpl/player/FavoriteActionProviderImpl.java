/*
 * Handles adding, removing and querying the favourite state of whatever the player currently
 * holds, and exposes one update event for when that answer may have changed. The current station
 * is resolved from the player state on every call, not cached. The update event has two sources:
 * each emission of the favourites list, and each live, custom or talk radio change reported by the
 * player.
 */
package com.jalsalin.appinterfaceimpl.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FavoriteActionProviderImpl implements FavoriteActionProvider{

    private final FavoritesProvider mFavoritesProvider;
    /**
     * One event shared by both update sources; UI code subscribes to it through onUpdateEvent.
     */
    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();
    private final PlayerManager mPlayerManager;
    /**
     * Kept in a field, so the observer stays reachable for as long as this provider is.
     */
    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver(){
        @Override
        public void onLiveRadioChanged() {
            mOnUpdateEvent.run();
        }

        @Override
        public void onCustomRadioChanged() {
            mOnUpdateEvent.run();
        }

        @Override
        public void onTalkRadioChanged() {
            mOnUpdateEvent.run();
        }
    };

    /**
     * Wires both update sources once. Errors from the favourites stream are ignored, so a failing
     * stream stops producing updates while player changes still trigger them.
     */
    @Inject
    public FavoriteActionProviderImpl(@NonNull FavoritesProvider favoritesProvider,
                               @NonNull PlayerManager playerManager) {
        mFavoritesProvider = favoritesProvider;
        mPlayerManager = playerManager;
        //If there is a change to the list of saved radios, then update state for UI
        mFavoritesProvider.get()
                .subscribe(result -> mOnUpdateEvent.run(), error -> {
                });
        mPlayerManager.subscribeWeak(mPlayerObserver);
    }

    @Override
    public void addToFavorites(Runnable onSuccess, Receiver<FavoriteError> onError) {
        // The station may be null when nothing suitable is playing; it is passed on unchanged.
        Station currentStation = getCurrentStation();
        mFavoritesProvider.addToFavorites(currentStation, onSuccess, onError);
    }

    @Override
    public void removeFromFavorites(Runnable onSuccess, Receiver<FavoriteError> onError) {
        mFavoritesProvider.removeFromFavorites(getCurrentStation(), onSuccess, onError);
    }

    @Override
    public FavoriteState getFavoriteState() {
        return mFavoritesProvider.getFavoriteState(getCurrentStation());
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }

    /**
     * Priority is live station, then custom radio, then episode. An episode becomes a TalkStation
     * carrying only its show id as text, for example show id 42 gives "42". Returns null when the
     * state has no content or none of the three cases applies.
     */
    private Station getCurrentStation(){
        final PlayerState state = mPlayerManager.getState();
        if (state.hasContent()) {
            if (state.hasLiveStation()) {
                return state.currentLiveStation();

            }
            else if (state.hasCustomRadio()) {
                return state.currentRadio();
            }
            else if (state.currentEpisode().isPresent()) {
                return state.currentEpisode().map(episode -> TalkStation.withOnlyId(String.valueOf(episode.getShowId()))).get();
            }
        }
        return null;
    }
}
