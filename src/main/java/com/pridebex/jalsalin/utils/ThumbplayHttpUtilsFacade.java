/*
 * Forwards account, sign-in, custom and talk station, thumbs, profile and lookup requests to
 * ThumbplayHttpUtils, filling in the context each request needs so callers pass only their own
 * arguments. The private helpers read the host name, device id, install time, profile id and
 * session id from application singletons on every call, so each request carries the values current
 * at that moment and nothing is cached here. Every public method returns void and ends in one
 * ThumbplayHttpUtils call, either directly or through an overload, and results arrive only through
 * the AsyncCallback it is given.
 */
package com.pridebex.jalsalin.utils;

import android.util.Pair;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.ActivationResponse;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRPerfectFor;
import com.pridebex.jalsalin.api.IntegrationConfigResponse;
import com.pridebex.jalsalin.api.LiveSong;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.LoginTokenResponse;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.TalkTheme;
import com.pridebex.jalsalin.api.ThumbplayHttpUtils;
import com.pridebex.jalsalin.api.UserExistsResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.signin.NewUserInfo;
import com.jalsalin.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
@Deprecated
public class ThumbplayHttpUtilsFacade {

    /**
     * Passes only the address and callback to forgotPassword; no host or device id is added.
     */
    public static void resendPassword(final String emailAddress, final AsyncCallback<GenericStatusResponse> callback) {
        ThumbplayHttpUtils.forgotPassword(emailAddress, callback);
    }

    public static void userExists(String email, AsyncCallback<UserExistsResponse> callback) {
        ThumbplayHttpUtils.userExists(
                email,
                host(),
                callback);
    }

    /**
     * Unpacks the sign-up form and delegates to the String overload below, so both paths send the
     * same extra context.
     */
    public static void loginOrCreateUser(
            NewUserInfo newUserInfo,
            AsyncCallback<CreateUserAccountResponse> callback) {

        loginOrCreateUser(
                newUserInfo.getEmail(),
                newUserInfo.getPassword(),
                newUserInfo.getZip(),
                newUserInfo.getGender(),
                newUserInfo.getBirthYear(),
                newUserInfo.getEmailOptOut(),
                callback);
    }

    public static void loginOrCreateUser(
            String emailId,
            String password,
            String zipCode,
            String gender,
            String birthYear,
            String emailOptOut,
            AsyncCallback<CreateUserAccountResponse> callback) {
        // Adds the host, install time and device id, plus a fixed true flag, between the password
        // and the profile fields.
        ThumbplayHttpUtils.loginOrCreateUser(
                emailId,
                password,
                host(),
                installTime(),
                deviceId(),
                true,
                zipCode,
                gender,
                birthYear,
                emailOptOut,
                callback);
    }

    public static void loginOrCreateOauthUser(
            String oauthId,
            String oauthToken,
            String zipCode,
            String gender,
            String birthYear,
            AsyncCallback<CreateUserAccountResponse> callback,
            String emailOptOut) {
        // The callback comes before emailOptOut here, matching the order of the underlying call.
        ThumbplayHttpUtils.loginOrCreateOauthUser(
                oauthId,
                oauthToken,
                host(),
                installTime(),
                deviceId(),
                zipCode,
                gender,
                birthYear,
                callback,
                emailOptOut);
    }

    /**
     * Same shape as the OAuth variant but with no email opt-out value.
     */
    public static void loginOrCreateGPUser(
            String gpId,
            String gpToken,
            String zipCode,
            String gender,
            String birthYear,
            AsyncCallback<CreateUserAccountResponse> callback) {
        ThumbplayHttpUtils.loginOrCreateGPUser(
                gpId,
                gpToken,
                host(),
                installTime(),
                deviceId(),
                zipCode,
                gender,
                birthYear,
                callback);
    }

    /**
     * The token type string is what tells removeCred which linked credential to drop: "fb" here,
     * "gplus" for the next method.
     */
    public static void removeOauthCred(AsyncCallback<GenericStatusResponse> callback) {
        removeCred(callback, fbAccessTokenType());
    }

    public static void removeGooglePlusCred(AsyncCallback<GenericStatusResponse> callback) {
        removeCred(callback, gpAccessTokenType());
    }

    private static void removeCred(
            AsyncCallback<GenericStatusResponse> callback,
            String accessTokenType) {
        // Uses the signed-in user's profile and session ids, so a user must be present when this
        // runs.
        ThumbplayHttpUtils.removeOauthCred(
                profileId(),
                sessionId(),
                accessTokenType,
                callback);
    }

    public static void logIn(String emailId, String password, AsyncCallback<LoginResponse> callback) {
        // Sends this device's own id; the overload below lets the caller pick the id instead.
        ThumbplayHttpUtils
                .logIn(emailId, password, host(), deviceId(), true, callback);
    }

    public static void logIn(
            String emailId,
            String password,
            String deviceIdToUse,
            AsyncCallback<LoginResponse> callback) {
        ThumbplayHttpUtils
                .logIn(emailId, password, host(), deviceIdToUse, true, callback);
    }

