/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi;

import com.obleno.sdk.csapi.handlers.AdMultiRequestHandlerInterface;
import com.obleno.sdk.csapi.handlers.AdRequestHandlerInterface;

public interface AdsLoader {

    void requestAd(AdRequestParameters parameters, AdMultiRequestHandlerInterface handler);

    void requestAd(AdRequestParameters parameters, AdRequestHandlerInterface handler);

    void setProxy(String host, int port);
}
