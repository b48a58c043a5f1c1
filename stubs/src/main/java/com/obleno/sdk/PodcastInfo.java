/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

import java.util.HashMap;
import java.util.Map;

public class PodcastInfo {

    /** Values reported for a podcast play, by name. */
    public static class Values {
        public final Map<String, String> values = new HashMap<>();
    }
}
