/*
 * Starts a new station built from whatever is currently playing, once the loader's audio-focus
 * check lets it run. createStation passes doCreateStation to runAfterAudioFocusValidation.
 * doCreateStation reads the shared PlayerManager state, tags analytics and picks the live-station
 * or custom-station path. The live path seeds from the metadata's song id, then its artist id, and
 * otherwise shows an error dialog. The custom path seeds from the current song. The state is read
 * only inside that callback, so it reflects the moment the callback runs.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.content.Context;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;

public class CreateStationController {

    private final Context mContext;
    private final PlayerManager mPlayerManager;
    private final RadioContentLoaderWithUI mRadioContentLoaderWithUI;
    private final SUIAnalyticsModel mAnalyticsModel;

    /**
     * Wires in the app-wide singletons; the protected constructor below takes the same
     * collaborators directly.
     */
    public CreateStationController(Context context) {
        this(context, PlayerManager.instance(), RadioContentLoaderWithUI.instance(), SUIAnalyticsModel.instance());
    }

    protected CreateStationController(Context context, PlayerManager playerManager, RadioContentLoaderWithUI radioContentLoaderWithUI, SUIAnalyticsModel analyticsModel) {
        mContext = context;
        mPlayerManager = playerManager;
        mRadioContentLoaderWithUI = radioContentLoaderWithUI;
        mAnalyticsModel = analyticsModel;
    }

    public void createStation() {
        mRadioContentLoaderWithUI.runAfterAudioFocusValidation(this::doCreateStation);
    }

    /**
     * A live station is checked first, so if both a live station and a custom radio are set, the
     * live path wins. With neither set, the IllegalStateException propagates out of whatever
     * invokes this callback.
     */
    private void doCreateStation() {
        if (mPlayerManager.getState().currentLiveStation() != null) {
            mAnalyticsModel.tagButtonCreateStation("Live");
            createFromLiveStation();

        } else if (mPlayerManager.getState().currentRadio() != null) {
            mAnalyticsModel.tagButtonCreateStation("Custom");
            createFromCustomStation();

        } else {
            throw new IllegalStateException("Can not create station from unknown sources");
        }
    }

    /**
     * If the radio or the song is missing, nothing happens and no dialog is shown, unlike the live
     * path.
     */
    private void createFromCustomStation() {
        final CustomStation customStation = mPlayerManager.getState().currentRadio();
        final Song song = mPlayerManager.getState().currentSong().orElse(null);

        if (customStation != null && song != null) {
            mRadioContentLoaderWithUI.addSongRadioWithExplicitContentCheck(song.getId(), true, mContext);
        }
    }

    /**
     * Ids of zero or below count as absent. For example, songId 0 with artistId 42 starts an
     * artist radio for 42, and songId 7 starts a song radio regardless of the artist id. With both
     * ids absent, or no station or metadata, the error dialog is shown.
     */
    private void createFromLiveStation() {
        final LiveStation station = mPlayerManager.getState().currentLiveStation();
        final MetaData metaData = mPlayerManager.getState().currentMetaData();

        if (station != null && metaData != null) {
            final long songId = metaData.getSongId();
            final long artistId = metaData.getArtistId();

            if (songId > 0) {
                mRadioContentLoaderWithUI.addSongRadioWithExplicitContentCheck(songId, true, mContext);

            } else if (artistId > 0) {
                mRadioContentLoaderWithUI.addArtistRadioWithExplicitContentCheck(artistId, true, mContext);

            } else {
                createDialog().build().show();
            }
        } else {
            createDialog().build().show();
        }
    }

    /**
     * Returns the builder rather than a dialog so callers do the build and show; only the
     * description text is set.
     */
    private CustomDialog.Builder createDialog() {
        return new CustomDialog.Builder(mContext)
                .setDescText(mContext.getString(R.string.create_custom_station_error_msg));
    }
}
