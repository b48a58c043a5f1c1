/*
 * Models one menu entry and keeps a JSON form of it in step with its state. Every constructor but
 * the empty one goes through init, which stores the fields, merges the parameter maps into one
 * hash and builds the JSON. addButton and setSelected rebuild the JSON after each change. The map
 * returned by getMethodParamHash is the live field, so changes made through it show in the JSON
 * only at the next rebuild.
 */
package com.pridebex.jalsalin.connectapi.command.component;

import com.pridebex.jalsalin.connectapi.core.AirbiquityAPI;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItem {

	protected String name;

	protected String menuText;

	protected Integer position;

	protected String methodName;

	protected Map<String, String> methodParamHash = new HashMap<String, String>();

	protected List<ButtonComponent> buttonList;

	protected boolean isSelected;

	protected JSONObject jsonRequest;


	public MenuItem() {
		// Do nothing. Used for subclasses.
	}


	/**
	 * addButton runs before init, so the JSON is first built with every other field still unset;
	 * init then rebuilds it. Because init receives a null list here, the button already in
	 * buttonList is kept.
	 */
	public MenuItem(String name, String menuText, Integer position, String methodName, ButtonComponent button, HashMap<String, String>... params) {
		addButton(button);
		init(name, menuText, position, methodName, null, params);
	}


	public MenuItem(String name, String menuText, Integer position, String methodName, List<ButtonComponent> buttonList, HashMap<String, String>... params) {
		init(name, menuText, position, methodName, buttonList, params);
	}


	public MenuItem(String name, String menuText, Integer position, String methodName, HashMap<String, String>... params) {
		init(name, menuText, position, methodName, null, params);
	}


	/**
	 * Each entry of buttonList is appended through addButton, which rebuilds the JSON every time.
	 * The final rebuild here is the first one that includes the merged params.
	 */
	protected void init(String name, String menuText, Integer position, String methodName, List<ButtonComponent> buttonList, HashMap<String, String>... params) {
		this.name = name;
		this.menuText = menuText;
		this.position = position;
		this.methodName = methodName;
		this.isSelected = false;
		
		if (buttonList != null) {
			for (ButtonComponent b : buttonList) {
				addButton(b);
			}
		}

		setMethodParamHash(params);
		setJSONRequest();
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return the menuText
	 */
	public String getMenuText() {
		return menuText;
	}


	/**
	 * @return the position
	 */
	public Integer getPosition() {
		return position;
	}


	/**
	 * @return the method to call
	 */
	public String getMethodName() {
		return methodName;
	}


	/**
	 * The list is created on the first add, so items without buttons keep buttonList null. Every
	 * add rebuilds the whole JSON.
	 */
	protected void addButton(ButtonComponent button) {
		if (buttonList == null) {
			buttonList = new ArrayList<ButtonComponent>();
		}

		buttonList.add(button);
		setJSONRequest();
	}


	/**
	 * @return boolean value of selected
	 */
	public boolean isSelected() {
		return isSelected;
	}


	/**
	 * @param isSelected the boolean of selected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		setJSONRequest();
	}


	/**
	 * Gets the method param hash which can be used to retrieve the method param name and its value
	 * 
	 * @return the method param hash
	 */
	public Map<String, String> getMethodParamHash() {
		return methodParamHash;
	}


	/**
	 * Takes as key the method param name, and the value of that param name
	 * 
	 * @param params the params passed in for the method
	 */
	@SuppressWarnings("unchecked")
	protected void setMethodParamHash(HashMap<String, String>... params) {
		// Maps are merged in argument order, so a later map wins on a duplicate key: {a=1} then
		// {a=2} leaves a=2. With no maps passed, the hash stays empty.
		for (HashMap<String, String> map : params) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				methodParamHash.put(key, value);
			}
		}
	}


	protected void setJSONRequest() {
		// A new object replaces the old one on each call, so a reference taken earlier from
		// getJSONRequest keeps the previous state.
		this.jsonRequest = new JSONObject();

		try {
			jsonRequest.put("name", this.name);
			jsonRequest.put("menuText", this.menuText);
			jsonRequest.put("position", String.valueOf(this.position));

			// The selected key is written only when true; an unselected item has no selected key
			// at all rather than false.
			if (this.isSelected) {
				jsonRequest.put("selected", String.valueOf(this.isSelected));
			}

			JSONObject actionCommandJSON = new JSONObject();
			actionCommandJSON.put("command", this.methodName);
			// With an empty hash, actionCommand holds only the command key.
			if (!this.methodParamHash.isEmpty()) {
				JSONObject paramsJSON = new JSONObject();
				for (Map.Entry<String, String> entry : this.methodParamHash.entrySet()) {
					paramsJSON.put(entry.getKey(), entry.getValue());
				}
				actionCommandJSON.put("params", paramsJSON);
			}

			jsonRequest.put("actionCommand", actionCommandJSON);

			// buttonList is left out of the JSON when there are no buttons.
			if (buttonList != null && !buttonList.isEmpty()) {
				JSONArray buttonArray = new JSONArray();
				for (ButtonComponent button : buttonList) {
					JSONObject buttonJSON = button.getJSONRequest();
					buttonArray.put(buttonJSON);
				}
				jsonRequest.put("buttonList", buttonArray);
			}
		}
		catch (JSONException e) {
			// On failure the error is only logged, and jsonRequest keeps whatever keys were put
			// before it.
			Log.e(AirbiquityAPI.TAG, "JSONException in MenuItem#setJSONRequest: ", e);
		}
	}

	public JSONObject getJSONRequest() {
		return jsonRequest;
	}
}
