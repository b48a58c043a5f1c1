package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

/**
 * Returns a genre's top artists as a titled menu, unless the profile is reduced.
 */
public class GetFeaturedArtistsByGenreMenuAdapter extends GetFeaturedArtistsByGenre {

	private static String TAG = "GetFeaturedArtistsByGenreMenuAdapter";


	@Override
	public void initCommandResponse() {
		// Reduced profiles keep the parent's plain artist-list response.
		if(appLayer.getProfile().isReduced()){
			super.initCommandResponse();
			return;
		}
		/**
		 * Override transform to turn response into a menu
		 */
		setCommandResponse(new CommandResponse(appLayer.getProfile()) {
			@Override
			public void preTransform() {
				// Turns the artist list into a menu, so the menu filter and transform have items
				// to work on.
				GetFeaturedArtistsByGenreMenuAdapter.this.artistListAsMenu();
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

	@Override
	public void handleTitle(String title) {
		// Called before the artist request, so the response carries the genre title even on the
		// error and no-artists paths.
		responseModel.setTitle(title);
	}
}
