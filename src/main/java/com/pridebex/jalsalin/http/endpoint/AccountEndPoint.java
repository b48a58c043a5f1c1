/*
 * Builds EndPoint objects for account operations under the v1 base path plus "account/". Each
 * method makes a new EndPoint, so the host is read from ServerUrls at call time and a changed host
 * applies to later calls. Most operations are POST; userExists, getCode and getStatus are GET.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest;

public class AccountEndPoint extends BaseEndPoint{

    /**
     * Yields "<host>/api/v1/account/"; the trailing slash lets each method append a bare name.
     */
    public String urlBaseAccountUrl() {
        return urlBaseV1Secure() + "account/";
    }

    public EndPoint generateResetPwEmail() {
        return new EndPoint(urlBaseAccountUrl() + "generateResetPwEmail", OkRequest.Method.POST);
    }

    public EndPoint userExists() {
        return new EndPoint(urlBaseAccountUrl() + "userExists", OkRequest.Method.GET);
    }

    /**
     * Resolves to the same path and method as loginOrCreateOauthUser below, so the two return
     * equal URLs.
     */
    public EndPoint loginOrCreateGPUser() {
        return new EndPoint(urlBaseAccountUrl() + "loginOrCreateOauthUser", OkRequest.Method.POST);
    }
    public EndPoint removeOauthCred() {
        return new EndPoint(urlBaseAccountUrl() + "removeOauthCred", OkRequest.Method.POST);
    }

    public EndPoint logIn() {
        return new EndPoint(urlBaseAccountUrl() + "login", OkRequest.Method.POST);
    }

    public EndPoint getCode() {
        return new EndPoint(urlBaseAccountUrl() + "getCode", OkRequest.Method.GET);
    }

    public EndPoint getStatus() {
        return new EndPoint(urlBaseAccountUrl() + "getStatus", OkRequest.Method.GET);
    }

    public EndPoint login3rdParty() {
        return new EndPoint(urlBaseAccountUrl() + "login3rdParty", OkRequest.Method.POST);
    }

    public EndPoint loginOrCreateUser() {
        return new EndPoint(urlBaseAccountUrl() + "loginOrCreateUser", OkRequest.Method.POST);
    }

    public EndPoint loginOrCreateOauthUser() {
        return new EndPoint(urlBaseAccountUrl() + "loginOrCreateOauthUser", OkRequest.Method.POST);
    }

    public EndPoint getLoginToken() {
        return new EndPoint(urlBaseAccountUrl() + "getLoginToken", OkRequest.Method.POST);
    }

    public EndPoint loginWithToken() {
        return new EndPoint(urlBaseAccountUrl() + "loginWithToken", OkRequest.Method.POST);
    }
    /**
     * The public name differs from the server path, which is "updatePw".
     */
    public EndPoint changePassword() {
        return new EndPoint(urlBaseAccountUrl() + "updatePw", OkRequest.Method.POST);
    }
    public EndPoint upgradeAnonAccount() {
        return new EndPoint(urlBaseAccountUrl() + "upgradeAnonAccount", OkRequest.Method.POST);
    }
    public EndPoint updateOauthCred() {
        return new EndPoint(urlBaseAccountUrl() + "updateOauthCred", OkRequest.Method.POST);
    }
}
