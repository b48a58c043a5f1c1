/*
 * Player view that can lay an alert's text over the normal track metadata. Each updateMetadata
 * call caches the latest metadata, image and duration, but while an alert is showing the parent
 * view receives the alert's display metadata instead, with the cached image and duration still
 * passed through. Dismissing the matching alert posts a restore of the cached metadata to a
 * handler, and exiting the view clears all cached state.
 */
package com.jalsalin.mbs.alert;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Pair;

import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.view.player.PlayerPresenter;
import com.jalsalin.mbs.view.player.PlayerViewAdapter;
import com.jalsalin.mbs.view.player.PlayerViewImpl;
import com.jalsalin.mbs.view.player.controls.ControlsView;
import com.jalsalin.threading.CTHandler;

public class AlertDecoratorPlayerView extends PlayerViewImpl {


    /**
     * The alert that is showing, paired with its display wrapper; null when no alert is showing,
     * which is what isShowingAlert tests.
     */
    private Pair<Alert, AlertDisplayMetadata> mAlertData;
    private DisplayMetadata mDisplayMetadata;
    private Bitmap mImage;
    /**
     * Last duration received; reset sets it to -1.
     */
    private long mDuration;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;


    public AlertDecoratorPlayerView(@NonNull String id,
                                    @NonNull MediaSessionManagerProvider mediaSessionManagerProvider,
                                    @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                                    @NonNull PlayerPresenter presenter,
                                    @NonNull MediaSessionCompat mediaSession,
                                    @NonNull ControlsView controlsView,
                                    @NonNull PlayerViewAdapter playerViewAdapter,
                                    @NonNull MbsAnalyticsModel mbsAnalyticsModel) {
        super(id, mediaSessionManagerProvider, mediaBrowserConfigFactory,
                presenter, mediaSession, playerViewAdapter, controlsView, mbsAnalyticsModel);
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
    }

    public void showAlert(Alert alert) {
        // Replaces any alert already showing; the earlier one is dropped without first restoring
        // track metadata.
        mAlertData = Pair.create(alert, new AlertDisplayMetadata(alert, mMediaBrowserConfigFactory));
        // Calls the parent directly so mDisplayMetadata keeps the track data for a later restore;
        // the last cached image and duration go along unchanged.
        super.updateMetadata(mAlertData.second, mImage, mDuration);
    }


    public void dismissAlert(Alert alert) {
        // Clears only when nothing is showing or the given alert is the very one shown (reference
        // comparison), so a late dismiss for an alert that showAlert has already replaced leaves
        // the newer alert in place.
        if (mAlertData == null || mAlertData.first == alert) {  //In case alert was changed
            mAlertData = null;

            // restore the last known metadata once no alert is showing
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked again when the posted runnable runs, because showAlert may have set
                    // a new alert or onExit may have cleared the metadata in between; in either
                    // case nothing is restored.
                    if (mAlertData == null && mDisplayMetadata != null) {
                        // Goes through this class's updateMetadata, which caches the same values
                        // again and, with no alert showing, passes them to the parent.
                        updateMetadata(mDisplayMetadata, mImage, mDuration);

                    }
                }
            };
            CTHandler.get().post(runnable);
        }
    }

    private boolean isShowingAlert() {
        return mAlertData != null;
    }

    @Override
    public void updateMetadata(DisplayMetadata displayMetadata, Bitmap image, long duration) {
        // Caching comes before the branch, so track data that arrives during an alert is the data
        // restored once the alert is dismissed.
        mDisplayMetadata = displayMetadata;
        mImage = image;
        mDuration = duration;
        if (isShowingAlert()) {
            super.updateMetadata(mAlertData.second, image, duration);
        } else {
            super.updateMetadata(mDisplayMetadata, image, duration);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onExit() {
        super.onExit();
        // After the reset, the next entry starts with no alert and nothing to restore, and a
        // restore runnable still pending finds mDisplayMetadata null and does nothing.
        reset();
    }

    private void reset() {
        mAlertData = null;
        mDisplayMetadata = null;
        mImage = null;
        mDuration = -1;
    }
}
