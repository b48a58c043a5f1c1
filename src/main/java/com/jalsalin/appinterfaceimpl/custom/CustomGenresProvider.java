/*
 * Loads the genre list of type CUSTOM from the content API and converts each entry into the app's
 * Genre model. The converted list is returned as an Observable.
 */
package com.jalsalin.appinterfaceimpl.custom;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.http.retrofit.content.ContentApi;
import com.pridebex.jalsalin.http.retrofit.entity.GenresResponse;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CustomGenresProvider implements DataProvider<List<Genre>> {

    private final ContentApi mContentApi;

    @Inject
    public CustomGenresProvider(@NonNull final ContentApi contentApi) {
        mContentApi = contentApi;
    }

    /**
     * The numeric id and sort order become strings, the name carries over, and the last three
     * Genre fields are null. For example, id 7 with sort order 2 becomes Genre("7", "2", name,
     * null, null, null). The response order is kept.
     */
    private List<Genre> convertGenrev2ToGenre(final GenresResponse genresResponse) {
        return Stream.of(genresResponse.getGenres())
                .map(genre -> new Genre(String.valueOf(genre.getId()), String.valueOf(genre.getSortOrder()),
                        genre.getGenreName(), null, null, null))
                .collect(Collectors.toList());
    }


    @Override
    public Observable<List<Genre>> get() {
        return mContentApi.getGenres(ContentApi.GenreType.CUSTOM)
                .map(this::convertGenrev2ToGenre)
                .toObservable();
    }
}
