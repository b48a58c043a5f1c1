/*
 * Holds the event name, JSON keys and numeric codes for a ready-state event, and builds its
 * payload. getReadyStateEventData accepts any ints and writes both as decimal strings under
 * readyState and reasonCode. The enums' getState and getCode give the defined values.
 */
package com.pridebex.jalsalin.connectapi.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadyStateEvent {

	public static final String EVENT_ID = "onReadyStateChanged";
	public static final String STATE_KEY = "readyState";
	public static final String REASON_KEY = "reasonCode";
	
	public enum ReadyState {
		NOT_READY(0),
		READY(1);
		
		private int state;
		
		ReadyState(int state) {
			this.state = state;
		}
		
		public int getState() {
			return state;
		}
	}
	
	public enum ReasonCode {
		NONE(0),
		TERMS_OF_USE_NOT_ACCEPTED(1),
		USER_NOT_AUTHENTICATED(2),
		USER_REQUESTED_DISCONNECT(3);
		
		private int code;
		
		ReasonCode(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
	}
	
	/**
	 * Example: (1, 2) gives {"readyState":"1","reasonCode":"2"}. On a JSONException the stack
	 * trace is printed and null is returned, so callers must handle null.
	 */
	public static JSONObject getReadyStateEventData(int readyState, int reasonCode)
	{
		JSONObject data;
		
		try {
			data = new JSONObject();
			data.put(STATE_KEY, String.valueOf(readyState));
			data.put(REASON_KEY, String.valueOf(reasonCode));
			
			return data;
		} catch (JSONException err) {
			err.printStackTrace();
		}
		
		return null;
	}
}
