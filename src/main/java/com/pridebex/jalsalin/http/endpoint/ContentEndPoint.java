/*
 * Builds GET EndPoint objects for live stations, genres, cities, markets and countries under the
 * v2 "content" base. The base has no trailing slash, so each path starts with "/". The id-taking
 * methods fill a single %s slot with String.format.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest;

public class ContentEndPoint extends BaseEndPoint {

    private String urlBaseContent() {
        return urlBaseV2Secure() + "content";
    }

    public EndPoint getLiveStations() {
        return new EndPoint(urlBaseContent() + "/liveStations", OkRequest.Method.GET);
    }

    /**
     * Example: "42" gives "<host>/api/v2/content/liveStations/42"; a null id formats as "null".
     */
    public EndPoint getLiveStationById(String stationId) {
        return new EndPoint(String.format(urlBaseContent() + "/liveStations/%s", stationId), OkRequest.Method.GET);
    }

    public EndPoint getLiveStationGenresUrl() {
        return new EndPoint(urlBaseContent() +  "/liveStationGenres", OkRequest.Method.GET);
    }

    /**
     * The genre is inserted verbatim with no URL encoding, so spaces or slashes pass straight into
     * the path.
     */
    public EndPoint getGenreUrl(String genre) {
        return new EndPoint(String.format(urlBaseContent() + "/genre/%s", genre), OkRequest.Method.GET);
    }

    public EndPoint getCitiesUrl() {
        return new EndPoint(urlBaseContent() +  "/cities", OkRequest.Method.GET);
    }

    public EndPoint getMarketsUrl() {
        return new EndPoint(urlBaseContent() +  "/markets", OkRequest.Method.GET);
    }

    public EndPoint getMarketsById(String marketId) {
        return new EndPoint(String.format(urlBaseContent() +  "/markets/%s", marketId), OkRequest.Method.GET);
    }

    public EndPoint getCountriesUrl() {
        return new EndPoint(urlBaseContent() +  "/countries", OkRequest.Method.GET);
    }

}
