/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.vo.adinteractive;

import java.util.Map;

/** What to do once an interaction is detected, and the notification to show for it. */
public class ActionInfo extends TrackingInfo {

    private final Map<String, String> notification;

    public ActionInfo(Type type, Map<String, String> notification) {
        super(type);
        this.notification = notification;
    }

    public Map<String, String> getNotification() {
        return notification;
    }
}
