/*
 * Builds the payload for the session-end event from the given session id and a fixed "User
 * Request" reason, returning null if building it fails.
 */
package com.pridebex.jalsalin.connectapi.event.v1_0;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEndEvent {
    public final static String EVENT_ID = "onSessionEnd";


    public static JSONObject getSessionEndEventData(String sessionId) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("sessionId", sessionId);
            obj.put("reason", "User Request");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;

    }
}
