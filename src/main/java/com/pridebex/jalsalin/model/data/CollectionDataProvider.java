/*
 * Wraps CollectionService's callback-style calls into rx Singles for reading, creating, updating
 * and deleting collections. For each call, a callback is built by AsyncRxFactory around the
 * Rx.from emitter and a reader that parses the JSON response into a list. Most calls read the
 * current user's profile id from ApplicationManager inside that lambda. Calls whose callback comes
 * from createAllowingFail yield an Either with ConnectionFail on the left. Calls built with create
 * or createWithAcceptableCodes yield plain values. Calls that concern a single collection parse a
 * list and keep its first element.
 */
package com.pridebex.jalsalin.model.data;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.Collection;
import com.pridebex.jalsalin.api.CollectionReader;
import com.pridebex.jalsalin.api.DummyResponse;
import com.pridebex.jalsalin.api.DummyResponseReader;
import com.pridebex.jalsalin.api.MaybeInPlaylist;
import com.pridebex.jalsalin.api.PlaylistId;
import com.pridebex.jalsalin.api.SongId;
import com.pridebex.jalsalin.http.rest.CollectionService;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.functional.Either;
import com.jalsalin.util.Literal;

import java.util.List;

import rx.Single;

public class CollectionDataProvider {

    private final CollectionService mCollectionService;
    private final AsyncRxFactory mAsyncRxFactory;
    private final ApplicationManager mApplicationManager;

    /**
     * Builds its own service and factory and takes the ApplicationManager from instance().
     */
    public CollectionDataProvider() {
        this(new CollectionService(), ApplicationManager.instance(), new AsyncRxFactory());
    }

    private CollectionDataProvider(CollectionService collectionService,
                                   ApplicationManager applicationManager,
                                   AsyncRxFactory asyncRxFactory) {
        mCollectionService = collectionService;
        mAsyncRxFactory = asyncRxFactory;
        mApplicationManager = applicationManager;
    }

    public Single<Either<ConnectionFail, List<Collection>>> getAllCollections() {
        return Rx.from(emitter -> mCollectionService.getCollection(mApplicationManager.user().profileId(),
                mAsyncRxFactory.createAllowingFail(emitter, CollectionReader.LIST_FROM_JSON_STRING)));
    }

    /**
     * Uses the current user's profile id and delegates to the two-argument overload.
     */
    public Single<Either<ConnectionFail, Collection>> getCollectionById(PlaylistId id) {
        return getCollectionById(mApplicationManager.user().profileId(), id);
    }

    public Single<Either<ConnectionFail, Collection>> getCollectionById(String profileId, PlaylistId id) {
        // Only a right result is reduced to its first element; a left ConnectionFail passes
        // through unchanged. An empty parsed list makes get(0) throw, and the Single ends in an
        // error.
        return Rx.from(emitter -> mCollectionService.getCollectionById(profileId, id,
                mAsyncRxFactory.createAllowingFail(emitter, CollectionReader.LIST_FROM_JSON_STRING)))
                .map(playlistEither -> playlistEither.mapRight(list -> list.get(0)));

    }

    /**
     * Uses create rather than createAllowingFail, so the result is not wrapped in Either; the
     * first parsed collection is returned.
     */
    public Single<Collection> addCollection(String title, List<SongId> seedId) {
        return Rx.from(emitter -> mCollectionService.addCollection(mApplicationManager.user().profileId(), title, seedId,
                mAsyncRxFactory.create(emitter, CollectionReader.LIST_FROM_JSON_STRING)))
                .map(list -> list.get(0));
    }

    /**
     * Takes the profile id as an argument instead of reading the current user's.
     */
    public Single<Either<ConnectionFail, List<PrepopulateResponse>>> prepopulateDefaultPlaylist(String profileId) {
        return Rx.from(emitter -> mCollectionService.prepopulate(profileId, mAsyncRxFactory.createAllowingFail(emitter, PrepopulateResponse.PARSE_RESPONSE)));
    }

    public Single<List<DummyResponse>> deleteCollection(PlaylistId id) {
        // Status 204 is passed to the factory as an acceptable code for this request.
        return Rx.from(emitter -> mCollectionService.deleteCollection(mApplicationManager.user().profileId(), id,
                mAsyncRxFactory.createWithAcceptableCodes(Literal.list(204), emitter, DummyResponseReader.LIST_FROM_JSON_STRING)));
    }

    /**
     * The Optional title and seed list are handed to the service as they are, and the first parsed
     * collection is returned.
     */
    public Single<Collection> updateCollection(PlaylistId id, Optional<String> title, Optional<List<MaybeInPlaylist<SongId>>> seeds) {
        return Rx.from(emitter -> mCollectionService.updateCollection(mApplicationManager.user().profileId(), id,
                title, seeds, mAsyncRxFactory.create(emitter, CollectionReader.LIST_FROM_JSON_STRING)))
                .map(list -> list.get(0));
    }

    /**
     * As with addCollection, an empty parsed list makes get(0) fail the Single.
     */
    public Single<Collection> addSongsToCollection(PlaylistId id, List<SongId> seedId) {
        return Rx.from(emitter -> mCollectionService.addSongsToCollection(mApplicationManager.user().profileId(), id,
                seedId, mAsyncRxFactory.create(emitter, CollectionReader.LIST_FROM_JSON_STRING)))
        .map(list -> list.get(0));
    }
}
