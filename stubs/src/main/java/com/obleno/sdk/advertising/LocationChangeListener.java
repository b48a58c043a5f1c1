/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.advertising;

import android.location.Location;

public interface LocationChangeListener {
    void onLocationChanged(Location location);
}
