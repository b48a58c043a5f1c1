/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds.actions;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.ActionInfo;

public final class ActionFactory {
    private ActionFactory() {
    }

    /** No interactive ad is served, so no action is ever built. */
    public static InteractiveAction create(ActionInfo info) {
        return null;
    }
}
