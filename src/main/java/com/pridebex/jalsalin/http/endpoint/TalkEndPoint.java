/*
 * Builds EndPoints for talk stations, shows, episodes and categories under "talk" on the V1 secure
 * base. Most methods fill a path template through the inherited expandParameter or
 * expandParameters and append the result to urlBaseTalk(). Category, theme and episode listings
 * use fixed paths. playableEpisode instead assembles its URL with Android's Uri.Builder, so its
 * episode id is percent-encoded. Add, delete and thumbs calls use POST, the rest GET.
 */
package com.pridebex.jalsalin.http.endpoint;

import android.net.Uri;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class TalkEndPoint extends BaseEndPoint {
    private static final String API_TALK_PREFIX = "talk";

    /**
     * The all and add templates use {ownerProfileId}, while the delete, episodes and thumbs
     * templates use a literal "{profileId}". Each call must pass the token its own template holds.
     */
    private static final String PARAMETER_OWNER_PROFILE_ID = "{ownerProfileId}";
    private static final String PARAMETER_TALK_STATION_ID = "{talkStationId}";
    private static final String PARAMETER_TALK_SHOW_ID = "{talkShowId}";
    
    private static final String API_TALK_ALL = "/" + PARAMETER_OWNER_PROFILE_ID + "/all";
    private static final String API_TALK_ADD = "/" + PARAMETER_OWNER_PROFILE_ID + "/add";
    private static final String API_TALK_DELETE = "/{profileId}/" + PARAMETER_TALK_STATION_ID + "/remove";
    private static final String API_TALK_GET_EPISODES = "/{profileId}/" + PARAMETER_TALK_STATION_ID + "/getNextEpisodes";
    private static final String API_TALK_GET_CATEGORIES = "/getCategories";
    /**
     * The show id sits in a query string inside the template, giving "/getShow/?showId=" followed
     * by the token.
     */
    private static final String API_TALK_SHOW = "/getShow" + "/?showId=" + PARAMETER_TALK_SHOW_ID;
    private static final String API_TALK_GET_CATEGORY = "/getCategory";
    private static final String API_TALK_GET_THEME = "/getTheme";
    private static final String API_TALK_GET_EPISODE = "/getEpisode";
    private static final String API_TALK_THUMBS_UP = "/{profileId}/" + PARAMETER_TALK_STATION_ID + "/thumbsUpEpisode";
    private static final String API_TALK_THUMBS_DOWN = "/{profileId}/" + PARAMETER_TALK_STATION_ID + "/thumbsDownEpisode";

    /**
     * There is no trailing slash here; the templates begin with "/", so "talk" + "/getCategory"
     * yields "talk/getCategory".
     */
    private String urlBaseTalk() {
        return urlBaseV1Secure() + API_TALK_PREFIX;
    }

    /* Likes episode */
    public EndPoint thumbsUpEpisode(String profileId, String stationId) {
        // The two arrays pair by position: "{profileId}" goes with profileId, and the station
        // token with stationId.
        final String url = expandParameters(
                API_TALK_THUMBS_UP,
                new String[] {"{profileId}", PARAMETER_TALK_STATION_ID },
                new String[]{ profileId, stationId });
        return new EndPoint(urlBaseTalk() + url, Method.POST);
    }

    /* Dislikes episode */
    public EndPoint thumbsDownEpisdoe(String ownerProfileId, String stationId) {
        // The argument named ownerProfileId fills the "{profileId}" token, because that is the
        // token API_TALK_THUMBS_DOWN holds.
        final String url = expandParameters(
                API_TALK_THUMBS_DOWN,
                new String[] {"{profileId}", PARAMETER_TALK_STATION_ID },
                new String[]{ ownerProfileId, stationId });
        return new EndPoint(urlBaseTalk() + url, Method.POST);
    }

    // Talk show by ID
    public EndPoint talkShow(long showId) {
        // The long id becomes text through String.valueOf before pairing with the show token; for
        // example, 123 becomes "123".
        final String url = expandParameters(
                API_TALK_SHOW,
                new String[] { PARAMETER_TALK_SHOW_ID },
                new String[] { String.valueOf(showId) });
        return new EndPoint(urlBaseTalk() + url, Method.GET);
    }

    // Talk Category
    public EndPoint talkCateogry() {
        // The category, theme, categories and episode paths are fixed: no arguments, all GET.
        return new EndPoint(urlBaseTalk() + API_TALK_GET_CATEGORY, Method.GET);
    }

    // Talk Theme
    public EndPoint talkTheme() {
        return new EndPoint(urlBaseTalk() + API_TALK_GET_THEME, Method.GET);
    }

    // Get talk Categories
    public EndPoint talkCateogries() {
        return new EndPoint(urlBaseTalk() + API_TALK_GET_CATEGORIES, Method.GET);
    }

    /* Gets all the talk stations */
    public EndPoint talkAll(String ownerProfileId) {
        // Uses {ownerProfileId}, the token API_TALK_ALL holds; talkAdd works the same way with
        // API_TALK_ADD.
        return new EndPoint(urlBaseTalk() + expandParameter(API_TALK_ALL, PARAMETER_OWNER_PROFILE_ID, ownerProfileId), Method.GET);
    }

    /* Adds a talk station */
    public EndPoint talkAdd(String ownerProfileId) {
        return new EndPoint(urlBaseTalk() + expandParameter(API_TALK_ADD, PARAMETER_OWNER_PROFILE_ID, ownerProfileId), Method.POST);
    }

    // GetEpisode
    public EndPoint talkGetEpisode() {
        return new EndPoint(urlBaseTalk() + API_TALK_GET_EPISODE, Method.GET);
    }

    /* Deletes a talk station */
    public EndPoint talkDelete(String ownerProfileId, String stationId) {
        // As in talkGetEpisodes, the ownerProfileId value fills the template's "{profileId}"
        // token.
        final String url = expandParameters(
                API_TALK_DELETE,
                new String[] {"{profileId}", PARAMETER_TALK_STATION_ID },
                new String[]{ ownerProfileId, stationId });
        return new EndPoint(urlBaseTalk() + url, Method.POST);
    }

    /* Gets a talk station's next episodes */
    public EndPoint talkGetEpisodes(String ownerProfileId, String stationId) {
        final String url = expandParameters(
                API_TALK_GET_EPISODES,
                new String[] {"{profileId}", PARAMETER_TALK_STATION_ID },
                new String[]{ ownerProfileId, stationId });
        return new EndPoint(urlBaseTalk() + url, Method.GET);
    }

    /* Gets a playable talk episode */
    public EndPoint playableEpisode(String episodeId) {
        // Each appendPath adds one segment, and appendQueryParameter percent-encodes the value.
        // For example, episodeId "ep 1" gives base + "/internal/getEpisode?episodeId=ep%201".
        Uri endpoint = Uri.parse(urlBaseTalk());
        endpoint = endpoint.buildUpon()
                .appendPath("internal")
                .appendPath("getEpisode")
                .appendQueryParameter("episodeId", episodeId).build();
        return new EndPoint(endpoint.toString(), Method.GET);
    }
}
