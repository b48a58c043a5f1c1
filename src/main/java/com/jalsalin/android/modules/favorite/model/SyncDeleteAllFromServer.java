/*
 * Asks the favorites service to remove every favorite on the server, as a task run through
 * `start()`. A `ConnectionError` result goes to the error consumer. A success is reported to the
 * ETag consumer as an empty `Optional`.
 */
package com.jalsalin.android.modules.favorite.model;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.android.modules.favorite.service.FavoritesApi;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;

final class SyncDeleteAllFromServer implements PendingTaskKeeper.Task {

    private final FavoritesApi mFavoritesApi;
    private final Consumer<Optional<String>> mOnETag;
    private final Consumer<ConnectionError> mOnError;

    SyncDeleteAllFromServer(FavoritesApi favoritesApi,
                                   Consumer<Optional<String>> onETag,
                                   Consumer<ConnectionError> onError) {
        mFavoritesApi = favoritesApi;
        mOnETag = onETag;
        mOnError = onError;
    }

    @Override
    public void start() {
        // The success value is ignored and `mOnETag` always gets `Optional.empty()`, so a
        // delete-all never passes an ETag to the caller. Errors raised by the stream itself go to
        // `IHeartApplication::onException`, not `mOnError`.
        mFavoritesApi.deleteAllFavorites()
                .subscribe(either -> either.apply(mOnError,
                                                  it -> mOnETag.accept(Optional.empty())),
                           IHeartApplication::onException);
    }
}
