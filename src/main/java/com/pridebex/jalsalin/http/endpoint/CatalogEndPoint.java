/*
 * Builds EndPoint objects for catalog lookups and searches. Most use the v1 catalog base, while
 * tracks uses the v3 base. The bases end in "catalog" with no slash, so every appended path starts
 * with "/", e.g. "<host>/api/v1/catalog/searchAll". All methods here are GET.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest;

public class CatalogEndPoint extends BaseEndPoint {

    public EndPoint track() {
        return new EndPoint(urlBaseCatalog() + "/getTrackByTrackId", OkRequest.Method.GET);
    }

    public EndPoint topSongs() {
        return new EndPoint(urlBaseCatalog() + "/getTopSongsByGenre", OkRequest.Method.GET);
    }

    public EndPoint genres() {
        return new EndPoint(urlBaseCatalog() + "/getGenres", OkRequest.Method.GET);
    }

    public EndPoint categoryArtistsBundles() {
        return new EndPoint(urlBaseCatalog() + "/getArtistsByCategories", OkRequest.Method.GET);
    }

    public EndPoint getFeaturedMoodStations() {
        return new EndPoint(urlBaseCatalog() + "/getFeaturedMoodStations", OkRequest.Method.GET);
    }

    public EndPoint getFeaturedStationById() {
        return new EndPoint(urlBaseCatalog() + "/getFeaturedStationById", OkRequest.Method.GET);
    }

    public EndPoint queryShowByKeyword() {
        return new EndPoint(urlBaseCatalog() + "/searchShow", OkRequest.Method.GET);
    }

    public EndPoint talkThemesByKeyword() {
        return new EndPoint(urlBaseCatalog() + "/searchTheme", OkRequest.Method.GET);
    }

    public EndPoint querySearch() {
        return new EndPoint(urlBaseCatalog() + "/searchAll", OkRequest.Method.GET);
    }

    public EndPoint artistByArtistId() {
        return new EndPoint(urlBaseCatalog() + "/getArtistByArtistId", OkRequest.Method.GET);
    }

    public EndPoint queryArtistByKeyword() {
        return new EndPoint(urlBaseCatalog() + "/searchArtist", OkRequest.Method.GET);
    }

    /**
     * The id is concatenated into the path as is, so a null id yields the segment "null" and no
     * encoding is applied.
     */
    public EndPoint similarArtists_V2(String id) {
        return new EndPoint(urlBaseCatalog() +  "/artist/" + id + "/getSimilar", OkRequest.Method.GET);
    }

    public EndPoint queryLiveStationByKeyword(){
        return new EndPoint(urlBaseCatalog() + "/searchStation", OkRequest.Method.GET);
    }

    public EndPoint querySongsByKeyword() {
        return new EndPoint(urlBaseCatalog() + "/searchTrack", OkRequest.Method.GET);
    }

    /**
     * Protected so subclasses can build further catalog paths on the same base.
     */
    protected String urlBaseCatalog() {
        return urlBaseV1Secure() + "catalog";
    }

    protected String urlBaseV3Catalog() {
        return urlBaseV3Secure() + "catalog";
    }


    /**
     * Unlike the v1 calls, the id travels in the path: "42" gives
     * "<host>/api/v3/catalog/tracks/42".
     */
    public EndPoint tracks(String trackId) {
        return new EndPoint(urlBaseV3Catalog() + "/tracks/" + trackId, OkRequest.Method.GET);
    }

}
