/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds.actions;

import android.content.Context;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.ActionInfo;

/** What an interactive ad does once the interaction is detected. */
public interface InteractiveAction {
    ActionInfo getInfo();

    void setListener(ActionListener listener);

    void start(Context context);
}
