package com.pridebex.jalsalin.connectapi.command.component;

import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModalScreen {

	private static String TAG = ModalScreen.class.getCanonicalName();

	private String name;
	private String message;
	private String title;
	private long timeout = 5;

	private LinkedHashMap<String, ButtonComponent> buttonMap = new LinkedHashMap<String, ButtonComponent>();
	private List<String> buttonKeyList = new ArrayList<String>();

	private JSONObject jsonRequest;


	public ModalScreen() {
		// Stays empty until setJSONRequest is called; the setters do not update it.
		jsonRequest = new JSONObject();
	}


	/**
	 * Adds a ButtonComponent to a list.
	 * 
	 * Its keyName is added to buttonKeyList to enable the proper order of buttons in the modal screen.
	 * Its keyName is also the key to buttonMap which contains its corresponding ButtonComponent object.
	 * 
	 * @param keyName the key of the button
	 * @param button the ButtonComponent to add
	 */
	public void addButton(String keyName, ButtonComponent button) {
		// A repeated key replaces the button in the map but keeps its original position, while the
		// key list gains a second entry.
		this.buttonMap.put(keyName, button);
		this.buttonKeyList.add(keyName);
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public long getTimeout() {
		return timeout;
	}


	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}


	/**
	 * Must be called after the last change. It writes into the same object, so a key from an
	 * earlier build stays, for example a title that has since been set to null.
	 */
	public void setJSONRequest() {
		try {
			this.jsonRequest.put("name", this.name);
			this.jsonRequest.put("message", this.message);
			this.jsonRequest.put("timeout", this.timeout);

			if (title != null) {
				this.jsonRequest.put("title", this.title);
			}

			if (this.buttonMap.size() > 0) {
				JSONArray buttonKeyList = new JSONArray();
				JSONObject buttonMap = new JSONObject();
				// Order follows insertion into buttonMap. Output keys come from each button's
				// getKeyName, not from the map key.
				for (String key : this.buttonMap.keySet()) {
					ButtonComponent button = this.buttonMap.get(key);
					buttonKeyList.put(button.getKeyName());

					JSONObject buttonJSON = button.getJSONRequest();
					buttonMap.put(button.getKeyName(), buttonJSON);
				}
				this.jsonRequest.put("buttonKeyList", buttonKeyList);
				this.jsonRequest.put("buttonMap", buttonMap);
			}
		}
		catch (JSONException e) {
			Log.e(TAG, "JSONException in ModalScreen: ", e);
		}
	}


	public JSONObject getJSONRequest() {
		return this.jsonRequest;
	}
}
