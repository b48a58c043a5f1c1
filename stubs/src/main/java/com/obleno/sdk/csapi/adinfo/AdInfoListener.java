/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo;

public interface AdInfoListener {
    void onCompleted();

    void onError(String reason);
}
