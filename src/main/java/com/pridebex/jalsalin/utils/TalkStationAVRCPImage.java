package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;

public abstract class TalkStationAVRCPImage extends AVRCPImage {

	/**
	 * Artwork is only requested while a talk station is playing and it has a current episode;
	 * the episode's show image is sent.
	 */
	public void changeEpisodeImage() {
		final TalkStation station = PlayerManager.instance().getState().currentTalk();
		if (station != null) {
			PlayerManager.instance().getState().currentEpisode()
					.ifPresent(episode -> loadImage(new CatalogResource.Show(episode.getShowId())));
		}
	}
}
