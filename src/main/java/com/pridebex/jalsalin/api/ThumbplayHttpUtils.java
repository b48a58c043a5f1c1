/*
 * Static forwarding layer that sends account, custom radio, talk, profile, content and
 * miscellaneous requests to the REST service classes, with results delivered asynchronously
 * through AsyncCallback rather than returned. Nearly every method builds a fresh service object
 * for the single call and passes its arguments and callback straight through. The three
 * login-or-create methods first gather client context (client type, carrier, package name, app
 * version) from the app-wide AppConfig and ApplicationManager singletons and insert it into the
 * forwarded argument list. The only state involved lives in those singletons, read at call time.
 * Two methods shape the request themselves: getPerfectForActivities turns header pairs into OkHttp
 * Headers, and execute hands a prebuilt OkRequest to the shared IHRHttpUtils instance.
 */
package com.pridebex.jalsalin.api;

import android.util.Pair;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.HeaderHelper;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.http.rest.CmsService;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.pridebex.jalsalin.http.rest.CustomRadioService;
import com.pridebex.jalsalin.http.rest.LiveMetaDataService;
import com.pridebex.jalsalin.http.rest.MiscService;
import com.pridebex.jalsalin.http.rest.ProfileService;
import com.pridebex.jalsalin.http.rest.TalkService;
import com.pridebex.jalsalin.utils.CarrierUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * Holds no fields and exposes only static methods, so callers never need an instance and no call
 * depends on an earlier one.
 */
@Deprecated
public class ThumbplayHttpUtils {

    public static void forgotPassword(String emailAddress, AsyncCallback<GenericStatusResponse> callback) {
        new AccountService().forgotPassword(emailAddress, callback);
    }

    public static void userExists(String emailAddress, String station, AsyncCallback<UserExistsResponse> callback) {
        new AccountService().userExists(emailAddress, station, callback);
    }

    public static void loginOrCreateUser(String email, String password, String firstName, String lastName,
            String postalCode, boolean activated, String dob, String station, String partnerKey,
            String activateReferalCode, AsyncCallback<CreateUserAccountResponse> callback) {
        // The terms-accepted date comes from the current user and is sent only by this method; the
        // OAuth and GP variants below do not forward it.
        String term = ApplicationManager.instance().user().termAcceptedDate();
        // Client context is re-read on every call rather than cached, so values changed in the
        // singletons take effect on the next request.
        String clientType = AppConfig.instance().getClientType();
        // A new CarrierUtils is created for each lookup.
        String carrier = (new CarrierUtils()).getCarrier();
        String referringAppId = ApplicationManager.instance().getAppllicationPname();
        String version = ApplicationManager.instance().applicationVersion();
        // The context values sit between activateReferalCode and callback; most parameters are
        // Strings, so swapping two of them would still compile and silently send wrong data.
        new AccountService().loginOrCreateUser(email, password, firstName, lastName, postalCode, activated, dob, station, partnerKey, activateReferalCode,
                clientType, term, carrier, referringAppId, version, callback);
    }

    /**
     * Unlike loginOrCreateUser, the callback comes before activateReferalCode here, and there is
     * no activated flag.
     */
    public static void loginOrCreateOauthUser(String email, String password, String firstName, String lastName,
            String postalCode, String dob, String selectedStation, String partnerKey,
            AsyncCallback<CreateUserAccountResponse> callback, String activateReferalCode) {
        String clientType = AppConfig.instance().getClientType();
        String carrier = (new CarrierUtils()).getCarrier();
        String referringAppId = ApplicationManager.instance().getAppllicationPname();
        String version = ApplicationManager.instance().applicationVersion();
        // Forwarded in the same order as this method's own signature, with the callback still
        // ahead of activateReferalCode.
        new AccountService().loginOrCreateOauthUser(email, password, firstName, lastName,
                postalCode, dob, selectedStation, partnerKey, clientType, carrier, referringAppId, version, callback,
                activateReferalCode);
    }

