/*
 * Builds a two-entry location settings menu and returns it synchronously as JSON. buildMenu
 * rebuilds menuItems from the location provider on every call, so the labels reflect the current
 * zipcode and toggle state. execute then serialises each item through getJSONRequest into a "menu"
 * array, alongside null errors and the API version.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.component.MenuItem;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetLocationMenu extends BaseAPICommand {
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();
    private CommandResponse mResponse;
    
    /**
     * Clears the list first so repeated execute calls on one instance don't accumulate entries;
     * positions start at 0, giving the zipcode entry 0 and the toggle entry 1.
     */
    private void buildMenu() {
        menuItems.clear();
        Integer position = 0;
        
        String zipCode = singletonManager.getLocationProvider().getHomeLocationZipCode();
        Boolean useHomeLocation = singletonManager.getLocationProvider().isHomeLocationForStationsNearby();
        // The toggle label ends in "(On)" or "(Off)" according to the provider's current setting.
        StringBuilder nearbyText = new StringBuilder("Always Use Home Location For Stations Near You ")
                                    .append(useHomeLocation?"(On)":"(Off)");
        StringBuilder setHomeZipCode = new StringBuilder("Set Home Zipcode");
        // With a stored zipcode of "10001" the label reads "Set Home Zipcode (10001)"; with none
        // it stays "Set Home Zipcode".
        if(zipCode != null) {
            setHomeZipCode.append(" (");
            setHomeZipCode.append(zipCode);
            setHomeZipCode.append(")");
        }
        
        menuItems.add(new MenuItem( "set_home_zipcode_menu", setHomeZipCode.toString(),
                                    position++, "setHomeZipcode"));
        
        menuItems.add(new MenuItem( "use_home_location_for_station_near_you_menu", nearbyText.toString(),
                                    position++, "useHomeLocationForStationsNearYouMenu"));
    }
    
    @Override public GenericResponse execute() {
        mResponse = new CommandResponse();
        buildMenu();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        
        // Items are appended in list order, so the array order matches the position values
        // assigned in buildMenu.
        for(MenuItem item : menuItems) {
            JSONObject itemJson = item.getJSONRequest();
            jsonArray.put(itemJson);
        }
        
        try {
            jsonObject.put("menu", jsonArray);
            jsonObject.put("errors", JSONObject.NULL);
            jsonObject.put("ihrcp", apiVersion);
        }
        catch(JSONException e) {
            // Any JSON failure replaces the whole menu with a command-failed status rather than a
            // partial menu.
            Log.e(appLayer.getLogTag(), "JSONException in SetLocationMenu Command: ", e);
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }
        return mResponse.setResponse(jsonObject);
    }
}
