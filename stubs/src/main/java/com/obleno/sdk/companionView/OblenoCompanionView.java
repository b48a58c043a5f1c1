/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.companionView;

import android.content.Context;
import android.view.View;

import com.obleno.sdk.ad.DefaultAdData;

/** The view that shows an ad's companion banner; there are no banners, so it stays blank. */
public class OblenoCompanionView extends View {

    public boolean notifyDelegate = true;

    public OblenoCompanionView(Context context) {
        super(context);
    }

    public void load(DefaultAdData adData, String fallbackUrl) {
    }

    public void load(String url, String fallbackUrl) {
    }

    public void onForeground() {
    }
}
