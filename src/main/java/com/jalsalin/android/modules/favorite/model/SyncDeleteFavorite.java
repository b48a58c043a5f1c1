/*
 * Removes one station from the server's favorites when `start()` runs. The `Station` is turned
 * into a `FavoritesAccess.Favorite` at construction. The delete result is then split between the
 * error consumer and the ETag consumer.
 */
package com.jalsalin.android.modules.favorite.model;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.favorite.service.FavoritesApi;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;

final class SyncDeleteFavorite implements PendingTaskKeeper.Task {

    private final FavoritesApi mFavoritesApi;
    private final Consumer<Optional<String>> mOnETag;
    private final Consumer<ConnectionError> mOnError;
    private final FavoritesAccess.Favorite mFavorite;

    SyncDeleteFavorite(FavoritesApi favoritesApi,
                              Station inputFavorite,
                              Consumer<Optional<String>> onETag,
                              Consumer<ConnectionError> onError) {
        mFavoritesApi = favoritesApi;
        mOnETag = onETag;
        mOnError = onError;
        // The conversion runs once here, so each call to `start()` sends this same `Favorite`.
        mFavorite = FavoritesAccess.toFavorite(inputFavorite);
    }

    @Override
    public void start() {
        // Unlike delete-all, the success value goes straight to `mOnETag`, so the caller gets
        // whatever `Optional` ETag the API produced. Stream-level exceptions bypass `mOnError`.
        mFavoritesApi.deleteFromFavorites(mFavorite)
                .subscribe(either -> either.apply(mOnError, mOnETag),
                           IHeartApplication::onException);
    }
}