    /**
     * Takes GP credentials, a login token and an ad id instead of a password and postal code.
     */
    public static void loginOrCreateGPUser(String gpUsername, String gpPassword,
            String gpLoginToken, String gpAdid, String email,
            String firstName, String lastName, String dateOfBirth, AsyncCallback<CreateUserAccountResponse> callback) {
        String clientType = AppConfig.instance().getClientType();
        String carrier = (new CarrierUtils()).getCarrier();
        String referringAppId = ApplicationManager.instance().getAppllicationPname();
        String version = ApplicationManager.instance().applicationVersion();
        // Context values follow dateOfBirth and precede the callback, matching the other
        // login-or-create calls minus the terms date.
        new AccountService().loginOrCreateGPUser(gpUsername, gpPassword, gpLoginToken,gpAdid ,email, firstName, lastName, dateOfBirth,
                clientType, carrier, referringAppId, version,
                callback);
    }

    public static void removeOauthCred(String station, String partnerKey, String token, AsyncCallback<GenericStatusResponse> callback) {
        new AccountService().removeOauthCred(station, partnerKey, token, callback);
    }

    /**
     * Screen width and height travel as Strings and the activate flag is forwarded unchanged.
     */
    public static void logIn(String userName, String password, String screenWidth, String screenHeight, boolean activate, AsyncCallback<LoginResponse> callback){
        new AccountService().logIn(userName, password, screenWidth, screenHeight, activate, callback);
    }

    /**
     * Needs an existing user id and session id and returns a LoginTokenResponse through the
     * callback.
     */
    public static void getLoginToken(String userId, String sessionId, AsyncCallback<LoginTokenResponse> loginTokenResponseAsyncCallback) {
        new AccountService().getLoginToken(userId, sessionId, loginTokenResponseAsyncCallback);
    }

    /**
     * The expiry is a long while the issued-at value is a String, so the two are not
     * interchangeable.
     */
    public static void loginWithToken(String partnerKey, String token, String iat, String username, long exp,
                                      String siteName, String scrWidth, AsyncCallback<LoginResponse> callback) {
        new AccountService().loginWithToken(partnerKey,token, iat, username, exp, siteName, scrWidth, callback);
    }

    /**
     * Sends an activation code for a station and reports an ActivationResponse.
     */
    public static void getCode(String code, String stationId, AsyncCallback<ActivationResponse> callback) {
        new AccountService().getCode(code, stationId, callback);
    }

    /**
     * The new password and its confirmation are both passed on; no comparison happens here.
     */
    public static void updatePassword(String oldPassword, String newPassword, String confirmPassword, String emailAddress, AsyncCallback<GenericStatusResponse> callback) {
        new AccountService().updatePassword(oldPassword, newPassword, confirmPassword, emailAddress, callback);
    }

    /**
     * Custom radio calls share the partnerKey plus userId pair that identifies the account.
     */
    public static void getAllRadios(String partnerKey, String userId, AsyncCallback<CustomStation> callback) {
        new CustomRadioService().getAllRadios(partnerKey, userId, callback);
    }

    /**
     * The thumbs value is a free-form String and trackId a long; both go through unchanged with
     * the print flag.
     */
    public static void updateRadioTrackThumbs(String partnerKey, String userId, String thumbs, long trackId, boolean print, AsyncCallback<Entity> callback) {
        new CustomRadioService().updateRadioTrackThumbs(partnerKey, userId, thumbs, trackId, print, callback);
    }

    /**
     * Clears a track rating for one station rather than setting a thumbs value.
     */
    public static void thumbsResetTrack(String partnerKey, String userId, String stationId, long trackId, AsyncCallback<Entity> callback) {
        new CustomRadioService().thumbsResetTrack(partnerKey, userId, stationId, trackId, callback);
    }

    /**
     * Goes to TalkService rather than CustomRadioService and also carries the episode duration as
     * an int.
     */
    public static void updateTalkEpisodeThumbs(String partnerKey, String userId, String thumbs, long trackId, boolean print, int episodeDuration, AsyncCallback<Entity> callback) {
        new TalkService().updateTalkEpisodeThumbs(partnerKey, userId, thumbs, trackId, print, episodeDuration, callback);
    }

