/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.vo.adinteractive;

import java.util.ArrayList;
import java.util.List;

/** The interaction an ad asks for (its method) and the events it lists. */
public class InteractiveInfo extends TrackingInfo {

    private final List<InteractiveEvent> events = new ArrayList<>();

    public InteractiveInfo(Type type) {
        super(type);
    }

    public Type getMethodType() {
        return getType();
    }

    public List<InteractiveEvent> getEvents() {
        return events;
    }
}
