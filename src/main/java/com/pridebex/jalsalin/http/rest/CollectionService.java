/*
 * Wraps a user's playlist collections in REST calls: fetch all, fetch one, create, prepopulate,
 * update, delete and add tracks. Each call builds its URL from CollectionEndPoint using the user
 * ID and, where there is one, the playlist ID as a string. Write calls send a JSON body from
 * CollectionReader and enable response headers. The type parameter T is fixed only by the callback
 * the caller passes.
 */
package com.pridebex.jalsalin.http.rest;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CollectionReader;
import com.pridebex.jalsalin.api.MaybeInPlaylist;
import com.pridebex.jalsalin.api.PlaylistId;
import com.pridebex.jalsalin.api.SongId;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.CollectionEndPoint;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.operations.Operation;

import java.util.List;

public class CollectionService extends AmpService {

    private final CollectionEndPoint mEndPoint;

    public CollectionService() {
        this(IHRHttpUtils.instance(), new CollectionEndPoint());
    }

    public CollectionService(final IHRHttpUtils http, final CollectionEndPoint endPoint) {
        super(http);
        mEndPoint = endPoint;
    }

    /**
     * T is inferred from the callback, so that callback's parser decides what the collection reply
     * turns into.
     */
    public <T> Operation getCollection(
            final String userId,
            final AsyncCallback<T> callback) {
        final OkRequest request = new OkRequest.Builder(mEndPoint.getCollection(userId)).build();
        return execute(request, callback);
    }

    public <T> Operation getCollectionById(
            final String userId,
            final PlaylistId playlistId,
            final AsyncCallback<T> callback) {
        // playlistId must be non-null, because its toString becomes part of the endpoint URL.
        final OkRequest request = new OkRequest.Builder(mEndPoint.getCollectionById(userId, playlistId.toString())).build();
        return execute(request, callback);
    }

    public <T> Operation addCollection(
            final String userId,
            final String playlistName,
            final List<SongId> songIds,
            final AsyncCallback<T> callback) {
        // Optional.of rejects null, so userId and playlistName must be present. Song IDs are
        // turned into ints, so IDs for songs 12 and 34 become [12, 34] in the JSON.
        final String json = CollectionReader.toJsonString(Optional.of(userId),
                                         Optional.of(playlistName),
                                         Optional.of(StreamUtils.mapList(songIds, songId -> songId.asInt())));
        final OkRequest.Builder requestBuilder = new OkRequest.Builder(mEndPoint.postCollection(userId));
        // Response headers are enabled so the callback's onResponseHeaders can see what the server
        // returns for the new collection.
        requestBuilder.enableResponseHeader(true);
        requestBuilder.postBody(json);
        return execute(requestBuilder.build(), callback);
    }

    public <T> Operation prepopulate(
            final String userId,
            final AsyncCallback<T> callback) {
        final OkRequest.Builder requestBuilder = new OkRequest.Builder(mEndPoint.postPrepopulate(userId));
        requestBuilder.enableResponseHeader(true);
        return execute(requestBuilder.build(), callback);
    }

    public <T> Operation updateCollection(
            final String userId,
            final PlaylistId playlistId,
            final Optional<String> playlistName,
            final Optional<List<MaybeInPlaylist<SongId>>> songs,
            final AsyncCallback<T> callback) {
        // Either Optional may be empty, which lets the update change only the name, only the
        // songs, or both.
        final String json = CollectionReader.toJsonStringToUpdate(playlistName, songs);
        final String id = playlistId.toString();
        final OkRequest.Builder requestBuilder = new OkRequest.Builder(mEndPoint.putCollection(userId, id));
        requestBuilder.enableResponseHeader(true);
        // userId and id travel as params in addition to their place in the putCollection URL.
        requestBuilder.addParam("userId", userId);
        requestBuilder.addParam("id", id);
        requestBuilder.postBody(json);
        return execute(requestBuilder.build(), callback);
    }

    public <T> Operation deleteCollection(
            final String userId,
            final PlaylistId playlistId,
            final AsyncCallback<T> callback) {
        final OkRequest.Builder requestBuilder = new OkRequest.Builder(mEndPoint.delete(userId, playlistId.toString()));
        requestBuilder.enableResponseHeader(true);
        // A delete gets zero retries; every other call here keeps the builder's default.
        requestBuilder.retry(0);
        return execute(requestBuilder.build(), callback);
    }

    public <T> Operation addSongsToCollection(
            final String userId,
            final PlaylistId playlistId,
            final List<SongId> songIds,
            final AsyncCallback<T> callback) {
        // The name is passed as empty so that only the track list is written; the userId is not
        // part of this JSON.
        final String json = CollectionReader.toJsonString(Optional.<String>empty(),
                                         Optional.of(StreamUtils.mapList(songIds, songId -> songId.asInt())));
        final String id = playlistId.toString();
        final OkRequest.Builder requestBuilder = new OkRequest.Builder(mEndPoint.putTracks(userId, id));
        requestBuilder.enableResponseHeader(true);
        requestBuilder.addParam("userId", userId);
        requestBuilder.addParam("id", id);
        requestBuilder.postBody(json);
        return execute(requestBuilder.build(), callback);
    }
}