    /**
     * Both a numeric seedId and a String nativeSeedId are forwarded alongside the
     * CustomStation.Type.
     */
    public static void addRadio(String partnerKey, String userId, String sortField, long seedId, CustomStation.Type type, String nativeSeedId, AsyncCallback<CustomStation> callback) {
        new CustomRadioService().addRadio(partnerKey, userId, sortField, seedId, type, nativeSeedId, callback);
    }

    /**
     * The user agent is supplied by the caller, not read from the singletons.
     */
    public static void addTalk(String partnerKey, String userId, long themeId, String sortField, String user_agent, AsyncCallback<TalkStation> callback) {
        new TalkService().addTalk(partnerKey, userId, themeId, sortField, user_agent, callback);
    }

    public static void getAllTalks(String partnerKey, String userId, AsyncCallback<TalkStation> callback) {
        new TalkService().getAllTalks(partnerKey, userId, callback);
    }

    /**
     * The category id is an int while theme and show lookups below use long ids.
     */
    public static void getTalkCategory(int id, boolean showUserAudioMessageTopic, String partnerKey, AsyncCallback<CategoryShowsResponse> callback) {
        new TalkService().getTalkCategory(id, showUserAudioMessageTopic, partnerKey, callback);
    }

    public static void getTalkCategories(boolean showUserAudioMessageTopic, AsyncCallback<TalkCategory> callback) {
        new TalkService().getTalkCategories(showUserAudioMessageTopic, callback);
    }

    public static void getTalkTheme(long siteId, boolean showUserAudioMessageTopic, AsyncCallback<TalkTheme> callback) {
        new TalkService().getTalkTheme(siteId, showUserAudioMessageTopic, callback);
    }

    public static void getTalkShow(long stationId, int recentEpisodesCount, int count, AsyncCallback<TalkShow> callback) {
        new TalkService().getTalkShow(stationId, recentEpisodesCount, count, callback);
    }

    public static void getEpisode(String partnerKey, String userId, long showId, AsyncCallback<Episode> callback) {
        new TalkService().getEpisode(partnerKey, userId, showId, callback);
    }

    /**
     * Radio deletion takes the custom station id as a String, not a long.
     */
    public static void deleteRadio(String partnerKey, String userId, String custom_station_id, AsyncCallback<Entity> callback) {
        new CustomRadioService().deleteRadio(partnerKey, userId, custom_station_id, callback);
    }

    /**
     * Talk deletion identifies the item by a theme id String.
     */
    public static void deleteTalk(String partnerKey, String userId, String theme_id, AsyncCallback<Entity> callback) {
        new TalkService().deleteTalk(partnerKey, userId, theme_id, callback);
    }

    public static void profileGetPublicProfile(String partnerKey, String token, String userId, AsyncCallback<ProfileResponse> callback) {
        new ProfileService().profileGetPublicProfile(partnerKey, token, userId, callback);
    }

    /**
     * Unlike the other profile calls, token comes before partnerKey here, and three flags choose
     * extra content.
     */
    public static void profileGetProfile(String token, String partnerKey, String userId, boolean addFacebookUrlArtworks,
            boolean distributable, boolean playlists, AsyncCallback<ProfileResponse> callback) {
        new ProfileService().profileGetProfile(token, partnerKey, userId, addFacebookUrlArtworks, distributable, playlists, callback);
    }

    /**
     * The params map is handed over as is; its keys are whatever the service expects.
     */
    public static void profileSavePreferences(String partnerKey, String token, Map<String, String> params, AsyncCallback<ProfileResponse> callback) {
        new ProfileService().profileSavePreferences(partnerKey, token, params, callback);
    }

    /**
     * Saves preferences for one preset slot, whose index is passed as a String.
     */
    public static void profileSavePresetPreferences(String partnerKey, String token, String station, String slot_index, Map<String, String> params, AsyncCallback<ProfileResponse> callback) {
        new ProfileService().profileSavePresetPreferences(partnerKey, token, station, slot_index, params, callback);
    }

