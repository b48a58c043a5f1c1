/*
 * One element of the "auto" array that AutoConfig searches: a client id used for that lookup, plus
 * a host name, a terminal id and an enable flag. Unset strings stay null and the flag defaults to
 * false.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class ClientSetting {
    @SerializedName("client")
    private String mClient = null;

    @SerializedName("hostName")
    private String mHostName = null;

    @SerializedName("terminalId")
    private String mTerminalId = null;

    @SerializedName("enable")
    private boolean mEnable = false;

    public String getClient() {
        return mClient;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getTerminalId() {
        return mTerminalId;
    }

    public boolean isEnable() {
        return mEnable;
    }
}
