/*
 * Uploads the favorite stations to the server as one list and reports the ETag the server returns.
 * The constructor converts each StationAdapter to a Favorite when the task is built, not when it
 * starts. start() hands that list to favoriteSet with a callback. Connection errors go to the
 * optional error receiver, and the response body is ignored. The new ETag, parsed from the
 * response headers, goes to the ETag receiver.
 */
package com.pridebex.jalsalin.favorite.remote;

import android.util.Pair;

import com.pridebex.jalsalin.api.IHRFavoriteResponse;
import com.pridebex.jalsalin.api.IHRFavoriteResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.favorite.FavoritesAccess;
import com.pridebex.jalsalin.favorite.PendingTaskKeeper;
import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

final class SyncToServer implements PendingTaskKeeper.Task {

    /**
     * Called without a null check in onResponseHeaders, so this must not be null, unlike _onError.
     */
    private final Receiver<String> _onETag;
    private final Receiver<ConnectionError> _onError;
    private final List<FavoritesAccess.Favorite> _outputFavorites;

    public SyncToServer(List<StationAdapter> favorites,
                        Receiver<String> onETag,
                        Receiver<ConnectionError> onError) {
        _onETag = onETag;
        _onError = onError;
        // Presized to the input count, because exactly one Favorite is added per adapter.
        _outputFavorites = new ArrayList<FavoritesAccess.Favorite>(favorites.size());
        for(StationAdapter favorite : favorites) {
            _outputFavorites.add(favorite.toFavorite());
        }
    }

    @Override
    public void start() {
        final AsyncCallback<IHRFavoriteResponse> apiCallback =
            new AsyncCallback<IHRFavoriteResponse>(IHRFavoriteResponseReader.LIST_FROM_JSON_STRING) {

                @Override public void onError(ConnectionError error) {
                    if(_onError != null) {
                        _onError.receive(error);
                    }
                }

                // Nothing is read from the parsed result; the only output of the request is the
                // ETag taken from the headers.
                @Override public void onResult() {
                    // no-op
                }

                @Override public void onResponseHeaders(List<Pair<String, String>> headers) {
                    final FavoritesRemote.FavoritesHeader header = FavoritesRemote.header(headers);
                    _onETag.receive(header.newETag());
                }

            };
        ThumbplayHttpUtilsFacade.favoriteSet(_outputFavorites, apiCallback);
    }

}
