/*
 * Fetches the artists similar to one artist id from the catalog API and turns each into an api
 * Artist. get() sends the id as a string with an empty Optional as the second argument. It then
 * maps the response through toArtists and returns the result as an rx Observable.
 */
package com.jalsalin.appinterfaceimpl.providers;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.catalog.CatalogResponse;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Observable based provider for Artist catalog /similar/ response.
 */
public class SimilarArtistsProvider implements DataProvider<List<Artist>> {

    private final long mArtistId;
    private final CatalogApi mCatalogApi;

    public SimilarArtistsProvider(@NonNull CatalogApi catalogApi, long artistId){
        mArtistId = artistId;
        mCatalogApi = catalogApi;
    }

    /**
     * Each entry keeps id, name, link, bio, format and variety, with a new empty list as the sixth
     * argument. Order is kept, and an empty response list gives an empty result.
     */
    private List<Artist> toArtists(CatalogResponse response){
        return Stream.of(response.getArtists())
                     .map(resp -> new Artist(resp.getArtistId(), resp.getArtistName(), resp.getLink(),
                                             resp.getArtistBio(), resp.getFormat(), new ArrayList<>(),
                                             resp.getVariety()))
                     .collect(Collectors.toList());
    }

    @Override
    public Observable<List<Artist>> get() {
        // Optional.empty() supplies no value for getSimilar's second parameter, and the long id is
        // sent as its decimal text.
        return mCatalogApi.getSimilar(String.valueOf(mArtistId), Optional.empty())
                          .map(this::toArtists)
                          .toObservable();
    }
}
