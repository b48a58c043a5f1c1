/*
 * Uploads a whole list of stations as the server's favorites when `start()` runs. The constructor
 * checks its collaborators and converts each `Station` to a `FavoritesAccess.Favorite`. `start()`
 * sends the converted list in one `saveFavorites` call. A `ConnectionError` goes to the error
 * consumer, and a success value goes to the ETag consumer.
 */
package com.jalsalin.android.modules.favorite.model;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.favorite.service.FavoritesApi;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;

import java.util.List;

final class SyncToServer implements PendingTaskKeeper.Task {

    private final FavoritesApi mFavoritesApi;
    private final Consumer<Optional<String>> mOnETag;
    private final Consumer<ConnectionError> mOnError;
    private final List<FavoritesAccess.Favorite> mOutputFavorites;

    SyncToServer(FavoritesApi favoritesApi,
                        List<Station> inputFavorites,
                        Consumer<Optional<String>> onETag,
                        Consumer<ConnectionError> onError) {
        // The API and both callbacks are rejected here if null, so a bad task fails while being
        // built rather than later inside `start()`. `inputFavorites` gets no such check.
        mFavoritesApi = Objects.requireNonNull(favoritesApi, "favoritesApi must be non null");
        mOnETag = Objects.requireNonNull(onETag, "onETag must be non null");
        mOnError = Objects.requireNonNull(onError, "onError must be non null");
        // Each `Station` is converted once, at construction, and `start()` sends that converted
        // list.
        mOutputFavorites = StreamUtils.mapList(inputFavorites, FavoritesAccess::toFavorite);
    }

    @Override
    public void start() {
        // The full list goes in a single request. Its result is routed as in the single-favorite
        // delete: errors to `mOnError`, the `Optional` ETag to `mOnETag`, and stream exceptions to
        // `IHeartApplication::onException`.
        mFavoritesApi.saveFavorites(mOutputFavorites)
                .subscribe(either -> either.apply(mOnError, mOnETag),
                                                IHeartApplication::onException);
    }
}
