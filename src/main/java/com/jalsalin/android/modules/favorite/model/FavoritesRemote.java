/*
 * Sends favorites requests to the server through FavoritesApi by wrapping each call in a task and
 * queueing it on one of two PendingTaskKeepers: downloads on mDownload, changes on mUpload. Each
 * success and error callback is wrapped with startNextOnComplete, so whichever callback a task
 * fires also lets its keeper move on to the next task.
 */
package com.jalsalin.android.modules.favorite.model;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.android.modules.favorite.service.FavoritesApi;
import com.jalsalin.android.modules.favorite.util.ETaggedFavorites;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;

import java.util.List;

public class FavoritesRemote {

    /**
     * Built with KeepAll and used for the add, remove, replace and delete-all requests.
     */
    private final PendingTaskKeeper mUpload = new PendingTaskKeeper(PendingTaskKeeper.PendingKeepPolicy.KeepAll);

    /**
     * Built with KeepOnlyLast and used for both getFromServer overloads.
     */
    private final PendingTaskKeeper mDownload = new PendingTaskKeeper(PendingTaskKeeper.PendingKeepPolicy.KeepOnlyLast);

    private final FavoritesApi mFavoritesApi;

    public FavoritesRemote(FavoritesApi favoritesApi) {
        mFavoritesApi = favoritesApi;
    }

    public void getFromServer(String eTag,
                              Consumer<ETaggedFavorites> onSuccess,
                              Consumer<ConnectionError> onError) {
        mDownload.putTask(new SyncFromServer(mFavoritesApi, eTag, mDownload.startNextOnComplete(onSuccess), mDownload.startNextOnComplete(onError)));
    }

    /**
     * Same as the overload above, but also passes limit to SyncFromServer.
     */
    public void getFromServer(String eTag, int limit,
                              Consumer<ETaggedFavorites> onSuccess,
                              Consumer<ConnectionError> onError) {
        mDownload.putTask(new SyncFromServer(mFavoritesApi, eTag, limit, mDownload.startNextOnComplete(onSuccess), mDownload.startNextOnComplete(onError)));
    }

    public void putToServer(List<Station> stations,
                            Consumer<Optional<String>> onETag,
                            Consumer<ConnectionError> onError) {
        // An empty list is sent as a delete-all request rather than as a replacement with nothing;
        // both paths report the new eTag through onETag.
        if(stations.size() > 0) {
            mUpload.putTask(new SyncToServer(mFavoritesApi, stations, mUpload.startNextOnComplete(onETag), mUpload.startNextOnComplete(onError)));
        } else {
            mUpload.putTask(new SyncDeleteAllFromServer(mFavoritesApi, mUpload.startNextOnComplete(onETag), mUpload.startNextOnComplete(onError)));
        }
    }

    public void removeOnServer(Station station,
                               Consumer<Optional<String>> onETag,
                               Consumer<ConnectionError> onError) {
        mUpload.putTask(new SyncDeleteFavorite(mFavoritesApi, station, mUpload.startNextOnComplete(onETag), mUpload.startNextOnComplete(onError)));
    }

    public void addToServer(Station station,
                            Consumer<Optional<String>> onETag,
                            Consumer<ConnectionError> onError) {
        mUpload.putTask(new SyncAddToServer(mFavoritesApi, station, mUpload.startNextOnComplete(onETag), mUpload.startNextOnComplete(onError)));
    }

}
