/*
 * Loads the catalog artwork of the song now playing through the inherited loadImage. It does so
 * only while the player reports a current radio and the current track carries a song. Otherwise
 * nothing is loaded and any earlier request is left running.
 */
package com.pridebex.jalsalin.utils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;

public abstract class CustomStationAVRCPImage extends AVRCPImage {

	public void changeCustomStationSongImage() {
		final CustomStation station = PlayerManager.instance().getState().currentRadio();
		if (station != null) {
			final Optional<Song> song = PlayerManager.instance().getState().currentTrack().flatMap(Track::getSong);
			if (song.isPresent()) {
				loadImage(new CatalogResource.Track(song.get().getId()));
			}
		}
	}
}
