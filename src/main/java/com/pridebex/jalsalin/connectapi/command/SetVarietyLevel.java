/*
 * Sets the variety of the current custom station. parseParams only reads the integer level, and
 * execute enforces the 1 to 3 range, answering invalid parameter outside it and command failed
 * when no station is current. The level is mapped to a Variety through VarietyReader before it is
 * applied.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Variety;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

/**
 * Changes the variety level of the current custom station.
 * Requires: int level from 1 to 3
 */
public class SetVarietyLevel extends BaseAPICommand {

	private CommandResponse mResponse;
	
	/**
	 * Stays 0 if parseParams never set it, and execute rejects 0 as out of range.
	 */
	private int varietyLevel;

	@Override
	public boolean parseParams(JSONObject params) {
		if (params == null){
			return false;
		}
		try{
			if (!params.has("level")){
				Log.d(appLayer.getLogTag(), "Required parameter level missing in " + this.getClass().getName() + "#parseParams");
				return false;
			}
			
			varietyLevel = params.getInt("level");
		} catch( Exception e ) {
			return false;
		}
		return true;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		if( varietyLevel < 1 || varietyLevel > 3 ) {
			return mResponse.setResponse(APICommandStatus.getInvalidParameter(apiVersion));
		}
		
		CustomStation station = singletonManager.getPlayerStateProvider().currentRadio();
		if (station == null){
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}

		Variety variety = VarietyReader.varietyFromInt(varietyLevel);
		// The setter is called only when the mapped variety differs from the station's current
		// one, so sending the same level twice changes nothing the second time.
		if (variety != station.getVariety()){
			station.setVariety(variety);
		}
		
		
		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}


}