    public static void getLoginToken(
            String emailId,
            String password,
            AsyncCallback<LoginTokenResponse> callback) {
        // Unlike logIn, no host or device id is sent.
        ThumbplayHttpUtils
                .getLoginToken(emailId, password, callback);
    }

    public static void getCode(AsyncCallback<ActivationResponse> activationResponseCallback) {
        // Requests an activation code for this device; getStatus checks it later with the same
        // device id.
        ThumbplayHttpUtils.getCode(deviceId(), host(), activationResponseCallback);
    }

    public static void getStatus(String activationId, AsyncCallback<ActivationResponse> activationResponseCallback) {
        ThumbplayHttpUtils.getStatus(activationId, deviceId(), activationResponseCallback);
    }

    /**
     * Each helper below reads from its singleton every time it is called.
     */
    private static String deviceId() {
        return ApplicationManager.instance().getDeviceId();
    }

    private static String deviceName() {
        return AppConfig.instance().deviceName();
    }

    private static String host() {
        return IHeartApplication.instance().getHostName();
    }

    private static String installTime() {
        return ApplicationManager.instance().applicationInstallTime();
    }

    /**
     * profileId and sessionId go through user(), so they reflect whichever user is current at call
     * time.
     */
    private static String profileId() {
        return ApplicationManager.instance().user().profileId();
    }

    private static String sessionId() {
        return ApplicationManager.instance().user().sessionId();
    }

    public static void updatePassword(
            String oldPassword,
            String newPassword,
            AsyncCallback<GenericStatusResponse> callback) {

        // Session id comes before profile id here, the reverse of most methods in this class.
        ThumbplayHttpUtils.updatePassword(
                sessionId(),
                profileId(),
                oldPassword,
                newPassword,
                callback);
    }

    public static void getAllRadios(AsyncCallback<CustomStation> callback) {
        ThumbplayHttpUtils.getAllRadios(
                profileId(),
                sessionId(),
                callback);
    }

    public static void updateRadioTrackThumbs(
            String songId,
            long stationId,
            boolean thumbsUp,
            AsyncCallback<Entity> callback) {
        // thumbsUp true records a thumbs up and false a thumbs down; thumbsResetTrack below clears
        // the rating.
        ThumbplayHttpUtils.updateRadioTrackThumbs(
                profileId(),
                sessionId(),
                songId,
                stationId,
                thumbsUp,
                callback);
    }

    public static void thumbsResetTrack(
            String songId,
            long stationId,
            AsyncCallback<Entity> callback) {
        ThumbplayHttpUtils.thumbsResetTrack(
                profileId(),
                sessionId(),
                songId,
                stationId,
                callback);
    }

    public static void updateTalkEpisodeThumbs(
            String episodeId,
            long showId,
            boolean thumbsUp,
            int offsetSeconds,
            AsyncCallback<Entity> callback) {
        // offsetSeconds is passed through unchanged alongside the episode and show ids.
        ThumbplayHttpUtils.updateTalkEpisodeThumbs(
                profileId(),
                sessionId(),
                episodeId,
                showId,
                thumbsUp,
                offsetSeconds,
                callback);
    }

    public static void addRadio(
            long seedId,
            CustomStation.Type type,
            String name,
            AsyncCallback<CustomStation> callback) {
        // Unlike the other station calls, this one also sends the host.
        ThumbplayHttpUtils.addRadio(profileId(), sessionId(), host(), seedId, type, name, callback);
    }

    public static void deleteRadio(String radioId, AsyncCallback<Entity> callback) {
        // The station id sits between the profile id and the session id in this call.
        ThumbplayHttpUtils.deleteRadio(
                profileId(),
                radioId,
                sessionId(),
                callback);
    }

    public static void deleteTalk(String talkId, AsyncCallback<Entity> callback) {
        ThumbplayHttpUtils.deleteTalk(
                profileId(),
                talkId,
                sessionId(),
                callback);
    }

    public static void getLiveStationById(
            String stationId,
            int numSongPlays,
            AsyncCallback<LiveStation> callback) {
        // numSongPlays is forwarded as given along with the host.
        ThumbplayHttpUtils.getLiveStationById(stationId, host(), numSongPlays, callback);
    }

    public static void getIHRCityByZipcode(String zipcode, AsyncCallback<IHRCity> callback) {
        // Both city lookups send the host first, then either the zip code or the coordinates.
        ThumbplayHttpUtils.getIHRCityByZipcode(host(), zipcode, callback);
    }

    public static void getIHRCityByLatLng(
            double latitude,
            double longitude,
            AsyncCallback<IHRCity> callback) {
        ThumbplayHttpUtils.getIHRCityByLatLng(host(), latitude, longitude, callback);
    }

    public static void getRecentlyPlayed(String stationId, AsyncCallback<LiveSong> callback) {
        // Needs neither profile nor session, so it can run before sign-in.
        ThumbplayHttpUtils.getRecentlyPlayed(stationId, callback);
    }

    public static void profileGetPublicProfile(final AsyncCallback<ProfileResponse> callback) {
        // The current profile id fills both of the first two parameters.
        ThumbplayHttpUtils.profileGetPublicProfile(profileId(), profileId(), sessionId(), callback);
    }

