/*
 * Handles a v1.0 command that switches whether the location provider uses the home location for
 * nearby stations: parseParams reads the required boolean "value" into a field, and execute later
 * applies it and reports success.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

public class UseHomeLocationForStationsNearYou extends BaseAPICommand {
    private boolean useHomeLocation;
    private CommandResponse mResponse;

    @Override
    public boolean parseParams(JSONObject requestJson) {
        if (requestJson == null) {
            return false;
        } else {
            try {
                // A missing "value" key is logged and rejected; a present but non-boolean value
                // makes getBoolean throw, and the catch below turns that into false.
                if (!requestJson.has("value")) {
                    Log.d(appLayer.getLogTag(), "Required parameter value missing in " + this.getClass().getName() + "#parseParams");
                    return false;
                }
                this.useHomeLocation = requestJson.getBoolean("value");
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();
        Boolean isHomeLocationForStationsNearYou = singletonManager.getLocationProvider().isHomeLocationForStationsNearby();
        // The provider is written only when its stored setting differs, so sending the same value
        // again leaves it untouched; success is returned either way.
        if (isHomeLocationForStationsNearYou != useHomeLocation) {
            singletonManager.getLocationProvider().setHomeLocationForStationsNearby(useHomeLocation);
        }
        return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
    }
}
