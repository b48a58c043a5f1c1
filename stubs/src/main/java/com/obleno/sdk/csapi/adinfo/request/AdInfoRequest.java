/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.request;

import com.obleno.sdk.AdData;
import com.obleno.sdk.csapi.adinfo.AdInfoListener;
import com.obleno.sdk.csapi.adinfo.store.keys.AdListKey;
import com.obleno.sdk.csapi.adinfo.vo.AdInfo;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Loads the ads of a VAST answer. There is no ad server in this build: every load reports an
 * error and leaves no result.
 */
public class AdInfoRequest {

    public static int requestCount;
    public static int timeout;

    /** The ads a load found, by list. */
    public interface Result {
        ArrayList<AdInfo> getAds(AdListKey key);
    }

    private AdInfoListener listener;

    public void setListener(AdInfoListener listener) {
        this.listener = listener;
    }

    public Result getResult() {
        return null;
    }

    public void load(String url, AdData.SourceType sourceType) {
        requestCount++;
        fail();
    }

    public void load(InputStream stream, AdData.SourceType sourceType) {
        requestCount++;
        fail();
    }

    private void fail() {
        if (listener != null) {
            listener.onError("no ad server");
        }
    }
}
