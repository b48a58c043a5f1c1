/*
 * Loads card collections for playlist and podcast directories. Each request joins the current base
 * URL with the cards path, sends the locale captured at construction as a header, and names the
 * collection and country as query parameters. The playlist directory result is grouped by each
 * card's first publish facet, and every facet type is then filled in so that none is missing. All
 * results run on the shared Retrofit schedulers.
 */
package com.pridebex.jalsalin.http.retrofit.card;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.card.entity.CardsList;
import com.pridebex.jalsalin.http.retrofit.card.entity.FacetType;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Single;

public class CardsApi {

    /**
     * Joined to the base URL by plain concatenation, so a base of "x/" gives "x/api/cards" and the
     * base must supply the separating slash.
     */
    private static final String PATH_API_CARDS = "api/cards";
    private static final String PATH_PLAYLIST_DIRECTORY = "collections/playlist-directory";
    private static final String PATH_PODCAST_DIRECTORY = "collections/podcast-directory";
    private static final String PATH_FEATURED_PODCASTS = "collections/featured-podcasts";
    private static final String PATH_POPULAR_PODCASTS = "collections/popular-podcasts";

    private final RetrofitApiFactory mRetrofitApiFactory;
    private final Supplier<String> mBaseUrl;
    /**
     * Read once in the constructor, so a later locale change is not seen by this instance.
     */
    private String mLocaleValueWithDash;

    public CardsApi(@NonNull RetrofitApiFactory retrofitApiFactory,
                    @NonNull Supplier<String> baseUrl, @NonNull IHeartApplication application) {
        Validate.argNotNull(retrofitApiFactory, "retrofitApiFactory");
        Validate.argNotNull(baseUrl, "baseUrl");
        mRetrofitApiFactory = retrofitApiFactory;
        mBaseUrl = baseUrl;
        mLocaleValueWithDash = application.localeValueWithDash();
    }

    /**
     * Cards A and B with facet F1 and card C with facet F2 give {F1:[A,B], F2:[C]}, and
     * makeMapSafe then adds an empty list for every other facet type.
     */
    public Single<Map<FacetType, List<Card>>> getPlaylistDirectoryMainFacets(@NonNull String countryCode) {
        Validate.argNotNull(countryCode, "countryCode");
        return api()
                .getCollectionCardsList(endpoint(), mLocaleValueWithDash, PATH_PLAYLIST_DIRECTORY, countryCode)
                .map(CardsList::getCards)
                .map(cards -> Stream.of(cards)
                        .collect(Collectors.groupingBy(this::getCardFacetType)))
                .map(this::makeMapSafe)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The url is used as the complete request address and bypasses the base URL and the locale
     * header.
     */
    public Single<List<Card>> getPlaylistDirectoryDetailFacet(@NonNull String url) {
        Validate.argNotNull(url, "url");
        return api()
                .getCardsList(url)
                .map(CardsList::getCards)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Changes the given map in place and returns it, so the map must be mutable. Afterwards, get
     * never returns null for any FacetType.
     */
    final Map<FacetType, List<Card>> makeMapSafe(Map<FacetType, List<Card>> facetMap) {
        // Input map does not contain empty lists, so we add them now, so
        // they are available without checking for null.
        for (FacetType facetType : FacetType.values()) {
            if (facetMap.get(facetType) == null) {
                facetMap.put(facetType, Collections.emptyList());
            }
        }
        return facetMap;
    }

    /**
     * Builds a new service proxy on each request.
     */
    private CardsApiService api(){
        return mRetrofitApiFactory.createApi(CardsApiService.class);
    }

    /**
     * Calls the supplier on every request, so a changed base URL applies to the next request.
     */
    private String endpoint() {
        return mBaseUrl.get() + PATH_API_CARDS;
    }

    private FacetType getGroupFacetType(List<Card> cards) {
        return cards.get(0).getPublishFacets().get(0).getFacetType();
    }


    /**
     * Only the first publish facet counts. A card with no publish facets throws here, and the
     * exception reaches the caller as an error of the Single.
     */
    final FacetType getCardFacetType(Card card) {
        return card.getPublishFacets().get(0).getFacetType();
    }

    /**
     * This method and the two podcast methods below differ only in the collection path they send.
     */
    public Single<List<Card>> getPodcastCategories(@NonNull String countryCode) {
        Validate.argNotNull(countryCode, "countryCode");
        return api()
                .getCollectionCardsList(endpoint(), mLocaleValueWithDash, PATH_PODCAST_DIRECTORY, countryCode)
                .map(CardsList::getCards)
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<List<Card>> getPopularPodcasts(@NonNull String countryCode) {
        Validate.argNotNull(countryCode, "countryCode");
        return api()
                .getCollectionCardsList(endpoint(), mLocaleValueWithDash, PATH_POPULAR_PODCASTS, countryCode)
                .map(CardsList::getCards)
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<List<Card>> getFeaturedPodcast(@NonNull String countryCode) {
        Validate.argNotNull(countryCode, "countryCode");
        return api()
                .getCollectionCardsList(endpoint(), mLocaleValueWithDash, PATH_FEATURED_PODCASTS, countryCode)
                .map(CardsList::getCards)
                .compose(Rx::applyRetrofitSchedulers);
    }
}
