/*
 * Base for tasks that change one favorite on the server. The station is converted to a favorite
 * when the task is built. start creates a callback and hands it to the subclass's
 * performModification. The new eTag is read from the response headers and passed to the eTag
 * receiver, and errors go to the error receiver when one is set.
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
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.List;

abstract class SingleStationModification implements PendingTaskKeeper.Task {

    public SingleStationModification(StationAdapter station,
                                     Receiver<String> onETag,
                                     Receiver<ConnectionError> onError) {
        mOnETag = onETag;
        mOnError = onError;
        mFavorite = station.toFavorite();
    }

    @Override
    public final void start() {
        AsyncCallback<IHRFavoriteResponse> apiCallback = new AsyncCallback<IHRFavoriteResponse>(IHRFavoriteResponseReader.LIST_FROM_JSON_STRING) {

            // The body is ignored, and the outcome is reported through the headers callback.
            @Override
            public void onResult() {
            }

            @Override
            public void onError(ConnectionError error) {
                if (mOnError != null) {
                    mOnError.receive(error);
                }
            }

            @Override
            public void onResponseHeaders(List<Pair<String, String>> headers) {
                FavoritesRemote.FavoritesHeader header = FavoritesRemote.header(headers);
                // Forwards the eTag whatever the status code, including null when no ETag header
                // came back.
                mOnETag.receive(header.newETag());
            }
        };

        performModification(mFavorite, apiCallback);
    }

    /**
     * The subclass issues the request with this favorite and must route the response to
     * apiCallback.
     */
    protected abstract void performModification(FavoritesAccess.Favorite favorite, AsyncCallback<IHRFavoriteResponse> apiCallback);

    private final Receiver<String> mOnETag;
    private final Receiver<ConnectionError> mOnError;
    private final FavoritesAccess.Favorite mFavorite;
}
