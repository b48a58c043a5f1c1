/*
 * Builds account requests and hands each one to the inherited execute, returning the Operation
 * that tracks the call. The requests cover password reset, user lookup, several login and create
 * flows, OAuth credential changes, activation codes, login tokens and upgrading an anonymous
 * account. Every request takes its URL and method from the AccountEndPoint. Four methods
 * (loginOrCreateGPUser, loginOrCreateUser, loginOrCreateOauthUser and upgradeAnonAccount) first
 * pass that URL through TrackingParam and then build the request from the endpoint's method plus
 * the rewritten URL. Replies arrive only through the AsyncCallback, typed to the response class
 * each method declares.
 */
package com.pridebex.jalsalin.http.rest;

import android.os.Build;
import android.text.TextUtils;

import com.pridebex.jalsalin.api.ActivationResponse;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.LoginTokenResponse;
import com.pridebex.jalsalin.api.UserExistsResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.AccountEndPoint;
import com.pridebex.jalsalin.http.endpoint.EndPoint;
import com.pridebex.jalsalin.utils.operations.Operation;

public class AccountService extends AmpService {
    /**
     * Source of the endpoint for each request; each method asks it for exactly one endpoint.
     */
    private final AccountEndPoint mEndPoint;
    /**
     * Read only by the four methods that put tracking values onto the URL; the other methods never
     * touch it.
     */
    private final TrackingParam mTrackingParam;

    public AccountService() {
        // Uses the shared IHRHttpUtils instance with a new endpoint and a new TrackingParam; the
        // three-argument constructor lets a caller supply all three instead.
        this(IHRHttpUtils.instance(), new AccountEndPoint(), new TrackingParam());
    }

    public AccountService(final IHRHttpUtils http, final AccountEndPoint endPoint, final TrackingParam trackingParam) {
        super(http);
        mEndPoint = endPoint;
        mTrackingParam = trackingParam;
    }

