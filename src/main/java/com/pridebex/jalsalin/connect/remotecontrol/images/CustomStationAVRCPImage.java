/*
 * Shows the catalog image of the song now playing on a custom radio.
 */
package com.pridebex.jalsalin.connect.remotecontrol.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.jalsalin.functional.Receiver;

public class CustomStationAVRCPImage extends AVRCPImage {

    public CustomStationAVRCPImage(Context context, Receiver<Bitmap> onImage) {
        super(context, onImage);
    }

    public void changeCustomStationSongImage() {
        // Nothing is loaded unless a custom radio is current and its current track has a song. The
        // song's id selects the catalog image.
        if (PlayerManager.instance().getState().currentRadio() != null) {
            PlayerManager.instance().getState().currentTrack().ifPresent(track -> {
                track.getSong().ifPresent(song -> loadImage(CatalogImageFactory.forTrack(song.getId())));
            });
        }
    }
}