    public static void profileGetProfile(
            boolean getPreferences,
            boolean getPresets,
            boolean getAuthNetworks,
            AsyncCallback<ProfileResponse> callback) {
        // The three flags choose which optional sections the profile response includes.
        ThumbplayHttpUtils.profileGetProfile(profileId(), profileId(), sessionId(), getPreferences,
                getPresets, getAuthNetworks,
                callback);
    }

    public static void profileSavePreferences(
            final Map<String, String> preferences,
            final AsyncCallback<ProfileResponse> callback) {
        // Sends the map as given; the preset variant below also names the preset it belongs to.
        ThumbplayHttpUtils.profileSavePreferences(profileId(), sessionId(), preferences,
                callback);
    }

    public static void profileSavePresetPreferences(
            String presetId,
            String presetName,
            Map<String, String> preferences,
            final AsyncCallback<ProfileResponse> callback) {
        ThumbplayHttpUtils.profileSavePresetPreferences(profileId(), sessionId(), presetId,
                presetName, preferences,
                callback);
    }

    public static void getPerfectForActivities(
            AsyncCallback<IHRPerfectFor> callback,
            List<Pair<String, String>> fields) {
        // Callback comes first and the query fields second, as in the underlying call.
        ThumbplayHttpUtils.getPerfectForActivities(callback, fields);
    }

    public static void getAllTalks(AsyncCallback<TalkStation> callback) {
        ThumbplayHttpUtils.getAllTalks(profileId(), sessionId(), callback);
    }

    public static void addTalk(
            long showId,
            String timeIntervalType,
            String timeIntervalName,
            AsyncCallback<TalkStation> callback) {
        // Subscribes the user to a show, with the interval type and name passed through as
        // strings.
        ThumbplayHttpUtils
                .addTalk(profileId(), sessionId(), showId, timeIntervalType, timeIntervalName,
                        callback);
    }

    public static void getEpisode(long episodeId, AsyncCallback<Episode> callback) {
        ThumbplayHttpUtils.getEpisode(profileId(), sessionId(), episodeId, callback);
    }

    public static void getTalkShow(
            long showId,
            int page,
            int pageSize,
            AsyncCallback<TalkShow> callback) {
        // Paging values are passed through unchanged.
        ThumbplayHttpUtils.getTalkShow(showId, page, pageSize, callback);
    }

    public static void getTalkCategory(
            int categoryId,
            boolean includeDisabledShows,
            AsyncCallback<CategoryShowsResponse> callback) {
        // This overload fixes the sort to "POPULARITY"; the next one lets the caller choose it.
        ThumbplayHttpUtils
                .getTalkCategory(categoryId, includeDisabledShows, "POPULARITY", callback);
    }

    public static void getTalkCategory(
            int categoryId,
            boolean includeDisabledShows,
            String sort,
            AsyncCallback<CategoryShowsResponse> callback) {
        ThumbplayHttpUtils
                .getTalkCategory(categoryId, includeDisabledShows, sort, callback);

    }

    public static void getTalkCategories(
            boolean includeDisabledShows,
            AsyncCallback<TalkCategory> callback) {
        ThumbplayHttpUtils.getTalkCategories(includeDisabledShows, callback);
    }

    public static void getTalkTheme(
            long themeId,
            boolean includeDisabledShows,
            AsyncCallback<TalkTheme> callback) {
        ThumbplayHttpUtils.getTalkTheme(themeId, includeDisabledShows, callback);
    }

    @Deprecated
    private static void ensureLoggedIn(String methodName) {
        if (profileId() == null) {
            throw new IllegalStateException(methodName);
        }
    }

    public static void getIntegrationConfigResponse(final String carrier,
                                                    AsyncCallback<IntegrationConfigResponse> asyncCallback) {
        ThumbplayHttpUtils.getIntegrationConfigResponse(carrier, asyncCallback);
    }

    public static void login3rdParty(final AsyncCallback<LoginResponse> loginResponseCallback) {
        // The salt comes from AppConfig and is combined below with the device id and current time.
        String constantKey = AppConfig.instance().getActivationCodeSalt();
        long timeStamp = System.currentTimeMillis();
        // The hash covers salt, device id and the same timestamp that is sent with the request
        StringBuilder sb = new StringBuilder();
        sb.append(constantKey);
        sb.append(deviceId());
        // The long is appended as its decimal digits, so the server must rebuild the same string
        // from the timeStamp sent below.
        sb.append(timeStamp);

        String hashData;

        try {
            hashData = StringUtils.SHA1(sb.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            IHeartApplication.crashlytics().logException(ex);
            // If SHA-1 is unavailable, the exception is logged and the request still goes out with
            // an empty hash.
            hashData = "";
        }

        // Device id and host are each passed twice, and timeStamp is the same value that went into
        // the hash.
        ThumbplayHttpUtils.login3rdParty(
                deviceId(),
                host(),
                timeStamp,
                hashData,
                deviceId(),
                deviceName(),
                host(),
                loginResponseCallback);
    }

    private static String fbAccessTokenType() {
        return "fb";
    }

    private static String gpAccessTokenType() {
        return "gplus";
    }

}