    /**
     * Several station ids travel in one String, together with an int censorship type.
     */
    public static void getStationDelta(String partnerKey, String stationIds, int censorshipTypeId, AsyncCallback<LiveStation> callback) {
        new ContentService().getStationDelta(partnerKey, stationIds, censorshipTypeId, callback);
    }

    public static void getLiveStationById(String partnerKey, String stationId, int censorshipType, AsyncCallback<LiveStation> callback) {
        new ContentService().getLiveStationById(partnerKey, stationId, censorshipType, callback);
    }

    /**
     * Forwards to ContentService.getIHRGenre.
     */
    public static void getIHRGenreV2(String partnerKey, AsyncCallback<IHRGenre> callback) {
        new ContentService().getIHRGenre(partnerKey, callback);
    }

    public static void getIHRCityV2(String partnerKey, AsyncCallback<IHRCity> callback) {
        new ContentService().getIHRCity(partnerKey, callback);
    }

    /**
     * City lookups can go by partner key alone, by zipcode, or by latitude and longitude.
     */
    public static void getIHRCityByZipcode(String partnerKey, String zipcode, AsyncCallback<IHRCity> callback) {
        new ContentService().getIHRCityByZipcode(partnerKey, zipcode, callback);
    }

    public static void getIHRCityByLatLng(String partnerKey, double lat, double lng, AsyncCallback<IHRCity> callback) {
        new ContentService().getIHRCityByLatLng(partnerKey, lat, lng, callback);
    }

    public static void getRecentlyPlayed(String stationID, AsyncCallback<LiveSong> callback) {
        // The API key for recently played lookups is read from AppConfig at call time and passed
        // explicitly.
        final String ccrdApiKey = AppConfig.instance().getCcrdApikey();
        (new LiveMetaDataService()).getRecentlyPlayed(stationID, ccrdApiKey, callback);
    }

    public static void getPerfectForActivities(AsyncCallback<IHRPerfectFor> callback,
            List<Pair<String, String>> additionalHeaders) {

        // The caller's header pairs are converted once into an okhttp3 Headers object before the
        // request is built.
        final Headers headers = (new HeaderHelper()).toHeaders(additionalHeaders);

        new CmsService().getPerfectForActivities(callback, headers);
    }

    /**
     * Issues a GET to the caller's URL through MiscService; the callback type is a wildcard, so
     * the response type is not checked here.
     */
    public static void getGenreSynonomy(String url, AsyncCallback<?> callback) {
        new MiscService().getUrlGet(url, callback);
    }

    public static void getCurrentTime(AsyncCallback<CurrentTime> callback) {
        (new CmsService()).getCurrentTime(callback);
    }

    /**
     * Loads integration configuration for the given partner key.
     */
    public static void getIntegrationConfigResponse(String partnerKey, AsyncCallback<IntegrationConfigResponse> callback) {
        new MiscService().getIntegrationConfigResponse(partnerKey, callback);
    }

    public static void getProgrammablePivot(AsyncCallback<ProgrammablePivotResponse> callback) {
        new MiscService().getProgrammablePivot(callback);
    }

    /**
     * Reports its result as an ActivationResponse, like getCode.
     */
    public static void getStatus(String titleCode, String titleYear, AsyncCallback<ActivationResponse> callback) {
        new AccountService().getStatus(titleCode, titleYear,callback);
    }

    /**
     * Here the version is supplied by the caller, unlike the login-or-create methods that read it
     * from ApplicationManager.
     */
    public static void login3rdParty(String oauthToken, String secret, long expires, String screenWidth,
            String screenHeight, String version, String partnerKey, AsyncCallback<LoginResponse> callback){
        new AccountService().login3rdParty(oauthToken, secret, expires, screenWidth, screenHeight, version, partnerKey,callback);
    }

    /**
     * Looks up HTML content by title through MiscService.
     */
    public static void getHtmlResponse(String title, AsyncCallback<HtmlResponse> callback){
        new MiscService().getHtmlResponse(title,callback);
    }

    /**
     * Skips the service classes and runs an already built OkRequest on the IHRHttpUtils singleton.
     */
    public static void execute(OkRequest request, AsyncCallback<?> callback) {
        IHRHttpUtils.instance().execute(request, callback);
    }

}
