/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.vo.adinteractive;

import java.util.ArrayList;
import java.util.Map;

/** An interactive part of an ad, with the URLs to call on each of its events. */
public class TrackingInfo {

    public enum Type {
        TAP("tap"), SHAKE("shake"), OPEN_URL("openUrl"), CALL("call");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final Type type;
    private final ArrayList<Map<String, String>> trackingEvents = new ArrayList<>();

    public TrackingInfo(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public ArrayList<Map<String, String>> getTrackingEvents() {
        return trackingEvents;
    }
}
