/*
 * Holds the id of a session that ended and a numeric code for JSON output, with Reduced giving the
 * short names "sId" and "c".
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of the session end event: the ended session and the reason code.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SessionEnd {
    private String sessionId;
    /**
     * A primitive, so NON_NULL never drops it: an unset code is written as 0.
     */
    private int code;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static interface Reduced {

        @JsonProperty("sId") String getSessionId();

        @JsonProperty("c") int getCode();
    }
}
