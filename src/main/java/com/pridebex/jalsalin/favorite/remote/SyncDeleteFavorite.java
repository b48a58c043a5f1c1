/*
 * Removes one station from the server's favorites. It uses the single-station base for the
 * conversion and the callbacks, and issues only the delete request.
 */
package com.pridebex.jalsalin.favorite.remote;

import com.pridebex.jalsalin.api.IHRFavoriteResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.favorite.FavoritesAccess;
import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.functional.Receiver;

final class SyncDeleteFavorite extends SingleStationModification {

    public SyncDeleteFavorite(StationAdapter station,
                              Receiver<String> onETag,
                              Receiver<ConnectionError> onError) {
        super(station, onETag, onError);
    }

    @Override
    protected void performModification(FavoritesAccess.Favorite favorite, AsyncCallback<IHRFavoriteResponse> apiCallback) {
        // The favorite's type key and string id select the entry, and the new eTag arrives through
        // the response headers.
        ThumbplayHttpUtilsFacade.favoriteDelStation(
                favorite.favoriteTypeKey(),
                favorite.stringId(),
                apiCallback);
    }
}
