/*
 * Builds the JSON description of a button once, at construction: its key name, its label, and an
 * action command with optional string parameters. The constructor merges the parameter maps and
 * then serializes everything into jsonRequest, which getJSONRequest returns as is.
 */
package com.pridebex.jalsalin.connectapi.command.component;

import com.pridebex.jalsalin.logging.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonComponent {


	private static String TAG = ButtonComponent.class.getCanonicalName();

	private String buttonName;
	private String buttonText;
	private String methodName;

	
	private Map<String, String> methodParamHash = new HashMap<String, String>();
	
	private JSONObject jsonRequest;

	
	/**
	 * Order matters: the parameters must be merged before setJSONRequest reads them. The later
	 * setters change the fields but not the JSON already built, until setJSONRequest runs again.
	 */
	public ButtonComponent(String buttonName, String buttonText, String method, HashMap<String,String>... methodParamHashVar) {
		this.buttonName = buttonName;
		this.buttonText = buttonText;
		this.methodName = method;
		
		setMethodParamHash(methodParamHashVar);
		
		setJSONRequest();
	}

	public String getKeyName() {
		return buttonName;

	}

	public String getButtonText() {

		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setButtonCommand(String command) {
		methodName = command;
	}

	public JSONObject getJSONRequest() {

		return jsonRequest;
	}

	protected void setMethodParamHash(HashMap<String,String>[] methodParamHashVar) {
		

		
		// Copies every entry of each map in argument order, so a key repeated in a later map
		// overwrites the earlier value; for example {a=1} then {a=2, b=3} gives {a=2, b=3}.
		for (HashMap<String,String> methodParamHashIt : methodParamHashVar) {
			for (Map.Entry<String, String> entry : methodParamHashIt.entrySet( ) ) {
				
				String keySettings = entry.getKey();
				String valueSettings = entry.getValue();

				this.methodParamHash.put(keySettings, valueSettings);
			}
		}	    
		

				
	}

	
	/**
	 * Produces {name, text, actionCommand: {command, params}}, where params is added only when at
	 * least one parameter was merged.
	 */
	protected void setJSONRequest() {

		jsonRequest = new JSONObject();
		try {

			jsonRequest.put("name", this.getKeyName());
			jsonRequest.put("text", this.getButtonText());

			// Actions
			JSONObject jsonActionCommand = new JSONObject();
			jsonActionCommand.put("command", methodName);
			
			// Params
			if (!methodParamHash.isEmpty()) {
				
		        JSONObject jsonParams = new JSONObject();
				for (Map.Entry<String, String> command_entry : methodParamHash.entrySet()) {
					jsonParams.put(command_entry.getKey(), command_entry.getValue());
				}
		        jsonActionCommand.put("params", jsonParams);
			}
			
			jsonRequest.put("actionCommand", jsonActionCommand);

			

		} catch (JSONException ex) {
			// On failure the error is logged, and jsonRequest keeps whatever keys were put before
			// the exception.
			Log.e(TAG, "Error in ButtonComponent#setJSONRequest: ", ex);
		}
	}

}
