/*
 * Answers a request for the cities of one state as JSON. parseParams must succeed first, because
 * it stores the required stateId that setCities filters on. execute then returns a pending
 * response at once and asks the location provider for every city. When the provider calls back,
 * setCities keeps the matching cities, sorts them by name and passes the built JSON to
 * handleResult. handleResult completes the command with that JSON, or with a command-failed
 * status.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCitiesByState extends BaseAPICommand {

    /**
     * Set only by parseParams, so it stays 0 if execute runs without a successful parse.
     */
    protected int mStateId;
    private CommandResponse mResponse;
    private List<IHRCity> mCityList;

    @Override
    public boolean parseParams(final JSONObject params) {
        boolean success = true;
        if(params != null){
            try{
                if (params.has("stateId")) {
                    mStateId = params.getInt("stateId");
                }
                else {
                    success = false;
                    Log.d(appLayer.getLogTag(),"Required parameter stateId missing in " +
                            this.getClass().getName() + "#parseParams");
                }
            }catch (JSONException e) {
                success = false;
            }
        }
        else{
            success = false;
        }
        return success;
    }

    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();

        getCities();
        return mResponse.setStatusPending(true);
    }

    private void getCities() {
        // The success callback receives the full city list, and the filtering by state happens in
        // setCities. The failure callback completes the command with command-failed.
        singletonManager.getLocationProvider().getCities(this::setCities,
                () -> notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion)));
    }

    @Override
    protected void handleResult(final JSONObject result) {

        if(result != null){
            notifyComplete(result);
        }
        else{
            notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
        }
    }

    private void setCities(final List<IHRCity> cityList) {

        mCityList = new ArrayList<IHRCity>();

        // A null list is treated as empty, so the result is an empty "cities" array rather than a
        // failure.
        for (IHRCity city : cityList == null ? new ArrayList<IHRCity>() : cityList) {
            // Example: with mStateId 5 and cities in states 5, 7 and 5, the two cities in state 5
            // are kept.
            if (city.getState().getId() == mStateId) {
                mCityList.add(city);
            }
        }

        // Collator orders names by the default locale's rules rather than by raw char codes.
        Collections.sort(mCityList, (city1, city2) -> Collator.getInstance().compare(city1.getName(), city2.getName()));
        handleResult(generateJSONOutput());
    }

    private JSONObject generateJSONOutput() {

        JSONObject jsonOutput = new JSONObject();
        JSONArray jsonStateArray = new JSONArray();

        JSONObject jsonState;

        for(IHRCity city : mCityList){

            jsonState = new JSONObject();

            try {
                // Ids are sent as strings, so 42 becomes "42".
                jsonState.put("id", Integer.toString(city.getId()));
                jsonState.put("name", city.getName());
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(),
                        "JSON Exception in GetCitiesByState#generateJSONOutput(): ", e);
                // One failed entry drops the whole output, and handleResult then reports
                // command-failed.
                return null;
            }
            jsonStateArray.put(jsonState);
        }

        try {
            jsonOutput.put("cities", jsonStateArray);
            jsonOutput.put("errors", JSONObject.NULL);
            jsonOutput.put("ihrcp", this.apiVersion);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(),
                    "JSON Exception in GetCitiesByState#generateJSONOutput(): ", e);
            return null;
        }

        return jsonOutput;
    }
}
