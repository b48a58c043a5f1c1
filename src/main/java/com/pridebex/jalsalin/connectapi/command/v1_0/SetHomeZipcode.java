/*
 * Handles a request to set the user's home zipcode. parseParams stores the "zipcode" string, and
 * execute compares it case-insensitively with the home zipcode already held by the location
 * provider. When they differ, or none is stored, it looks up cities by zipcode asynchronously and
 * stores the first match and the zipcode as the home location. It then returns a pending response
 * at once and finishes later through notifyComplete. When they match, it answers synchronously
 * with the current home city's name, and both paths build the same JSON shape through
 * buildJSONResponse.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetHomeZipcode extends BaseAPICommand {
    private String zipcode;
    private CommandResponse mResponse;
    
    /**
     * Returns false for null params, a missing "zipcode" key, or any exception while reading it;
     * only a true result leaves zipcode assigned for execute.
     */
    @Override public boolean parseParams(JSONObject params) {
        if( params == null ) {
            return false;
        }
        
        try {
            if (params.has("zipcode")) {
                zipcode = params.getString("zipcode");
                
            } else {
                Log.d(appLayer.getLogTag(), "Required parameter " + "zipcode" +
                                            " missing in " + getClass().getName() + "#parseParams");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    @Override public GenericResponse execute() {
        mResponse = new CommandResponse();
        
        // zipcode stays null if parseParams never ran or failed before assignment, so execute
        // reports an invalid parameter instead of starting a lookup.
        if(zipcode == null) {
            return mResponse.setResponse(APICommandStatus.getInvalidParameter(apiVersion));
        }
        
        String homeLocationZipCode = singletonManager.getLocationProvider().getHomeLocationZipCode();
        // Starts as true so that with no stored home zipcode a lookup always happens; with stored
        // "10001" and requested "10001", compareToIgnoreCase gives 0 and the lookup is skipped.
        Boolean fetchZipcode = true;
        
        if(homeLocationZipCode != null) {
            fetchZipcode = homeLocationZipCode.compareToIgnoreCase(zipcode) != 0;
        }
        
        // If the zipcodes do not match then update it
        // Get city from the zipcode
        if(fetchZipcode) { 
            mIheartFacade.getIHRCityByZipcode(zipcode, new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {
                @Override 
                public void onResult(List<IHRCity> cityList) {
                    
                    // A null result is treated like an empty list, so both fall through to the
                    // command-failed reply below.
                    if(cityList == null) {
                        cityList = new ArrayList<IHRCity>();
                    }
                    
                    if(cityList.size() > 0) {
                        // Only the first city returned for the zipcode is used; any further
                        // matches are ignored.
                        IHRCity city = cityList.get(0);
                        singletonManager.getLocationProvider().setHomeLocation(city);
                        // The location provider is updated only on a successful match, city first
                        // and then zipcode, so an empty result or connection error leaves the
                        // stored home location as it was.
                        singletonManager.getLocationProvider().setHomeLocationZipCode(zipcode);
                        
                        JSONObject jsonObject = buildJSONResponse(city.getName());
                        
                        if(jsonObject != null) {
                            notifyComplete(jsonObject);
                        }
                        else {
                            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                        }
                    }
                    else {
                        notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                    }
                }
                
                @Override
                public void onError(ConnectionError e) {
                    Log.e(appLayer.getLogTag(),
                            "Caught connection error in SetHomeZipcode#execute() connection_error: " +e.message());
                    notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                }
            });
            
            // The caller gets only a pending status here; the real reply arrives later through
            // notifyComplete in onResult or onError.
            return mResponse.setStatusPending(true);
        }
        // Return the current city
        else {
            // Zipcode unchanged: no network call is made, and the reply uses the home city the
            // location provider already holds.
            JSONObject jsonObject = buildJSONResponse(singletonManager.getLocationProvider().getHomeCity().getName());
            
            if(jsonObject != null) {
                return mResponse.setResponse(jsonObject);
            }
            else {
                return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            }
        }
    }
    
    /**
     * Builds {zipcode, city, errors: null, ihrcp: apiVersion} from the zipcode field and the given
     * city name; returns null if a put throws, which both callers turn into a command-failed
     * status.
     */
    private JSONObject buildJSONResponse(String city){
        JSONObject jsonObject = new JSONObject();
        
        try {
            jsonObject.put("zipcode", zipcode);
            jsonObject.put("city", city);
            jsonObject.put("errors", JSONObject.NULL);
            jsonObject.put("ihrcp", apiVersion);
            return jsonObject;
        }
        catch(JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONExcpetion caught in SetHomeZipcode command", e);
            return null;
        }
        
    }
}
