/*
 * A singleton that connects the app's favorites interface to FavoritesAccess. It keeps a
 * BehaviorSubject holding the favorites sorted by most recent play, and it pushes a re-sorted copy
 * each time FavoritesAccess reports an update. Add and remove first check the station, then the
 * network, then the login, before they delegate. They translate FavoritesAccess errors into
 * FavoriteError codes. The other queries pass straight through to FavoritesAccess.
 */
package com.jalsalin.appinterfaceimpl.favorites;

import android.support.annotation.NonNull;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;

@Singleton
public class FavoritesProviderImpl implements FavoritesProvider {

    /**
     * Replays the latest sorted list to each new subscriber. For a logged-in user with no
     * favorites yet, it holds no value until the first update event.
     */
    private final BehaviorSubject<List<Station>> mBehaviorSubject;
    private final UserProvider mUserProvider;
    private final NetworkStateProvider mNetworkStateProvider;
    private final FavoritesAccess mFavoritesAccess;

    @Inject
    public FavoritesProviderImpl(@NonNull final FavoritesAccess favoritesAccess,
                                 @NonNull final UserProvider userProvider,
                                 @NonNull final NetworkStateProvider networkStateProvider) {

        mFavoritesAccess = favoritesAccess;
        mUserProvider = userProvider;
        mNetworkStateProvider = networkStateProvider;

        // The subject is seeded when favorites exist or the user is logged out, whose empty list
        // is the answer. A logged-in user without favorites yet gets the list the refresh below
        // loads.
        if (mFavoritesAccess.haveFavorites() || !mUserProvider.isLoggedIn()) {
            mBehaviorSubject = BehaviorSubject.create(getSortedFavoritesList());
        } else {
            mBehaviorSubject = BehaviorSubject.create();
        }

        // The subscription is registered before the refresh below, so an update event raised by
        // that refresh reaches onFavoritesUpdated.
        mFavoritesAccess.onFavoritesUpdatedEvent().subscribe(this::onFavoritesUpdated);

        if (mUserProvider.isLoggedIn()) {
            // With a null onDone the caller gets no completion signal, and the refreshed list
            // arrives only through the update event.
            mFavoritesAccess.refreshFavorites(null);
        }
    }

    @Override
    public Observable<List<Station>> get() {
        // Subscribers get the current list right away if one has been emitted, then every later
        // sorted list.
        return mBehaviorSubject;
    }

    @Override
    public void addToFavorites(final Station station, final Runnable callback,
                               final Receiver<FavoriteError> errorReceiver) {
        // A null station gives BAD_PARAMETER. Being offline is checked before login, so an
        // offline, logged-out user gets SERVICE_UNAVAILABLE rather than INVALID_USER. With a null
        // errorReceiver, any error is dropped silently.
        if (station == null) {
            if (errorReceiver != null) {
                errorReceiver.receive(FavoriteError.BAD_PARAMETER);
            }
            return;
        }

        if (!mNetworkStateProvider.isConnected()) {
            if (errorReceiver != null) {
                errorReceiver.receive(FavoriteError.SERVICE_UNAVAILABLE);
            }
        } else if (mUserProvider.isLoggedIn()) {
            // A last-played date of 0 is stamped with the current time, so the new favorite sorts
            // to the top of the list. The cast requires the station to be an AbstractStation.
            if (station.getLastPlayedDate() == 0) {
                ((AbstractStation) station).setLastPlayedDate(System.currentTimeMillis());
            }
            // Either callback may be null when the caller passed null.
            mFavoritesAccess.addToFavorites(station, getSuccessCallback(callback),
                    getFailureCallback(errorReceiver));
        } else {
            if (errorReceiver != null) {
                errorReceiver.receive(FavoriteError.INVALID_USER);
            }
        }
    }

    @Override
    public void removeFromFavorites(final Station station, final Runnable callback,
                                    final Receiver<FavoriteError> errorReceiver) {
        if (station == null) {
            if (errorReceiver != null) {
                errorReceiver.receive(FavoriteError.BAD_PARAMETER);
            }
            return;
        }

        if (!mNetworkStateProvider.isConnected()) {
            if (errorReceiver != null) {
                errorReceiver.receive(FavoriteError.SERVICE_UNAVAILABLE);
            }
        } else if (mUserProvider.isLoggedIn()) {
            // Removal runs the same checks as adding but does not stamp the date.
            mFavoritesAccess.removeFromFavorites(station, getSuccessCallback(callback),
                    getFailureCallback(errorReceiver));
        } else {
            if (errorReceiver != null) {
                errorReceiver.receive(FavoriteError.INVALID_USER);
            }
        }
    }

