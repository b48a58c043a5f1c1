/*
 * Adapts the CatalogApi calls into rx Singles that return songs for a list of track ids and
 * featured stations for a profile id. Raw response objects are converted into Artist and
 * FeaturedStation values on the way out. getTracks wraps its result in Either, but its own mapping
 * only ever builds the right side, so an error from the API Single passes through as a Single
 * error rather than a ConnectionFail.
 */
package com.pridebex.jalsalin.model.data;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

public class CatalogDataProvider {

    private final CatalogApi mCatalogApi;

    public CatalogDataProvider(final CatalogApi catalogApi) {
        Validate.argNotNull(catalogApi, "catalogApi");
        mCatalogApi = catalogApi;
    }

    public Single<Either<ConnectionFail, List<Song>>> getTracks(List<String> ids) {
        // An empty id list returns an empty right result at once and makes no API call.
        if(ids.isEmpty()) {
            return Single.just(Either.<ConnectionFail, List<Song>>right(new ArrayList<Song>()));
        }
        // The ids are sent as one comma-joined string, for example ["a", "b"] becomes "a,b".
        return mCatalogApi.getTracks(TextUtils.join(",", ids))
                .map(tracks -> tracks.tracks())
                .map(tracks -> Either.<ConnectionFail,List<Song>>right(tracks));
    }

    public Single<List<FeaturedStation>> getFeaturedStationById(final String currentProfileId) {
        return mCatalogApi.getFeaturedStationById(currentProfileId)
                .map(response ->
                    Stream.of(response.getFeaturedStations())
                        .map(rawFeaturedStation -> {
                            // Each raw artist is copied field by field into an Artist, keeping the
                            // order of the response.
                            final List<Artist> artists =
                                    Stream.of(rawFeaturedStation.getArtists())
                                    .map(rawArtist -> new Artist(rawArtist.getArtistId(), rawArtist.getArtistName(),
                                            rawArtist.getLink(), rawArtist.getArtistBio(), rawArtist.getFormat(),
                                            rawArtist.getRoviImages(), rawArtist.getVariety()))
                                    .toList();
                            // The station is built from the raw fields plus the converted artist
                            // list, and the stations keep the response's order.
                            return FeaturedStation.create(rawFeaturedStation.getId(),
                                    rawFeaturedStation.getName(), rawFeaturedStation.getDescription(),
                                    rawFeaturedStation.getStationType(),
                                    rawFeaturedStation.getImagePath(), artists);
                        })
                        .toList()
                );
    }

}
