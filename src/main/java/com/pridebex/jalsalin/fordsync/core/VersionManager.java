/*
 * Builds spoken SYNC text according to the proxy version string given at construction. Any version
 * other than exactly "2.0" takes the 1.1 path.
 */
package com.pridebex.jalsalin.fordsync.core;

import android.content.Context;

import com.pridebex.jalsalin.connect.R;

public class VersionManager {
    public static String PROXY_VERSION_1_1 = "1.1";
    public static String PROXY_VERSION_2_0 = "2.0";

    private String mVersion;
    
    public VersionManager(String version) {
        this.mVersion = version;
    }
    
    // RPC SpeakText (1.1 vs 2.0)
    public String getSpeakTextFromVersion(final String ptext1, final String ptext2) {
        String pText = "";
        if (!mVersion.equals(PROXY_VERSION_2_0)) {
            if (ptext1.isEmpty() && ptext2.isEmpty())
                pText = "";
            else
                pText = ptext1 + " " + ptext2;
        }
        else {
            pText = ptext2;
        }

        return pText;
    }

    // RPC SpeakText (1.1 vs 2.0)
    public String getStopTextFromVersion(final Context pContext, final String ptext2) {
        String pText = "";
        if (!mVersion.equals(PROXY_VERSION_2_0)) {
            
            pText = pContext.getString(R.string.ford_sync_scan_stopping) + " " + ptext2;
        }
        else {
            pText = ptext2;
        }

        return pText;
    }
}
