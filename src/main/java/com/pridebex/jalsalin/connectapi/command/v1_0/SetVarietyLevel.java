/*
 * Sets the variety level of the station currently playing and answers with a modal matching the
 * chosen level. parseParams reads an integer "level", and execute checks that it lies in 1 to 3.
 * It then applies the level to the current radio through VarietyReader.varietyFromInt and picks
 * one of three modal screens by the same number. The reply is synchronous.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Variety;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;
import com.pridebex.jalsalin.connectapi.command.modal.DiscoveryTunerFamiliar;
import com.pridebex.jalsalin.connectapi.command.modal.DiscoveryTunerMixed;
import com.pridebex.jalsalin.connectapi.command.modal.DiscoveryTunerMostDiscovery;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

public class SetVarietyLevel extends BaseAPICommand {
    private int varietyLevel;
    private CommandResponse mResponse;
    
    /**
     * Fails on null params, a missing "level" key, or any exception from getInt, such as a value
     * that cannot be read as an integer.
     */
    @Override public boolean parseParams(JSONObject params) {
        
        if (params == null) {
            return false;
        }
        
        try {
            if (params.has("level")) {
                varietyLevel = params.getInt("level");
            } else {
                Log.d(appLayer.getLogTag(),
                      "Required parameter " + "level" + " missing in " +
                              getClass().getName() + "#parseParams");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    @Override public GenericResponse execute() {
        mResponse = new CommandResponse();
        
        // varietyLevel defaults to 0 if parseParams never assigned it, so this range check also
        // rejects a command whose parameters were not parsed.
        if (varietyLevel < 1 || varietyLevel > 3) {
            return mResponse.setResponse(APICommandStatus.getInvalidParameter(apiVersion));
        }
        
        CustomStation station = singletonManager.getPlayerStateProvider().currentRadio();
        if(station == null) {
            // Without a current radio there is nothing to apply the level to, so the command fails
            // before any modal is built.
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }
        
        Variety newVariety = VarietyReader.varietyFromInt(varietyLevel);
        // setVariety is called only when the mapped value differs from the station's current one.
        if (newVariety != station.getVariety()) {
            station.setVariety(newVariety);
        }
        
        ModalScreen modal = null;
        
        // Level 1 maps to the familiar modal and 2 to mixed; 3, the only value left after the
        // range check, falls to most discovery.
        if (varietyLevel == 1) {
            modal = new DiscoveryTunerFamiliar();
        } else if (varietyLevel == 2) {
            modal = new DiscoveryTunerMixed();
        } else {
            modal = new DiscoveryTunerMostDiscovery();
        }
        return mResponse.setResponse(responseWithModal(apiVersion, modal.getJSONRequest()));
    }
}
