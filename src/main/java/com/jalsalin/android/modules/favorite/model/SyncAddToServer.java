package com.jalsalin.android.modules.favorite.model;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.favorite.service.FavoritesApi;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;
import com.jalsalin.functional.Either;

/**
 * Adds one station to the server favorites and reports the outcome through exactly one of the two
 * callbacks; a failed stream counts as an error.
 */
final class SyncAddToServer implements PendingTaskKeeper.Task {

    private final Consumer<Optional<String>> mOnETag;
    private final Consumer<ConnectionError> mOnError;
    private final FavoritesAccess.Favorite mFavorite;
    private final FavoritesApi mFavoritesApi;


    SyncAddToServer(FavoritesApi favoritesApi,
                    Station station,
                    Consumer<Optional<String>> onETag,
                    Consumer<ConnectionError> onError) {
        mFavoritesApi = favoritesApi;
        mOnETag = onETag;
        mOnError = onError;
        // The Station is converted when the task is created, not when it starts.
        mFavorite = FavoritesAccess.toFavorite(station);
    }

    @Override
    public void start() {
        // A left result goes to mOnError and a right result, an optional eTag, to mOnETag. A
        // throwable also goes to mOnError, so the keeper starts its next task, and is reported.
        mFavoritesApi.addToFavorites(mFavorite)
                .subscribe((Either<ConnectionError, Optional<String>> either) -> either.apply(mOnError, mOnETag),
                        throwable -> {
                            mOnError.accept(ConnectionError.genericProblem().withThrowable(throwable));
                            IHeartApplication.onException(throwable);
                        });

    }
}
