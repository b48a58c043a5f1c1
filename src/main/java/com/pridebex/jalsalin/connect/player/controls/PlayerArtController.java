/*
 * Shows cover art in the player's square image view. For live radio it shows the current
 * metadata's track art, or else the artist art, or else the station logo. For custom stations it
 * shows the current song's track art, and for episodes the show art. When displayLiveLogo is asked
 * to delay, it shows the logo and arms a main-thread timer. While that timer is set, displayLive
 * returns without changing anything, so metadata art cannot replace the logo early. After 5000 ms
 * the timer clears itself and calls displayLive. Every image goes through displayCoverImage, which
 * rounds its corners and stores the view's width in a static field.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.view.View;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.newimages.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.pridebex.jalsalin.utils.newimages.widget.LazyLoadImageView;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

public class PlayerArtController {

    public static final int DEFAULT_IMAGE_ID = R.drawable.default_card_icon;
    /**
     * How long the station logo stays up before the timer hands over to displayLive.
     */
    public static final long STATION_LOGO_DISPLAY_TIME_MILLIS = 5000;
    /**
     * Static and rewritten on every displayCoverImage call with the view's current width. It is 0
     * if the view has not been laid out yet.
     */
    public static int COVER_IMAGE_WIDTH;
    private View mParentView;
    private SquareImageView mCoverImage;
    /**
     * Non-null only while a logo delay is pending; displayLive uses it as a lock.
     */
    private MainThreadTimer mDelayTimer;

    public PlayerArtController(View rootView) {
        mParentView = rootView;

        init();
    }

    private void init() {
        mCoverImage = (SquareImageView) mParentView.findViewById(R.id.cover_image);

        // Drawable shown when no requested image is available.
        mCoverImage.setDefault(DEFAULT_IMAGE_ID);
    }

    /**
     * Cancelling and nulling the timer also releases the lock that displayLive checks.
     */
    public void cancelMetaDataTimer() {
        if (mDelayTimer != null) {
            mDelayTimer.cancel();
            mDelayTimer = null;
        }
    }

    /**
     * Does nothing when no live station is current. With a delay, any earlier timer is cancelled
     * first so only one is ever pending.
     */
    public void displayLiveLogo(boolean delayForArtToBeDownloaded) {
        final LiveStation liveStation = PlayerManager.instance().getState().currentLiveStation();
        if (liveStation != null) {
            final Image stationLogo = CatalogImageFactory.logoFor(liveStation);
            displayCoverImage(stationLogo);

            // If we display the station logo, we'll want to display something else in a while
            if (delayForArtToBeDownloaded) {
                cancelMetaDataTimer();

                mDelayTimer = new MainThreadTimer(() -> {
                    // The field must be nulled before calling displayLive; otherwise displayLive
                    // would still see the timer and return at once.
                    cancelMetaDataTimer();
                    displayLive();
                });
                mDelayTimer.runAfter(STATION_LOGO_DISPLAY_TIME_MILLIS);
            }
        }
    }

    public void displayLive() {
        // If we are waiting for artwork, don't change it out from under ourself.
        if (mDelayTimer != null) {
            return;
        }

        final MetaData metaData = PlayerManager.instance().getState().currentMetaData();

        if (metaData != null) {
            Image coverArtImage = null;

            // A song id wins over an artist id, and ids of 0 or less count as missing. For
            // example, songId 0 with artistId 42 gives artist art, and both at 0 falls back to the
            // logo.
            if (metaData.getSongId() > 0) {
                coverArtImage = CatalogImageFactory.forTrack(metaData.getSongId());
            } else if (metaData.getArtistId() > 0) {
                coverArtImage = CatalogImageFactory.forArtistNonCircle(metaData.getArtistId());
            }

            if (coverArtImage != null) {
                displayCoverImage(coverArtImage);
            } else {
                // Passes false so the fallback logo does not arm another timer, which would loop
                // back here.
                displayLiveLogo(false);
            }
        } else {
            displayLiveLogo(false);
        }
    }

    public void displayCustom() {
        // If there is no current song, nothing is requested and the previous image stays.
        PlayerManager.instance().getState().currentSong().ifPresent(song -> {
            displayCoverImage(CatalogImageFactory.forTrack(song.getId()));
        });
    }

    public void displayTalk() {
        // If there is no current episode, nothing is requested and the previous image stays.
        PlayerManager.instance().getState().currentEpisode().ifPresent(episode -> {
            displayCoverImage(CatalogImageFactory.forShow(episode.getShowId()));
        });
    }

    private void displayCoverImage(Image coverArtImage) {
        // The corner radius comes from a dimension resource, already converted to pixels.
        int borderRadius = mCoverImage.getContext().getResources().getDimensionPixelSize(R.dimen.menu_card_radius);
        LazyLoadImageView.ResizeableImage resizeable = new LazyLoadImageView.ResizeableImage(coverArtImage, ImageUtils.roundCorners(borderRadius));
        mCoverImage.setRequestedImage(resizeable);
        COVER_IMAGE_WIDTH = mCoverImage.getWidth();
    }
}
