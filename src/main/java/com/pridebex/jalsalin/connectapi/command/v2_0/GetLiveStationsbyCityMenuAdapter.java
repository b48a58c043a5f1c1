/*
 * For non-reduced profiles, replaces the city station response with one that converts the station
 * list into a menu before the menu filter and transform; reduced profiles use the parent's list
 * response. handleTitle puts the "City, State" title into the response model.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

/**
 * Returns the live stations of a city as a menu, unless the profile is reduced.
 */

public class GetLiveStationsbyCityMenuAdapter extends GetLiveStationsByCity {

	private static String TAG = "GetLiveStationsbyCityMenuAdapter";

	@Override
	public void handleTitle(String title) {
		// The parent's handleTitle does nothing, so the title comes only from the next line.
		super.handleTitle(title);
		responseModel.setTitle(title);
	}

	@Override
	public void initCommandResponse() {
		// Chosen when the response is created, so the profile at execution time decides between
		// list and menu.
		if (appLayer.getProfile().isReduced()) {
			super.initCommandResponse();
		} else {
			setCommandResponse(new CommandResponse(appLayer.getProfile()) {
				@Override
				public void preTransform() {
					GetLiveStationsbyCityMenuAdapter.this.liveStationListAsMenu();
				}

				@Override
				public void filter() {
					getFilterUtil().filterMenu();
				}

				@Override
				public void transform() {
					getFilterUtil().transformMenu();
				}
			});
		}
	}

}
