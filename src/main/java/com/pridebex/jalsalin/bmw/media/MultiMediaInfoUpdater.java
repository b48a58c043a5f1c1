package com.pridebex.jalsalin.bmw.media;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWServiceScope;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

import javax.inject.Inject;

/**
 * Updates and synchronizes BMW Multimedia with the data provider.
 */
@BMWServiceScope
public class MultiMediaInfoUpdater {

    private static final String TAG = "MultiMediaInfoUpdater";

    private final PlayerMetadataProvider mPlayerMetadataProvider;
    private final ResourceUtil mResourceUtil;

    private PlayerApplication mPlayerApplication;
    private DisplayMetadata mDisplayMetadata;

    /**
     * Held in a field so stop() unsubscribes the very instance that start() subscribed.
     */
    private final Runnable mOnMetadataChanged = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    @Inject
    public MultiMediaInfoUpdater(@NonNull final PlayerMetadataProvider playerMetadataProvider,
                                 @NonNull final ResourceUtil resourceUtil) {
        super();
        mPlayerMetadataProvider = playerMetadataProvider;
        mResourceUtil = resourceUtil;
    }

    /**
     * Must run before any update, since update() uses mPlayerApplication. Pushes the current
     * metadata once before subscribing, so the car shows data even if no change event ever fires.
     */
    public void start(final PlayerApplication playerApplication) {
        mPlayerApplication = playerApplication;
        mPlayerApplication.setStatusBarText(mResourceUtil.getString(R.string.bmw_app_name));
        update();
        mPlayerMetadataProvider.onUpdateEvent().subscribe(mOnMetadataChanged);
    }

    /**
     * Keeps the cached metadata, so after a later start() the first update is skipped if nothing
     * changed meanwhile.
     */
    public void stop() {
        mPlayerMetadataProvider.onUpdateEvent().unsubscribe(mOnMetadataChanged);
    }

    private void update() {
        final DisplayMetadata updatedDisplayMetadata = mPlayerMetadataProvider.getDisplayMetadata(DisplayMetadata.LINE_TYPE_3_LINES_2);
        // Skips the car call when the metadata equals the last value pushed.
        if (updatedDisplayMetadata.equals(mDisplayMetadata)) {
            Log.d(TAG, "updateMetadata(): skip - no change");
            return;
        }
        mPlayerApplication.setMultimediaInfo(updatedDisplayMetadata.get("line_1"),
                                             updatedDisplayMetadata.get("line_2"),
                                             updatedDisplayMetadata.get("line_3"));
        // Cached only after the push, so if setMultimediaInfo throws, the next event tries again.
        mDisplayMetadata = updatedDisplayMetadata;
    }

}
