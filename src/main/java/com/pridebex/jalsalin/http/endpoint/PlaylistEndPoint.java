/*
 * Builds EndPoints for playlist station calls rooted at the V2 secure base plus "playlists/". Path
 * templates are made once by the inherited makePath from literal segments and token placeholders.
 * Each public method fills its template's tokens through a fresh EndpointPathBuilder, then passes
 * the filled path with an HTTP method to makeEndPoint. Reads use GET; content, add, delete,
 * rename, variety and thumb changes use POST. No instance state is kept, so the calls are
 * independent of one another.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class PlaylistEndPoint extends BaseEndPoint {
    private static final String REST_API = "playlists/";
    /**
     * These four tokens, plus the literal "{profileId}" written in each method, are the
     * placeholders in the templates below. A method must replace every token its template holds,
     * because EndpointPathBuilder only touches the tokens it is asked to replace.
     */
    private static final String PARAM_CONTENT_ID = "{contentId}";
    private static final String PARAM_STATION_ID = "{stationId}";
    private static final String PARAM_SEED_ID = "{seedId}";
    private static final String PARAM_TYPE = "{type}";

    /**
     * The templates are static finals, so makePath runs once when the class is initialized, and
     * their tokens stay as text until a method fills them.
     */
    private static final String PATH_STATIONS_BY_TYPE = makePath("{profileId}");
    private static final String PATH_THUMBS = makePath("{profileId}", "thumbs");
    private static final String PATH_THUMBS_BY_TYPE = makePath("{profileId}", PARAM_TYPE, "thumbs");
    /**
     * PATH_ADD_CONTENT and PATH_STATION_BY_ID share a shape. They differ only in which id token
     * sits in the third position, and addContent POSTs while getStationByStationId GETs.
     */
    private static final String PATH_ADD_CONTENT = makePath("{profileId}", PARAM_TYPE, PARAM_CONTENT_ID);
    private static final String PATH_STATION_BY_ID = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID);
    private static final String PATH_GET_CONTENT = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID, "content");
    /**
     * The literal "seedId" segment has no braces, so replacing PARAM_SEED_ID leaves it intact and
     * fills only the token after it.
     */
    private static final String PATH_STATION_BY_SEED_ID = makePath("{profileId}", PARAM_TYPE, "seedId", PARAM_SEED_ID);
    private static final String PATH_DELETE_STATION = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID, "delete");
    private static final String PATH_RENAME_STATION = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID, "rename");
    private static final String PATH_THUMBS_BY_TYPE_AND_STATION_ID = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID, "thumbs");
    private static final String PATH_VARIETY = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID, "variety");
    /**
     * This is the deepest template: four tokens followed by the literal segments "thumbs" and
     * "reset".
     */
    private static final String PATH_RESET_THUMBS = makePath("{profileId}", PARAM_TYPE, PARAM_STATION_ID, PARAM_CONTENT_ID, "thumbs", "reset");

    /**
     * Overrides the root to the V2 secure base followed by "playlists/", where the other endpoint
     * classes build on the V1 or V3 bases.
     */
    @Override
    protected String baseUrl() {
        return urlBaseV2Secure() + REST_API;
    }

    public EndPoint getStationByStationId(String profileId, String type, String stationId) {
        // The replacements run in turn on one builder. For example, with profileId "p1", every
        // "{profileId}" becomes "p1"; then "{type}" becomes type and "{stationId}" becomes
        // stationId. build() returns the filled path, which is paired with GET.
        return makeEndPoint(Method.GET,
                new EndpointPathBuilder(PATH_STATION_BY_ID)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .build());
    }

    public EndPoint getStationBySeedId(String profileId, String type, String seedId) {
        return makeEndPoint(Method.GET,
                new EndpointPathBuilder(PATH_STATION_BY_SEED_ID)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_SEED_ID, seedId)
                        .build());
    }

    public EndPoint getStationsByType(String profileId) {
        // PATH_STATIONS_BY_TYPE holds only the profile token, so profileId is the only value
        // filled in.
        return makeEndPoint(Method.GET,
                new EndpointPathBuilder(PATH_STATIONS_BY_TYPE)
                        .replace("{profileId}", profileId)
                        .build());
    }

    public EndPoint getThumbs(String profileId) {
        // getThumbs and thumbContent fill the same PATH_THUMBS template, so only the HTTP method
        // tells the two calls apart: GET here, POST there.
        return makeEndPoint(Method.GET,
                new EndpointPathBuilder(PATH_THUMBS)
                        .replace("{profileId}", profileId)
                        .build());
    }

    public EndPoint getThumbsByType(String profileId, String type) {
        // Fills profile and type only; the station-specific variant is
        // getThumbsByTypeAndStationId.
        return makeEndPoint(Method.GET,
                new EndpointPathBuilder(PATH_THUMBS_BY_TYPE)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .build());
    }

    public EndPoint getThumbsByTypeAndStationId(String profileId, String type, String stationId) {
        return makeEndPoint(Method.GET,
                new EndpointPathBuilder(PATH_THUMBS_BY_TYPE_AND_STATION_ID)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .build());
    }

    public EndPoint getContent(String profileId, String type, String stationId) {
        // This call goes out as POST, not GET, on the station's "content" path.
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_GET_CONTENT)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .build());
    }

    public EndPoint addContent(String profileId, String type, String contentId) {
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_ADD_CONTENT)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_CONTENT_ID, contentId)
                        .build());
    }

    public EndPoint deleteStation(String profileId, String type, String stationId) {
        // Delete, rename and variety share one pattern: profile, type and station tokens, then an
        // action segment, all sent as POST.
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_DELETE_STATION)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .build());
    }

    public EndPoint renameStation(String profileId, String type, String stationId) {
        // Only the path is built here; no new name appears in it.
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_RENAME_STATION)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .build());
    }

    public EndPoint setVariety(String profileId, String type, String stationId) {
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_VARIETY)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .build());
    }

    public EndPoint thumbContent(String profileId) {
        // Same template as getThumbs, but POSTed.
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_THUMBS)
                        .replace("{profileId}", profileId)
                        .build());
    }

    public EndPoint resetThumbs(String profileId, String type, String stationId, String contentId) {
        // contentId fills the token between the station id and the literal "thumbs" and "reset"
        // segments. All four tokens must be supplied, or an unfilled one stays in the path.
        return makeEndPoint(Method.POST,
                new EndpointPathBuilder(PATH_RESET_THUMBS)
                        .replace("{profileId}", profileId)
                        .replace(PARAM_TYPE, type)
                        .replace(PARAM_STATION_ID, stationId)
                        .replace(PARAM_CONTENT_ID, contentId)
                        .build());
    }
}