    @Override
    public FavoriteState getFavoriteState(final Station station) {
        // The checks run in order: a missing station first, then login, and only then membership.
        if (station == null) {
            return FavoriteState.DISABLED_FOR_NO_STATION;
        }

        if (!mUserProvider.isLoggedIn()) {
            return FavoriteState.DISABLED_FOR_USER_NOT_LOGGED_IN;
        }

        if (mFavoritesAccess.isInFavorite(station)) {
            return FavoriteState.IN_FAVORITES;
        } else {
            return FavoriteState.NOT_IN_FAVORITES;
        }
    }

    @Override
    public boolean hasRoom() {
        return mFavoritesAccess.hasRoom();
    }

    @Override
    public void setMaxPresetCount(final int presetCount) {
        mFavoritesAccess.setMaxPresetCount(presetCount);
    }

    @Override
    public void refreshFavorites(final Runnable onDone) {
        mFavoritesAccess.refreshFavorites(onDone);
    }

    @Override
    public boolean isInFavorite(final Station station) {
        return mFavoritesAccess.isInFavorite(station);
    }

    @Override
    public void resetFavoriteStations(final List<Station> list) {
        mFavoritesAccess.resetFavoriteStations(list);
    }

    /**
     * Each FavoritesAccess error maps to the FavoriteError with the same name, while NOT_FOUND and
     * any value without its own case become UNKNOWN. The default label sits beside NOT_FOUND, but
     * switch matching does not depend on label order. With a null receiver this returns null, so
     * nothing gets reported.
     */
    private Consumer<FavoritesAccess.Error> getFailureCallback(final Receiver<FavoriteError> errorReceiver) {
        return errorReceiver == null ? null : error -> {
            FavoriteError errorCode;
            switch (error) {
                case NOT_FOUND:
                default:
                    errorCode = FavoriteError.UNKNOWN;
                    break;
                case BAD_PARAMETER:
                    errorCode = FavoriteError.BAD_PARAMETER;
                    break;
                case MAX_STATIONS_REACHED:
                    errorCode = FavoriteError.MAX_STATIONS_REACHED;
                    break;
                case SERVICE_UNAVAILABLE:
                    errorCode = FavoriteError.SERVICE_UNAVAILABLE;
                    break;
                case INVALID_USER:
                    errorCode = FavoriteError.INVALID_USER;
                    break;
                case OPERATION_FORBIDDEN:
                    errorCode = FavoriteError.OPERATION_FORBIDDEN;
                    break;
                case NOT_MODIFIED:
                    errorCode = FavoriteError.NOT_MODIFIED;
                    break;
                case SIZE_EXCEEDED:
                    errorCode = FavoriteError.SIZE_EXCEEDED;
                    break;

            }

            errorReceiver.receive(errorCode);
        };
    }

    /**
     * A null callback stays null instead of becoming a no-op.
     */
    private Runnable getSuccessCallback(final Runnable callback) {
        return callback == null ? null : () -> {
            callback.run();
        };
    }

    /**
     * Each update event re-reads and re-sorts the whole list before pushing it.
     */
    private void onFavoritesUpdated() {
        mBehaviorSubject.onNext(getSortedFavoritesList());
    }

    private List<Station> getSortedFavoritesList() {
        // The copy means sorting never reorders the list that FavoritesAccess returned.
        List<Station> list = new ArrayList<>(mFavoritesAccess.getFavoriteStations());

        if (!list.isEmpty()) {
            // Most recently played first
            Collections.sort(list, (lhs, rhs) -> {
                // Comparing rhs to lhs gives descending order: dates 100 and 300 sort as 300 then
                // 100. Collections.sort is stable, so equal dates keep their stored order.
                return Long.valueOf(rhs.getLastPlayedDate()).compareTo(lhs.getLastPlayedDate());
            });
        }

        return list;
    }
}
