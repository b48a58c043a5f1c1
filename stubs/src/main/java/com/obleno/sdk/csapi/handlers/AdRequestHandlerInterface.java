/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.handlers;

import com.obleno.sdk.OblenoSDKError;
import com.obleno.sdk.csapi.AdResponse;

public interface AdRequestHandlerInterface {
    void onResponseReady(AdResponse response);

    void onResponseError(OblenoSDKError error);
}
