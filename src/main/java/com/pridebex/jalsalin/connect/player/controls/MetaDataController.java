/*
 * Shows three metadata lines and a buffering label on the player screen, refreshing them whenever
 * the metadata provider fires its update event. onOpen registers day/night text styles, draws once
 * and subscribes mOnMetadataChanged; onClose removes the styles and unsubscribes. Calls must pair
 * up, or the Runnable stays subscribed. update fills the lines from the provider and shows the
 * buffering label while playing and buffering. After a player error, mIsPlayerError turns update
 * into a no-op until onStateChanged sees playback again.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.view.View;
import android.widget.TextView;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.connect.PlayerUtils;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.LayoutConfigurationUtils;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

public class MetaDataController implements PlayerComponentController {
    private final TextView mMetaLine1;
    private final TextView mMetaLine2;
    private final TextView mMetaLine3;
    private final TextView mProgressText;
    private final PlayerMetadataProvider mPlayerMetadataProvider;

    /**
     * Held in a field so subscribe and unsubscribe receive the same instance.
     */
    private final Runnable mOnMetadataChanged = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private final View mParentView;
    private boolean mIsPlayerError;

    public MetaDataController(View parentView) {
        this(parentView,
                (TextView) parentView.findViewById(R.id.meta_line_1),
                (TextView) parentView.findViewById(R.id.meta_line_2),
                (TextView) parentView.findViewById(R.id.meta_line_3),
                (TextView) parentView.findViewById(R.id.progress_text),
                ConnectApplication.instance().getPlayerMetadataProvider());
    }

    protected MetaDataController(View parentView, TextView metaLine1, TextView metaLine2, TextView metaLine3, TextView progressText, PlayerMetadataProvider playerMetadataProvider) {
        mParentView = parentView;
        mMetaLine1 = metaLine1;
        mMetaLine2 = metaLine2;
        mMetaLine3 = metaLine3;
        mProgressText = progressText;
        mPlayerMetadataProvider = playerMetadataProvider;
        // Runs from the constructor, so the screen limits are applied before onOpen.
        init();
    }

    private void init() {
        LayoutConfigurationUtils.initPlayerScreenLimitation(mParentView, mMetaLine1, mMetaLine2, mMetaLine3);
    }

    @Override
    public void onOpen() {
        DayNightSwitcher.instance().addTextAppearance(mMetaLine1, DayNightResources.STATION_TEXT);
        DayNightSwitcher.instance().addTextAppearance(mMetaLine2, DayNightResources.SONG_TEXT);
        DayNightSwitcher.instance().addTextAppearance(mMetaLine3, DayNightResources.ARTIST_TEXT);
        DayNightSwitcher.instance().addTextAppearance(mProgressText, DayNightResources.BUFFERING_TEXT);
        update();
        mPlayerMetadataProvider.onUpdateEvent().subscribe(mOnMetadataChanged);
    }

    @Override
    public void onClose() {
        DayNightSwitcher.instance().removeTextAppearance(mMetaLine1);
        DayNightSwitcher.instance().removeTextAppearance(mMetaLine2);
        DayNightSwitcher.instance().removeTextAppearance(mMetaLine3);
        DayNightSwitcher.instance().removeTextAppearance(mProgressText);
        mPlayerMetadataProvider.onUpdateEvent().unsubscribe(mOnMetadataChanged);
    }

    public void update() {
        if (mIsPlayerError) {
            return;
        }

        updateCurrentMeta();

        if (PlayerManager.instance().getState().isPlaying() && PlayerUtils.isBuffering()) {
            showProgressText();
        } else {
            showMetaDataTexts();
        }
    }

    /**
     * Only clears the flag; nothing is redrawn until the next update call or metadata event.
     */
    public void onStateChanged() {
        if (mIsPlayerError && PlayerManager.instance().getState().isPlaying()) {
            mIsPlayerError = false;
        }
    }

    public void onPlayerError(final String errorMsg) {
        mIsPlayerError = true;
        mProgressText.setVisibility(View.GONE);
        mMetaLine2.setVisibility(View.VISIBLE);
        mMetaLine3.setText("");
        mMetaLine3.setVisibility(View.INVISIBLE);
        mMetaLine2.setText(errorMsg);
    }

    private void showProgressText() {
        mProgressText.setText(R.string.buffering);
        mProgressText.setVisibility(View.VISIBLE);
        mMetaLine2.setVisibility(View.GONE);
        mMetaLine3.setVisibility(View.INVISIBLE);
    }

    private void showMetaDataTexts() {
        mProgressText.setVisibility(View.GONE);
        mMetaLine2.setVisibility(View.VISIBLE);
        mMetaLine3.setVisibility(View.VISIBLE);
    }

    private void updateCurrentMeta() {
        // Reads keys line_1 to line_3 from the three-line metadata. The layout adjustment follows
        // setText because it acts on the lines after their new text is set.
        final DisplayMetadata metadata = mPlayerMetadataProvider.getDisplayMetadata(DisplayMetadata.LINE_TYPE_3_LINES_1);
        mMetaLine1.setText(metadata.get("line_1"));
        mMetaLine2.setText(metadata.get("line_2"));
        mMetaLine3.setText(metadata.get("line_3"));
        LayoutConfigurationUtils.adjustPlayerMetaLines(mParentView, mMetaLine1, mMetaLine2, mMetaLine3);
    }

}
