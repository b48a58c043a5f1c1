/*
 * Holds a failed skip: the time until the next skip is allowed, an error message and a modal
 * screen. Reduced renames the message and the screen and leaves out the time.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DMCASkipFail {

    @JsonProperty
    public int getTimeToNextAvailableSkip() {
        return timeToNextAvailableSkip;
    }

    public void setTimeToNextAvailableSkip(int timeToNextAvailableSkip) {
        this.timeToNextAvailableSkip = timeToNextAvailableSkip;
    }
    
    /**
     * This is a primitive int, so it defaults to 0. The full form always writes it, because
     * NON_NULL excludes only nulls.
     */
    private int timeToNextAvailableSkip;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private String errorMessage;

    public ModalScreen getModalScreen() {
        return modalScreen;
    }

    public void setModalScreen(ModalScreen modalScreen) {
        this.modalScreen = modalScreen;
    }

    private ModalScreen modalScreen;
    
    public static interface Reduced {

        @JsonProperty("errMsg") String getErrorMessage();

        @JsonProperty("mScr") ModalScreen getModalScreen();
        
        @JsonIgnore int getTimeToNextAvailableSkip();
    }
}
