/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.sonar;

import android.content.Context;

import com.obleno.sdk.ad.manager.AdBreakManager;

/** The SDK's audience profiling; it is off in this build, so it adds nothing to a URL. */
public class OblenoSonar {

    private static final OblenoSonar sInstance = new OblenoSonar();

    public class SonarConfig {
        public boolean prediction;
        public boolean dynamicProfiling;
        public boolean polling;
        public boolean tracking;
    }

    public static OblenoSonar sharedManager() {
        return sInstance;
    }

    public void initialiseSonar(Context context, AdBreakManager adBreakManager, SonarConfig config) {
    }

    public void onStart() {
    }

    /** Null: no profile to add. */
    public String decorateURL(String url) {
        return null;
    }

    public void uploadTrainingDataAndSelfDeclaredURL(String url) {
    }
}
