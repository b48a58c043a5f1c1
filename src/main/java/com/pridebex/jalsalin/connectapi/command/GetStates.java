/*
 * Builds the state list for this command from the cities that the location provider returns.
 * execute creates a pending response and calls loadStates, which asks the provider for cities with
 * two callbacks. On success, setStates collects each city's state, drops id 0 and repeats, sorts
 * the states by name, and passes the JSON from generateJSONOutput to handleResult. handleResult
 * completes with that JSON, or with commandFailed when it is null. The failure callback completes
 * with commandFailed directly.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * GetStates
 * implementation of IHRCommand interface
 * This class is used for getting all the states
 * 
 */
public class GetStates extends BaseAPICommand {

	private CommandResponse mResponse;
	private ArrayList<IHRState> stateList;
	private Set<IHRState> stateSet;
	
	/**
	 * execute 
	 * builds a Command Response obj to be returned asynchronously
	 * <p>
	 * pagination is not handled
	 * </p>
	 * 
	 */
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		loadStates();
		return mResponse.setStatusPending(true);
	}

	/**
	 * Returns a new list so callers can reorder or trim it without touching stateList; it is empty
	 * when setStates has not run or received null cities.
	 */
	protected ArrayList<IHRState> cloneStateList() {
		if (stateList != null)
			return new ArrayList<IHRState>(stateList);
		else
			return new ArrayList<IHRState>();
	}

	/**
	 * loadStates method
	 * loads the list of states into stateList so it can be manipulated later
	 */
	private void loadStates() {
		singletonManager.getLocationProvider().getCities(
            cities -> setStates(cities),
            ()->notifyComplete(APICommandStatus.getCommandFailed(apiVersion))
		);
	}

	@Override
	protected void handleResult(JSONObject result) {
		if (result != null) {
			// A null result means generateJSONOutput logged a JSONException and gave up.
			notifyComplete(result);
		} else{
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	}

	protected void setStates(List<IHRCity> ihrCities){
		stateSet = new LinkedHashSet<IHRState>();
		if (ihrCities != null) {
			for(IHRCity city: ihrCities) {
				IHRState state = city.getState();
				// LinkedHashSet keeps first-seen order, and contains uses IHRState equality, so
				// many cities in one state add that state once.
				if(state.getId() != 0 && !stateSet.contains(state)){
					stateSet.add(state);
				}
			}

			stateList = new ArrayList<IHRState>();
			stateList.addAll(stateSet);
			// Collator compares names by the default locale's rules rather than raw character
			// codes.
			Collections.sort(stateList, (s1, s2) -> Collator.getInstance().compare(s1.getName(), s2.getName()));
		}
		// With null cities, stateList keeps its previous value, which is null on a first run, so
		// the response carries an empty states array.
		handleResult(generateJSONOutput());
	}
	
	private JSONObject generateJSONOutput() {
		JSONObject apiResponse = new JSONObject();
		JSONArray states = new JSONArray();
		if (stateList != null) {
			for (IHRState ihrState : stateList) {
				JSONObject object = new JSONObject();
				try {
					// The numeric id is written as a string.
					object.put("id", Integer.toString(ihrState.getId()));
					object.put("name", ihrState.getName());
					object.put("abbreviation", ihrState.getAbbreviation());
					states.put(object);
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(), "JSONException in GetStatesCommand generateJSONOutput(): ", e);
					return null;
				}
			}
		}
		try {
			apiResponse.put("states", states);
			apiResponse.put("errors", JSONObject.NULL);
			apiResponse.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in GetStatesCommand generateJSONOutput(): ", e);
			return null;
		}
		return apiResponse;
	}
}
