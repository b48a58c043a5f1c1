/*
 * For non-reduced profiles, replaces the genre station response with one that turns the station
 * list into a menu before the menu filter and transform run; reduced profiles keep the parent's
 * plain list. handleTitle writes the genre name into the response, which the parent leaves
 * untitled.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

/**
 * Returns the live stations of a genre as a menu, unless the profile is reduced.
 */

public class GetLiveStationsByGenreMenuAdapter extends GetLiveStationsByGenre {

	private static String TAG = "GetLiveStationsByGenreMenuAdapter";

	@Override
	public void handleTitle(String title) {
		responseModel.setTitle(title);
	}

	@Override
	public void initCommandResponse() {
		// Checked when the response is created, so the profile in effect at execution picks the
		// format.
		if (appLayer.getProfile().isReduced()) {
			super.initCommandResponse();
		} else {
			setCommandResponse(new CommandResponse(appLayer.getProfile()) {
				@Override
				public void preTransform() {
					GetLiveStationsByGenreMenuAdapter.this.liveStationListAsMenu();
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
