/*
 * Removes every favorite on the server in one request. Unlike the single-station tasks, it reports
 * success from the body callback rather than from the headers. It always hands null as the eTag,
 * so callers get no new eTag after a delete-all.
 */
package com.pridebex.jalsalin.favorite.remote;

import com.pridebex.jalsalin.api.IHRFavoriteResponse;
import com.pridebex.jalsalin.api.IHRFavoriteResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.favorite.PendingTaskKeeper;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.List;

public class SyncDeleteAllFromServer implements PendingTaskKeeper.Task {

    public SyncDeleteAllFromServer(Receiver<String> onETag, Receiver<ConnectionError> onError) {
        _onETag = onETag;
        _onError = onError;
    }

    @Override
    public void start() {
        AsyncCallback<IHRFavoriteResponse> apiCallback = new AsyncCallback<IHRFavoriteResponse>(IHRFavoriteResponseReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(List<IHRFavoriteResponse> newData) {
                // Any parsed result counts as success, even an empty one, because newData is not
                // inspected.
                _onETag.receive(NO_FAVORITES);
            }

            @Override
            public void onError(ConnectionError error) {
                if (_onError != null) {
                    _onError.receive(error);
                }
            }
        };
        ThumbplayHttpUtilsFacade.favoriteDelAll(apiCallback);
    }

    private final Receiver<String> _onETag;
    private final Receiver<ConnectionError> _onError;
    /**
     * Holds null and is never assigned elsewhere, so it stands for "no eTag".
     */
    private static String NO_FAVORITES = null;
}
