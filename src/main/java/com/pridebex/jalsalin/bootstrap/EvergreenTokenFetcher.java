/*
 * Wraps AccountService calls for token login. getLoginToken forwards its arguments unchanged.
 * loginWithToken adds the device id, the device name, the host, a timestamp and a SHA1 hash before
 * sending. The AccountService is created on first use and reused afterwards.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.LoginTokenResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.jalsalin.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class EvergreenTokenFetcher {

    private AccountService mAccountService;

    public void getLoginToken(String sessionId, String profileId,
                              final AsyncCallback<LoginTokenResponse> callback) {
        getAccountService().getLoginToken(sessionId, profileId, callback);
    }

    /**
     * Uses the current wall-clock time in milliseconds as the timestamp. The overload below
     * accepts a fixed value instead.
     */
    public void loginWithToken(String token, String profileId, final AsyncCallback<LoginResponse> callback) {
        long timeStamp = System.currentTimeMillis();
        loginWithToken(token, profileId, callback, timeStamp);
    }

    /**
     * The hash is SHA1 of salt, profileId and timestamp joined as text. For example, salt "s",
     * profile "42" and timestamp 1000 hash "s421000", and the same timeStamp is passed to the
     * service beside the hash.
     */
    public void loginWithToken(String token, String profileId, final AsyncCallback<LoginResponse> callback, long timeStamp) {
        String salt = AppConfig.instance().getActivationCodeSalt();

        StringBuilder sb = new StringBuilder();
        sb.append(salt);
        sb.append(profileId);
        sb.append(timeStamp);

        String hash;
        try {
            hash = StringUtils.SHA1(sb.toString());

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If hashing fails, the exception is logged and the request is still sent, with an
            // empty hash.
            hash = "";
            IHeartApplication.crashlytics().logException(e);
        }
        getAccountService().loginWithToken(token, profileId, deviceId(), deviceName(), timeStamp, hash, host(), callback);
    }

    /**
     * Runs any request through IHRHttpUtils, apart from the AccountService.
     */
    public void executeRequest(OkRequest okRequest, AsyncCallback<?> asyncCallback) {
        IHRHttpUtils.instance().execute( okRequest, asyncCallback );
    }

    private AccountService getAccountService() {
        if (mAccountService == null) {
            mAccountService = new AccountService();
        }
        return mAccountService;
    }

    private String deviceId() {
        return ApplicationManager.instance().getDeviceId();
    }

    private String deviceName() {
        return AppConfig.instance().deviceName();
    }

    private String host() {
        return IHeartApplication.instance().getHostName();
    }
}