    /**
     * Sends only userName to the reset-password-email endpoint; the GenericStatusResponse is all
     * the caller gets back.
     */
    public Operation forgotPassword(String userName, final AsyncCallback<GenericStatusResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.generateResetPwEmail());
        builder.addParam("userName", userName);
        return execute(builder.build(), callback);
    }

    /**
     * Sends both userName and host, so the lookup is scoped by whatever host string the caller
     * passes.
     */
    public Operation userExists(String username, String host, final AsyncCallback<UserExistsResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.userExists());
        builder.addParam("userName", username);
        builder.addParam("host", host);
        return execute(builder.build(), callback);
    }

    /**
     * The parameters list medium before source, but appendTrackingParameters takes source first,
     * so the call below reorders them by name; matching by position would swap the two tracking
     * values. The clientId and trackingContent arguments reach the request only as shown below.
     */
    public Operation loginOrCreateGPUser(String userName, String clientId, String host, String installTime,
                                         String deviceId, String accessToken, String accessTokenType,
                                         String oauthUuid, String trackingMedium, String trackingSource,
                                         String trackingCampaign, String trackingContent,
                                         final AsyncCallback<CreateUserAccountResponse> callback) {
        final EndPoint endPoint = mEndPoint.loginOrCreateGPUser();
        // The argument order here is source, medium, campaign, deviceId, content; deviceId goes
        // both into the URL and into the params below.
        final String url = mTrackingParam.appendTrackingParameters(endPoint.url(),
        trackingSource, trackingMedium, trackingCampaign,
        deviceId, trackingContent);
        // Uses the method-and-URL constructor because the URL now differs from endPoint.url();
        // passing the endpoint alone would drop the tracking values.
        final OkRequest.Builder builder = new OkRequest.Builder(endPoint.method(), url);
        builder.addParam("userName", userName);
        builder.addParam("host", host);
        builder.addParam("appInstallTime", installTime);
        builder.addParam("deviceId", deviceId);
        // The device model comes from the OS, not from the caller.
        builder.addParam("deviceName", Build.MODEL);
        builder.addParam("accessToken", accessToken);
        builder.addParam("accessTokenType", accessTokenType);
        builder.addParam("oauthUuid", oauthUuid);
        // Both flags are fixed to true for this flow, unlike loginOrCreateUser, where the caller
        // chooses sendWelcomeEmail.
        builder.addParam("setCurrentStreamer", true);
        builder.addParam("sendWelcomeEmail", true);
        return execute(builder.build(), callback);
    }

    /**
     * Sends the token type along with the session and profile IDs; no token value is sent.
     */
    public Operation removeOauthCred(final String profileId, final String sessionId, String accessTokenType, final AsyncCallback<GenericStatusResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.removeOauthCred());
        builder.addParam("accessTokenType", accessTokenType);
        builder.addParam("sessionId", sessionId);
        builder.addParam("profileId", profileId);
        return execute(builder.build(), callback);
    }

    /**
     * setCurrentStreamer is chosen by the caller here, while generateToken is always sent as the
     * string True.
     */
    public Operation logIn(final String userName, final String password, final String host, final String deviceId,
                           boolean setCurrentStreamer, final AsyncCallback<LoginResponse> callback) {

        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.logIn());
        builder.addParam("userName", userName);
        builder.addParam("password", password);
        builder.addParam("setCurrentStreamer", setCurrentStreamer);
        builder.addParam("host", host);
        builder.addParam("deviceName", Build.MODEL);
        builder.addParam("generateToken", "True");
        builder.addParam("deviceId", deviceId);
        return execute(builder.build(), callback);
    }

    /**
     * Takes an externalUuid and a deviceType; the ActivationResponse it returns is the same type
     * that getStatus returns.
     */
    public Operation getCode(final String externalUuid, final String deviceType, final AsyncCallback<ActivationResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getCode());
        builder.addParam("externalUuid", externalUuid);
        builder.addParam("deviceType", deviceType);
        return execute(builder.build(), callback);
    }

    /**
     * Sends a code with an externalUuid; no session or profile is involved.
     */
    public Operation getStatus(final String code, final String externalUuid, final AsyncCallback<ActivationResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getStatus());
        builder.addParam("code", code);
        builder.addParam("externalUuid", externalUuid);
        return execute(builder.build(), callback);
    }

    /**
     * The timeStamp and hash are computed by the caller and passed through unchanged. deviceName
     * also comes from the caller instead of Build.MODEL. setCurrentStreamer is sent as the string
     * true.
     */
    public Operation login3rdParty(final String externalUuid, final String deviceType, final long timeStamp, final String hash,
                                   final String deviceId, final String deviceName, final String host, final AsyncCallback<LoginResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.login3rdParty());
        builder.addParam("externalUuid", externalUuid);
        builder.addParam("deviceType", deviceType);
        builder.addParam("timeStamp", timeStamp);
        builder.addParam("hash", hash);
        builder.addParam("setCurrentStreamer", "true");
        builder.addParam("deviceId", deviceId);
        builder.addParam("deviceName", deviceName);
        builder.addParam("host", host);
        return execute(builder.build(), callback);
    }

    /**
     * Like the GP flow, this routes through TrackingParam first. It also carries a password, the
     * caller's sendWelcomeEmail choice and profile fields. zipcode and year go out under the keys
     * zipCode and birthYear.
     */
    public Operation loginOrCreateUser(final String userName, final String password, final String host, final String installTime,
                                       final String deviceId, final boolean sendWelcomeEmail, final String zipcode, final String gender, final String year, String emailOptOut,
                                       final String trackingMedium, final String termsAcceptanceDate, final String trackingSource,
                                       final String trackingCampaign, final String trackingContent,
                                       final AsyncCallback<CreateUserAccountResponse> callback) {
        final EndPoint endPoint = mEndPoint.loginOrCreateUser();
        final String url = mTrackingParam.appendTrackingParameters(endPoint.url(),
        trackingSource, trackingMedium, trackingCampaign,
        deviceId, trackingContent);
        // Built from the endpoint's method and the tracking-augmented URL, as in the other tracked
        // flows.
        final OkRequest.Builder builder = new OkRequest.Builder(endPoint.method(), url);
        builder.addParam("userName", userName);
        builder.addParam("password", password);
        builder.addParam("host", host);
        builder.addParam("appInstallTime", installTime);
        builder.addParam("deviceId", deviceId);
        builder.addParam("deviceName", Build.MODEL);
        builder.addParam("sendWelcomeEmail", sendWelcomeEmail);
        builder.addParam("zipCode", zipcode);
        builder.addParam("gender", gender);
        builder.addParam("birthYear", year);
        builder.addParam("emailOptOut", emailOptOut);
        builder.addParam("termsAcceptanceDate", termsAcceptanceDate);
        // As in logIn, the string True asks for a token on each call.
        builder.addParam("generateToken", "True");
        return execute(builder.build(), callback);
    }

    /**
     * The trailing setCurrentStreamer parameter is not what is sent; the request below always
     * carries the boolean true.
     */
    public Operation loginOrCreateOauthUser(String userName, String clientId, String host,
                                            String installTime, String deviceId, String accessToken, String accessTokenType,
                                            String oauthUuid, String trackingMedium, String trackingSource,
                                            String trackingCampaign, String trackingContent,
                                            final AsyncCallback<CreateUserAccountResponse> callback, String setCurrentStreamer) {
        final EndPoint endPoint = mEndPoint.loginOrCreateOauthUser();
        final String url = mTrackingParam.appendTrackingParameters(endPoint.url(),
        trackingSource, trackingMedium, trackingCampaign,
        deviceId, trackingContent);
        final OkRequest.Builder builder = new OkRequest.Builder(endPoint.method(), url);
        // TextUtils.isEmpty treats both null and "" as empty. With userName null, neither userName
        // nor sendWelcomeEmail is added, and only the OAuth token fields identify the user.
        if (!TextUtils.isEmpty(userName)) {
            builder.addParam("userName", userName);
            builder.addParam("sendWelcomeEmail", true);
        }
        builder.addParam("host", host);
        builder.addParam("appInstallTime", installTime);
        builder.addParam("deviceId", deviceId);
        builder.addParam("deviceName", Build.MODEL);
        builder.addParam("accessToken", accessToken);
        builder.addParam("accessTokenType", accessTokenType);
        builder.addParam("oauthUuid", oauthUuid);
        builder.addParam("setCurrentStreamer", true);
        return execute(builder.build(), callback);
    }

    /**
     * Exchanges a session and profile pair for a LoginTokenResponse.
     */
    public Operation getLoginToken(final String sessionId, final String profileId, final AsyncCallback<LoginTokenResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLoginToken());
        builder.addParam("sessionId", sessionId);
        builder.addParam("profileId", profileId);
        return execute(builder.build(), callback);
    }

    /**
     * Sends its time value under the lowercase key timestamp, whereas login3rdParty uses
     * timeStamp; each key must stay spelled as written.
     */
    public Operation loginWithToken(final String profileId, final String token, final String deviceId,
                                    final String deviceName, final long timeStamp, final String hash, final String host,
                                    final AsyncCallback<LoginResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.loginWithToken());
        builder.addParam("profileId", profileId);
        builder.addParam("token", token);
        builder.addParam("deviceId", deviceId);
        builder.addParam("deviceName", deviceName);
        builder.addParam("timestamp", timeStamp);
        builder.addParam("hash", hash);
        builder.addParam("host", host);
        return execute(builder.build(), callback);
    }

    /**
     * Posts to the changePassword endpoint, with the passwords under the keys oldPw and newPw.
     */
    public Operation updatePassword(String sessionId, String profileId, String oldPassword, String newPassword,
                                    final AsyncCallback<GenericStatusResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.changePassword());
        builder.addParam("sessionId", sessionId);
        builder.addParam("profileId", profileId);
        builder.addParam("oldPw", oldPassword);
        builder.addParam("newPw", newPassword);
        return execute(builder.build(), callback);
    }

    public Operation upgradeAnonAccount(String profileId,
                                        String sessionId,
                                        String userName,
                                        String password,
                                        String host,
                                        String deviceId,
                                        String accessToken,
                                        String accessTokenType,
                                        String oauthUuid,
                                        String zipcode,
                                        String birthYear,
                                        String gender,
                                        String termsAcceptanceDate,
                                        String emailOptOut,
                                        String trackingSource,
                                        String trackingMedium,
                                        String trackingCampaign,
                                        String trackingContent,
                                        AsyncCallback<CreateUserAccountResponse> callback) {
        // Tracking values go onto the URL exactly as in the login-or-create flows, with deviceId
        // in the fourth slot.
        final EndPoint endPoint = mEndPoint.upgradeAnonAccount();
        final String url = mTrackingParam.appendTrackingParameters(endPoint.url(),
        trackingSource, trackingMedium, trackingCampaign,
        deviceId, trackingContent);
        final OkRequest.Builder builder = new OkRequest.Builder(endPoint.method(), url);
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);

        // Credentials and the welcome email go out only when userName is non-empty. For example,
        // an upgrade with userName "" and an accessToken sends the OAuth fields and profile data
        // but no password, even if one was passed.
        if (!TextUtils.isEmpty(userName)) {
            builder.addParam("userName", userName);
            builder.addParam("password", password);
            builder.addParam("sendWelcomeEmail", true);
        }

        builder.addParam("host", host);
        builder.addParam("deviceId", deviceId);
        builder.addParam("deviceName", Build.MODEL);
        builder.addParam("accessToken", accessToken);
        builder.addParam("accessTokenType", accessTokenType);
        builder.addParam("oauthUuid", oauthUuid);
        builder.addParam("zipCode", zipcode);
        builder.addParam("birthYear", birthYear);
        builder.addParam("gender", gender);
        builder.addParam("termsAcceptanceDate", termsAcceptanceDate);
        builder.addParam("emailOptOut", emailOptOut);

        return execute(builder.build(), callback);
    }

    /**
     * Sends a new OAuth token for an existing profile and session; the reply is parsed as a
     * CreateUserAccountResponse.
     */
    public Operation updateOauthCred(final String profileId, final String sessionId, final String accessToken,
                                     final String accessTokenType, final String oauthUuid,
                                     final AsyncCallback<CreateUserAccountResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.updateOauthCred());
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        builder.addParam("accessToken", accessToken);
        builder.addParam("accessTokenType", accessTokenType);
        builder.addParam("oauthUuid", oauthUuid);
        return execute(builder.build(), callback);
    }
}
