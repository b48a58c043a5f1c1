/*
 * Holds one invocable command as a name plus an argument map, written under the keys cmd and args
 * with null parts omitted. The Java accessors are named getCommand and getParams, so JsonProperty
 * fixes the wire names.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Model for commands
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommandModel {
	private Map<String, Object> args;
	private String cmd;

	@JsonProperty("args")
	public Map<String, Object> getParams() {
		return args;
	}

	public void setParams(Map<String, Object> params) {
		this.args = params;
	}

	@JsonProperty("cmd")
	public String getCommand() {
		return cmd;
	}

	public void setCommand(String command) {
		this.cmd = command;
	}

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static interface Reduced {
        @JsonProperty("cmd")
        public String getCommand();

        @JsonProperty("args")
        public Map<String, Object> getParams();
    }
}
