/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.handlers;

import com.obleno.sdk.OblenoSDKError;
import com.obleno.sdk.csapi.AdResponse;

import java.util.ArrayList;

public interface AdMultiRequestHandlerInterface {
    void onMultiResponseReady(ArrayList<AdResponse> responses);

    void onResponseError(OblenoSDKError error);
}
