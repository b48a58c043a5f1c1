/*
 * Converts a parsed CatalogSearchAllResponse into the app's own model types and exposes the result
 * through plain getters. getWrappedResponse maps each emitted response through wrap, which fills
 * every field of this same instance and returns it. The instance is therefore shared state: a
 * later wrap overwrites an earlier one, and the getters show the latest. Best match, artists,
 * tracks and keywords pass through as the source getters return them, while live stations, talk
 * shows and featured stations are rebuilt by the private helpers, each a Stream map over the
 * source list.
 */
package com.pridebex.jalsalin.api.catalog;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkShow;

import java.util.List;

import rx.Single;

public class CatalogResponseWrapper implements Entity {

    /**
     * Every field is null until wrap has run, and the getters return the fields as stored, with no
     * further copying.
     */
    private List<CatalogArtist> mArtists;
    private Optional<CatalogBestMatch> mBestMatch;
    private List<CatalogTrack> mTracks;
    private List<LiveStation> mLiveStations;
    private List<TalkShow> mTalkShows;
    private List<CatalogSearchKeyword> mKeywords;
    private List<FeaturedStation> mFeaturedStations;

    /**
     * The flatMap into Single.just re-emits the same wrapper unchanged, so the result carries the
     * instance that wrap filled.
     */
    public Single<CatalogResponseWrapper> getWrappedResponse(Single<CatalogSearchAllResponse> catalogResponse) {
        return catalogResponse
            .map(resp -> wrap(resp))
            .flatMap(wrapper -> Single.just(wrapper));
    }

    public Optional<CatalogBestMatch> getBestMatch() {
        return mBestMatch;
    }

    public List<CatalogArtist> getArtists() {
        return mArtists;
    }

    public List<CatalogTrack> getTracks() {
        return mTracks;
    }

    public List<LiveStation> getLiveStations() {
        return mLiveStations;
    }

    public List<TalkShow> getTalkShows() {
        return mTalkShows;
    }

    public List<CatalogSearchKeyword> getKeywords() {
        return mKeywords;
    }

    public List<FeaturedStation> getFeaturedStations() {
        return mFeaturedStations;
    }

    /**
     * Package-private and final, this assigns all seven fields from the source response in one
     * pass and returns this. Each value is whatever the matching source getter produces; for
     * example, keywords come back as an empty list when the JSON had none.
     */
    final CatalogResponseWrapper wrap(final CatalogSearchAllResponse catalogSearchAllResponse) {
        mBestMatch = catalogSearchAllResponse.getBestMatch();
        mArtists = catalogSearchAllResponse.artists();
        mTracks = catalogSearchAllResponse.getTracks();
        mLiveStations = toLiveStations(catalogSearchAllResponse.getLiveStations());
        mTalkShows = toTalkShows(catalogSearchAllResponse.getTalksShows());
        mKeywords = catalogSearchAllResponse.getKeyWords();
        mFeaturedStations = toFeaturedStations(catalogSearchAllResponse.getFeaturedStations());
        return this;
    }

    /**
     * Passes each CatalogArtist field by field into the Artist constructor in a fixed argument
     * order. Within this class it is called only for the artists nested inside featured stations.
     */
    private List<Artist> toArtists(final List<CatalogArtist> catalogArtists) {
        return Stream.of(catalogArtists)
                .map(catalogArtist ->
                        new Artist(catalogArtist.getArtistId(),
                                catalogArtist.getArtistName(),
                                catalogArtist.getLink(),
                                catalogArtist.getArtistBio(),
                                catalogArtist.getFormat(),
                                catalogArtist.getRoviImages(),
                                catalogArtist.getVariety()))
                .toList();
    }

    /**
     * Starts from LiveStation.withOnlyId with the station id, then copies the eight remaining
     * fields through buildUpon setters before build. The output has one element per input element,
     * in the same order.
     */
    private List<LiveStation> toLiveStations(final List<CatalogLiveStation> catalogLiveStations) {
        return Stream.of(catalogLiveStations)
                .map(catalogLiveStation ->
                        LiveStation.withOnlyId(catalogLiveStation.getId())
                        .buildUpon()
                        .setName(catalogLiveStation.getName())
                        .setDescription(catalogLiveStation.getDescription())
                        .setFrequency(catalogLiveStation.getFrequency())
                        .setBand(catalogLiveStation.getBand())
                        .setCallLetter(catalogLiveStation.getCallLetter())
                        .setCity(catalogLiveStation.getCity())
                        .setLogoUrl(catalogLiveStation.getLogoUrl())
                        .setState(catalogLiveStation.getState())
                        .build())
                .toList();
    }

    /**
     * Passes twelve CatalogTalkShow values positionally to TalkShow.create, so the argument order
     * must match that factory's parameters.
     */
    private List<TalkShow> toTalkShows(final List<CatalogTalkShow> catalogTalkShows) {
        return Stream.of(catalogTalkShows)
                .map(catalogTalkShow ->
                    TalkShow.create(catalogTalkShow.getId(),
                            catalogTalkShow.getTitle(),
                            catalogTalkShow.getSubtitle(),
                            catalogTalkShow.getUrl(),
                            catalogTalkShow.getImagePath(),
                            catalogTalkShow.getSlug(),
                            catalogTalkShow.getEmail(),
                            catalogTalkShow.getPhone(),
                            catalogTalkShow.getDescription(),
                            catalogTalkShow.getGlobalRank(),
                            catalogTalkShow.getEpisodes(),
                            catalogTalkShow.getCategories()))
                .toList();
    }

    /**
     * Builds each FeaturedStation from five direct fields plus its artist list converted by
     * toArtists. For example, one featured station with three artists yields one FeaturedStation
     * holding three Artist values.
     */
    private List<FeaturedStation> toFeaturedStations(final List<CatalogFeaturedStation> catalogFeaturedStations) {
        return Stream.of(catalogFeaturedStations)
                .map(catalogFeaturedStation ->
                        FeaturedStation.create(catalogFeaturedStation.getId(),
                                catalogFeaturedStation.getName(),
                                catalogFeaturedStation.getDescription(),
                                catalogFeaturedStation.getStationType(),
                                catalogFeaturedStation.getImagePath(),
                                toArtists(catalogFeaturedStation.getArtists())))
                .toList();
    }
}
