/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveInfo;
import com.obleno.sdk.csapi.tracking.EventTracker;

/** One ad an ad request returned. */
public class AdResponse {

    /** The ad's audio: its source URL. */
    public static class MediaFile {
        public String source;
    }

    public MediaFile mediaFile;
    /** In seconds. */
    public int duration;
    public String clickThru;
    public String context;
    public int position;
    public InteractiveInfo interactiveInfo;

    private EventTracker eventTracker;

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }
}
