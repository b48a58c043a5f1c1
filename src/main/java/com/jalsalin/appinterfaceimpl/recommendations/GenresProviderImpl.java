/*
 * Adapts the callback-based genre lookup of TasteProfileService into an RxJava Observable. Each
 * subscription to the stream returned by get() starts the lookup. It then emits the genre list
 * once and completes, or fails with a ConnectionException built from the ConnectionError.
 */
package com.jalsalin.appinterfaceimpl.recommendations;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.jalsalin.utils.ConnectionException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Implements the {@link GenresProvider} as a wrapper around {@link TasteProfileService#getAvailableGenres(TasteProfileService.GenreReceiver)}
 */
@Singleton
public class GenresProviderImpl implements GenresProvider {
    private final TasteProfileService mTasteProfileService;

    @Inject
    public GenresProviderImpl(@NonNull TasteProfileService tasteProfileService) {
        mTasteProfileService = tasteProfileService;
    }

    @Override
    public Observable<List<GenreItem>> get() {
        // Observable.create runs this lambda once per subscriber, so two subscriptions issue two
        // separate getAvailableGenres requests, and nothing is cached here.
        return Observable.create(subscriber -> mTasteProfileService.getAvailableGenres(new TasteProfileService.GenreReceiver() {
            @Override
            public void onResult(List<GenreItem> genreItems, boolean includesAdditionalGenres) {
                subscriber.onNext(genreItems);
                subscriber.onCompleted();
            }

            @Override
            public void onError(ConnectionError error) {
                // The ConnectionError is wrapped because the Rx error channel carries a Throwable.
                subscriber.onError(ConnectionException.exceptionFrom(error));
            }
        }));
    }
}
