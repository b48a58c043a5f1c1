/*
 * Shows the artwork of the show behind the current talk episode. Without a current talk station or
 * a current episode, nothing is loaded.
 */
package com.pridebex.jalsalin.connect.remotecontrol.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.jalsalin.functional.Receiver;

public class TalkStationAVRCPImage extends AVRCPImage {

    public TalkStationAVRCPImage(final Context context, final Receiver<Bitmap> onImage) {
        super(context, onImage);
    }

    public void changeEpisodeImage() {
        final TalkStation station = PlayerManager.instance().getState().currentTalk();

        if (station != null) {
            // The seed theme and seed show are read only for the debug log. The image is chosen by
            // the episode's show id alone.
            final String seedTheme = station.getSeedTheme();
            final String seedShow = station.getSeedShow();

            PlayerManager.instance().getState().currentEpisode().ifPresent(episode -> {
                loadImage(CatalogImageFactory.forShow(episode.getShowId()));
                Log.d(tag(), "episode id: " + episode.getShowId());
                Log.d(tag(), "seedTheme: " + seedTheme);
                Log.d(tag(), "seedShow: " + seedShow);
            });
        }
    }
}
