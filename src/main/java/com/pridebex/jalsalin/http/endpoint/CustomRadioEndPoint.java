/*
 * Builds EndPoint descriptors, each a URL plus HTTP method, for custom radio station calls under a
 * "radio" root on the V1 secure base. Each public method takes a path template holding profile and
 * station tokens and passes it with the caller's values to the inherited expandParameter or
 * expandParameters. The result is appended to urlBaseRadio(). Adding, removing and rating tracks
 * use POST, while listing stations and fetching tracks use GET. Nothing is stored between calls,
 * so the methods can be called in any order.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class CustomRadioEndPoint extends BaseEndPoint {
    
    /**
     * These token strings are embedded in the templates below and are also passed as the names to
     * expand, so a template and its call must use the identical text.
     */
    private static final String PARAMETER_PROFILE_ID = "{profileId}";
    private static final String PARAMETER_RADIO_STATION_ID = "{radioStationId}";
    
    private static final String API_RADIO_ALLL = "/" + PARAMETER_PROFILE_ID + "/all";
    private static final String API_RADIO_ADD = "/" + PARAMETER_PROFILE_ID + "/add";

    /**
     * The three rating templates differ only in their final segment, and each carries both the
     * profile token and the station token.
     */
    private static final String API_RADIO_THUMBS_UP = "/" + PARAMETER_PROFILE_ID + "/" + PARAMETER_RADIO_STATION_ID + "/thumbsUpTrack";
    private static final String API_RADIO_THUMBS_DOWN = "/" + PARAMETER_PROFILE_ID + "/" + PARAMETER_RADIO_STATION_ID + "/thumbsDownTrack";
    private static final String API_RADIO_THUMBS_RESET = "/" + PARAMETER_PROFILE_ID + "/" + PARAMETER_RADIO_STATION_ID + "/thumbsResetTrack";
    
    private static final String API_RADIO_DELETE = "/" + PARAMETER_PROFILE_ID + "/" + PARAMETER_RADIO_STATION_ID + "/remove";
    private static final String API_RADIO_GET_TRACKS = "/" + PARAMETER_PROFILE_ID + "/" + PARAMETER_RADIO_STATION_ID + "/getTracks";

    /**
     * The templates begin with "/", so appending one here gives base + "radio/{profileId}/all"
     * before expansion.
     */
    private String urlBaseRadio() {
        return urlBaseV1Secure() + "radio";
    }

    public EndPoint radioAdd(String profileId) {
        return new EndPoint(urlBaseRadio() + expandParameter(API_RADIO_ADD, PARAMETER_PROFILE_ID, profileId),
                Method.POST);
    }

    public EndPoint radioAll(String profileId) {
        return new EndPoint(urlBaseRadio() + expandParameter(API_RADIO_ALLL, PARAMETER_PROFILE_ID, profileId),
                Method.GET);
    }

    public EndPoint thumbsUpTrack(String profileId, String stationId) {
        // Tokens and values are paired by array position, so both arrays must keep the same length
        // and order: profileId goes with the profile token and stationId with the station token.
        final String url = expandParameters(
                API_RADIO_THUMBS_UP,
                new String[] { PARAMETER_PROFILE_ID, PARAMETER_RADIO_STATION_ID },
                new String[] { profileId, stationId });
        return new EndPoint(urlBaseRadio() + url, Method.POST);
    }

    public EndPoint thumbsDownTrack(String profileId, String stationId) {
        final String url = expandParameters(
                API_RADIO_THUMBS_DOWN,
                new String[] { PARAMETER_PROFILE_ID, PARAMETER_RADIO_STATION_ID },
                new String[] { profileId, stationId });
        return new EndPoint(urlBaseRadio() + url, Method.POST);
    }

    public EndPoint thumbsResetTrack(String profileId, String stationId) {
        final String url = expandParameters(
                API_RADIO_THUMBS_RESET,
                new String[] { PARAMETER_PROFILE_ID, PARAMETER_RADIO_STATION_ID },
                new String[] { profileId, stationId });
        return new EndPoint(urlBaseRadio() + url, Method.POST);
    }

    public EndPoint radioDelete(String profileId, String stationId) {
        final String url = expandParameters(
                API_RADIO_DELETE,
                new String[] { PARAMETER_PROFILE_ID, PARAMETER_RADIO_STATION_ID },
                new String[] { profileId, stationId });
        return new EndPoint(urlBaseRadio() + url, Method.POST);
    }
    
    public EndPoint radioGetTracks(String profileId, String stationId) {
        final String url = expandParameters(
                API_RADIO_GET_TRACKS,
                new String[] { PARAMETER_PROFILE_ID, PARAMETER_RADIO_STATION_ID },
                new String[] { profileId, stationId });
        return new EndPoint(urlBaseRadio() + url, Method.GET);
    }
}
