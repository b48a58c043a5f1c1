/*
 * Declares the taste-profile operations and the callback interfaces they report through. Results
 * arrive through receivers rather than return values, and genreUpdates exposes an Observable of
 * save notifications.
 */
package com.pridebex.jalsalin.taste;

import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.taste.TasteProfile;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import rx.Observable;

public interface TasteProfileService {

    interface GenericReceiver {
        void onResult();
        void onError(ConnectionError error);
    }

    interface GenreReceiver {
        /**
         * isCached tells whether the list came from local storage rather than a fresh fetch; a
         * receiver may see both kinds of call.
         */
        void onResult( List<GenreItem> genres, boolean isCached );
        void onError(ConnectionError error);
    }

    interface ProfileReceiver {
        void onResult(TasteProfile profile, boolean isCached);
        void onError(ConnectionError error);
    }

    void saveTasteGenres(GenericReceiver receiver, Set<Integer> genreIds);

    void getAvailableGenres(GenreReceiver receiver);

    void getTasteProfile(ProfileReceiver receiver);

    boolean hasTasteProfile();

    String getTag();

    Observable<Unit> genreUpdates();
}
