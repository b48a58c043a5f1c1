/*
 * Holds a player error as a code and a description for JSON output, and Reduced renames them to
 * "c" and "d". Under NON_NULL a null description is dropped, but the int code is always written,
 * as 0 if never set.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of a player error: the error's code and a description.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlayerErrorEvent {
    private int code;
    private String description;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static interface Reduced {

        @JsonProperty("c") int getCode();

        @JsonProperty("d") String getDescription();
    }
}
