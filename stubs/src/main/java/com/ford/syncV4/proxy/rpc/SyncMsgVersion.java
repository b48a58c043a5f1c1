/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc;

/** The message protocol version the car reports when the app registers. */
public class SyncMsgVersion {
    private final Integer mMajorVersion;
    private final Integer mMinorVersion;

    public SyncMsgVersion(Integer majorVersion, Integer minorVersion) {
        mMajorVersion = majorVersion;
        mMinorVersion = minorVersion;
    }

    public Integer getMajorVersion() {
        return mMajorVersion;
    }

    public Integer getMinorVersion() {
        return mMinorVersion;
    }
}
