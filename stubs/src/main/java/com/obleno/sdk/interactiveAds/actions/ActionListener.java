/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds.actions;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.ActionInfo;

public interface ActionListener {
    void onActionComplete(InteractiveAction action);

    void onActionEvent(String eventName, ActionInfo actionInfo);
}
