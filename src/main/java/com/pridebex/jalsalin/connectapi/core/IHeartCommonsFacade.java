/*
 * Puts the catalog API, recommendations provider and taste profile service behind one facade that
 * commands call. Searches, genres and city lookups report through AsyncCallback; top artists and
 * images return rx Single. Search and genre failures reach the callback as
 * ConnectionError.genericProblem, so the original cause is not passed on. Dependencies come
 * through the @Inject constructor.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.catalog.CatalogResponseWrapper;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.utils.SearchAllOptions;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ResizedImage;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;

public class IHeartCommonsFacade implements IHeartCommonsFacadeInterface {
    /**
     * INITIAL_OFFSET and REQUEST_AMOUNT ask for the first page of up to 32 recommended artists per
     * genre.
     */
    private static final int INITIAL_OFFSET = 0;
    private static final int POPULAR_ARTIST_GENRE_ID = 102;
    private static final int REQUEST_AMOUNT = 32;
    private final CatalogApi mCatalogApi;
    private final RecommendationsProvider mRecommendationsProvider;
    private final TasteProfileService mTasteProfileService;

    @Inject
    public IHeartCommonsFacade(final CatalogApi catalogApi,
                               final RecommendationsProvider recommendationsProvider,
                               final TasteProfileService tasteProfileService) {
        mCatalogApi = catalogApi;
        mRecommendationsProvider = recommendationsProvider;
        mTasteProfileService = tasteProfileService;
    }

    /**
     * Builds new default SearchAllOptions on each call, and its getMaxRows sets the page size. The
     * page number is sent as text, so page 2 becomes "2".
     */
    public void searchAll(final String query, final int pageNumber, final AsyncCallback<Entity> asyncCallback) {
        SearchAllOptions tempSearchAllOptions = new SearchAllOptions();
        mCatalogApi.searchAll(query, String.valueOf(pageNumber), tempSearchAllOptions, tempSearchAllOptions.getMaxRows())
                .subscribe((CatalogResponseWrapper result) -> {
                    // The search commands read the results as one list of entities.
                    List<Entity> entities = new ArrayList<>(result.getArtists());
                    // Entities are appended in this fixed order: artists, tracks, featured
                    // stations, then live stations.
                    entities.addAll(result.getTracks());
                    entities.addAll(result.getFeaturedStations());
                    entities.addAll(result.getLiveStations());
                    asyncCallback.onResult(entities);
                }, throwable -> asyncCallback.onError(ConnectionError.genericProblem()));
    }

    /**
     * Passes the genre list straight through and ignores isModified. Any error is replaced by a
     * generic problem.
     */
    public void getGenres(final AsyncCallback<GenreItem> callback) {
        mTasteProfileService.getAvailableGenres(new TasteProfileService.GenreReceiver() {

            @Override
            public void onResult(List<GenreItem> items, boolean isModified) {
                callback.onResult(items);
            }

            @Override
            public void onError(ConnectionError connectionError) {
                callback.onError(ConnectionError.genericProblem());
            }
        });
    }

    @Override
    public Single<List<Artist>> getGenreTopArtists(final Genre genre) {
        return mRecommendationsProvider.getRecommendedArtistsByGenreIds(
                INITIAL_OFFSET,
                REQUEST_AMOUNT,
                Collections.singleton(Integer.parseInt(genre.artistCategoryId())))
                .map(response -> response.getRecommendationItems())
                .flatMapObservable(Observable::from)
                .map(item -> new Artist(
                        item.getContentId(),
                        item.getLabel(),
                        null,
                        null,
                        null,
                        new ArrayList<>(), Optional.empty()))
                .toList()
                .toSingle();
    }

    /**
     * Wraps the image with the requested width and height and delegates to the shared ImageLoader
     * instance.
     */
    public Single<Optional<Bitmap>> requestImage(final Image image, final int width, final int height) {
        ResizedImage resizedImage = new ResizedImage(image, width, height);
        return ImageLoader.instance().resolve(resizedImage);
    }

    @Override
    public void getIHRCityByZipcode(final String zipcode, final AsyncCallback<IHRCity> callback) {
        // Creates a new ContentService for each lookup and passes the host read at call time.
        new ContentService().getIHRCityByZipcode(
                host(),
                zipcode,
                callback);
    }

    private String appVersion() {
        return ApplicationManager.instance().applicationVersion();
    }

    /**
     * Read from the application on every call rather than cached.
     */
    private String host() {
        return IHeartApplication.instance().getHostName();
    }
}
