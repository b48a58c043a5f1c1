/*
 * Declares a contract for the user's favorite stations. The list itself comes through the
 * data-provider base, and this interface adds capacity and membership queries plus callback-based
 * add, remove and refresh operations.
 */
package com.pridebex.jalsalin.appinterface.favorites;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.jalsalin.functional.Receiver;

import java.util.List;

public interface FavoritesProvider extends DataProvider<List<Station>> {

    boolean hasRoom();

    FavoriteState getFavoriteState(Station station);

    boolean isInFavorite(Station station);

    void refreshFavorites(Runnable callBack);

    void setMaxPresetCount(int count);

    /**
     * The outcome arrives on one of two callbacks: success runs a Runnable, and failure delivers a
     * FavoriteError.
     */
    void addToFavorites(Station station, Runnable success, Receiver<FavoriteError> error);

    void removeFromFavorites(Station station, Runnable success, Receiver<FavoriteError> error);

    void resetFavoriteStations(List<Station> stationList);

}
