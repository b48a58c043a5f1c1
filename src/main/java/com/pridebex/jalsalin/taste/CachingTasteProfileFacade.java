/*
 * Serves taste-profile data to receivers, answering first from the local cache and then from the
 * network through TasteApi. getAvailableGenres and getTasteProfile may call a receiver twice:
 * first with cached data flagged true when the cache is non-empty, then with fresh data flagged
 * false. Successful saves and fetched profiles update LocalProfileStorage, whose profile genre IDs
 * are kept on the user manager and cleared on login change. Each successful save also emits on the
 * subject that genreUpdates exposes.
 */
package com.pridebex.jalsalin.taste;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.taste.TasteProfile;
import com.pridebex.jalsalin.api.taste.TasteResponse;
import com.pridebex.jalsalin.http.retrofit.taste.TasteApi;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CachingTasteProfileFacade implements TasteProfileService {

    /**
     * A PublishSubject delivers only to current subscribers; nothing is replayed to subscribers
     * who join later.
     */
    private final PublishSubject<Unit> mGenreUpdateSubject = PublishSubject.create();
    private final LocalProfileStorage   mStorage            = new LocalProfileStorage();
    private final UserDataManager       mUserDataManager    = ApplicationManager.instance().user();
    private final TasteApi              mTasteApi           = new TasteApi(mUserDataManager, IHeartApplication.instance());

    @Override
    public void saveTasteGenres(GenericReceiver receiver, Set<Integer> genreIds) {
        // The cache is written only after the server accepts the save; the receiver is told next,
        // and genreUpdates subscribers get a Unit last.
        mTasteApi.saveTasteGenres(genreIds)
                .subscribe(() -> {
                               mStorage.setTasteProfileGenreIds(genreIds);
                               receiver.onResult();
                               mGenreUpdateSubject.onNext(Unit.INSTANCE);
                           },
                           error -> receiver.onError(ConnectionError.connectionError()));
    }

    @Override
    public void getAvailableGenres(GenreReceiver receiver) {
        List<GenreItem> cached = mStorage.getAvailableGenres();
        // Cached genres are delivered first, flagged true, but the fetch still runs, so the
        // receiver may get a second call.
        if( !cached.isEmpty() ) {
            receiver.onResult(cached, true);
        }

        mTasteApi.getTasteGenres()
                .map(TasteResponse::getItems)
                .subscribe(( genres ) -> {
                               mStorage.setAvailableGenres(genres);
                               receiver.onResult(genres, false);
                           },
                           ( error ) -> {
                               // If cached data was already delivered, a network failure is
                               // swallowed; onError fires only when nothing was shown.
                               if( cached.isEmpty() ) {
                                   receiver.onError(ConnectionError.connectionError());
                               }
                           });
    }

    @Override
    public void getTasteProfile(ProfileReceiver receiver) {
        // The user ID stamps both the cached profile and the empty fallback.
        final String userId = mUserDataManager.profileId();

        // return the currently-cached genre list.  This may be out of date.
        if( !mStorage.getTasteProfileGenresIds().isEmpty() ) {
            receiver.onResult(new TasteProfile(userId, mStorage.getTasteProfileGenresIds()), true);
        }

        // get the actual profile.  If this user hasn't created a profile, create a blank.
        mTasteApi.getTasteProfile(Optional.empty())
                .map(resp -> resp.getTasteProfile().orElse(new TasteProfile(userId, Collections.emptySet())))
                .subscribe(( profile ) -> {
                               // A missing server profile becomes an empty one for this user, so
                               // an empty set here clears the cache; when the IDs already match,
                               // the write is skipped.
                               if( !mStorage.getTasteProfileGenresIds().equals(profile.getGenreIds()) ) {
                                   mStorage.setTasteProfileGenreIds(profile.getGenreIds());
                               }

                               receiver.onResult(profile, false);
                           },
                           ( error ) -> receiver.onError(ConnectionError.connectionError()));

    }

    @Override
    public String getTag() {
        return CachingTasteProfileFacade.class.getSimpleName();
    }

    @Override
    public boolean hasTasteProfile() {
        // True only when the cached genre ID set is non-empty; no network call is made.
        return !mStorage.getTasteProfileGenresIds().isEmpty();
    }

    @Override
    public Observable<Unit> genreUpdates() {
        return mGenreUpdateSubject;
    }
}
