/*
 * Carries a ready state and a reason code, both as strings, for JSON output; either one is left
 * out when null.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of the onReadyStateChanged event: the state (1 ready, 0 not ready) and the reason code,
 * as in com.pridebex.jalsalin.connectapi.event.ReadyStateEvent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReadyStateEvent {
    private String state;
    private String reasonCode;

    /**
     * The full output writes the state under "readyState" rather than "state". When Reduced is
     * used as a mix-in, its "st" name applies instead.
     */
    @JsonProperty("readyState")
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public static interface Reduced {

        @JsonProperty("st") String getState();

        @JsonProperty("rC") String getReasonCode();
    }
}
