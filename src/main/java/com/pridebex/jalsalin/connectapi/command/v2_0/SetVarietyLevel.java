/*
 * Changes the variety setting of the custom radio that is playing and answers with a modal that
 * matches the chosen level. parseParams only reads the integer "level". The 1..3 range is enforced
 * in execute, before any station is touched.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Variety;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

public class SetVarietyLevel extends V2APICommand {

    /**
     * Stays 0 until parseParams reads it, and 0 fails the range check in execute.
     */
    private int varietyLevel;

    // 1 = familiar; 2 = mixed; 3 = most discovery

    private ModalManager mModalManager;

    public  boolean parseParams(JSONObject params ){
        if (params == null)
            return false;
        try {

            if (params.has("level")){
                // Any failure here, caught as a general Exception, fails parsing.
                varietyLevel = params.getInt("level");
            } else {
                Log.d(appLayer.getLogTag(), "Required parameter level missing in "+this.getClass().getName()+"#parseParams");
                return false;
            }

        }
        catch (Exception e){
            return false;
        }

        return true;

    }

    public GenericResponse execute(){
        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter(){
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform(){
                getFilterUtil().transformModal();
            }

        };

        // Out-of-range levels such as 0 or 4 get the invalid-parameter status, with no modal and
        // no change to the station.
        if (!(varietyLevel <= 3 && varietyLevel >= 1)){
            responseModel.setStatus(StatusManager.getInvalidParameter());
            return commandResponse.setResponse(responseModel);
        }
        CustomStation customStation = singletonManager.getPlayerStateProvider().currentRadio();
        // A null currentRadio means no custom station is playing, so there is nothing to adjust.
        if (customStation == null) {
            responseModel.setStatus(StatusManager.getCommandFailed());
            return commandResponse.setResponse(responseModel);
        }

	  Variety newVariety = VarietyReader.varietyFromInt(varietyLevel);
        Variety currentVariety = customStation.getVariety();
        // Listeners are notified only when the variety actually changes; choosing the current
        // level still succeeds and still shows the modal.
        if (newVariety != currentVariety) {
            customStation.setVariety(newVariety);
            notifyPlayerStateChanged();
        }
        // The modal follows the requested level, not whether a change happened, and level 3 falls
        // to the final branch.
        if (varietyLevel == 1) {
            responseModel.setModalScreen(mModalManager.discoveryTunerFamiliarModal());
        } else if(varietyLevel == 2) {
            responseModel.setModalScreen(mModalManager.discoveryTunerMixedModal());
        } else{
            responseModel.setModalScreen(mModalManager.discoveryTunerMostDiscoveryModal());
        }

        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        return commandResponse.setResponse(responseModel);

    }
}
