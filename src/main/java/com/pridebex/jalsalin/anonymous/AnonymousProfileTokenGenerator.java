/*
 * Builds the anonymous-profile token by joining the device id and the application's package name
 * with no separator. TOKEN_TYPE_ANON is the token-type value that AnonymousProfileSyncer sends
 * alongside this token.
 */
package com.pridebex.jalsalin.anonymous;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;

public class AnonymousProfileTokenGenerator {

    static final String TOKEN_TYPE_ANON = "anon";
    private final IHeartApplication mIHeartApplication;
    private final ApplicationManager mApplicationManager;


    public AnonymousProfileTokenGenerator() {
        this(IHeartApplication.instance(), ApplicationManager.instance());
    }

    public AnonymousProfileTokenGenerator(IHeartApplication iHeartApplication,
                                          ApplicationManager applicationManager) {
        mIHeartApplication = iHeartApplication;
        mApplicationManager = applicationManager;
    }

    public String getToken() {
        // For example, device id "abc" and package "com.x" give "abccom.x". StringBuilder(String)
        // throws NullPointerException if the device id is null.
        return new StringBuilder(mApplicationManager.getDeviceId())
                .append(mIHeartApplication.getPackageName())
                .toString();
    }
}
