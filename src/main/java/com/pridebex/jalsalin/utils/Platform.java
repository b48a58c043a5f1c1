/*
 * Classifies the running app from its package name once, at construction, into one of the three
 * App variants, and exposes that result along with the known package names. The value is fixed
 * after init, so the is* queries only compare the stored variant.
 */
package com.pridebex.jalsalin.utils;

public class Platform {

    private static final String PACKAGE_NAME_MAIN = "com.pridebex.jalsalin.controller";
    private static final String PACKAGE_NAME_CONNECT = "com.pridebex.jalsalin.connect";
    private static final String PACKAGE_NAME_TV = "com.pridebex.jalsalin.tv";

    public enum App {
        FLAGSHIP,
        CONNECT,
        TV
    }

    private final String mPackageName;
    private App mCurrent;

    public Platform(String packageName) {
        mPackageName = packageName;
        init();
    }

    private void init() {

        // Only the connect and tv names are matched; any other string, including the main
        // controller package, falls back to FLAGSHIP. A null name throws NullPointerException
        // here, since a String switch calls hashCode.
        switch (mPackageName) {
            case PACKAGE_NAME_CONNECT:
                mCurrent = App.CONNECT;
                break;
            case PACKAGE_NAME_TV:
                mCurrent = App.TV;
                break;
            default:
                mCurrent = App.FLAGSHIP;
                break;
        }
    }

    public App current() {
        return mCurrent;
    }

    public boolean isConnect() {
        return current() == App.CONNECT;
    }

    public boolean isFlagship() {
        return current() == App.FLAGSHIP;
    }

    public boolean isTv() {
        return current() == App.TV;
    }

    public String getPackageNameConnect() {
        return PACKAGE_NAME_CONNECT;
    }

    public String getPackageNameMain() {
        return PACKAGE_NAME_MAIN;
    }

    public String getPackageNameTv() {
        return PACKAGE_NAME_TV;
    }
}
