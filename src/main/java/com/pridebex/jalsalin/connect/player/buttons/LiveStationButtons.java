/*
 * Buttons for a live station: scan, thumbs and create station, with the fourth slot hidden and
 * left unwired. init sets labels and icons and wires only the three used buttons; update enables
 * each one from the player state and the current song metadata. Clicks are ignored while there is
 * no live station, and any handled click other than scan ends an active scan.
 */
package com.pridebex.jalsalin.connect.player.buttons;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.metadata.MetaData;

public class LiveStationButtons extends AbstractButtons {

    private ButtonView mScanButtonView;
    private ButtonView mThumbsButtonView;
    private ButtonView mCreateButtonView;
    private ButtonView mLastButtonView;

    public LiveStationButtons(ViewGroup parent) {
        super(parent);
        mScanButtonView = new ButtonView(R.id.player_btn_0);
        mThumbsButtonView = new ButtonView(R.id.player_btn_1);
        mCreateButtonView = new ButtonView(R.id.player_btn_2);
        mLastButtonView = new ButtonView(R.id.player_btn_3);
    }

    @Override
    public void init() {
        mScanButtonView.setVisibility(View.VISIBLE);
        mScanButtonView.setButtonIconRes(R.drawable.player_control_scan);
        mScanButtonView.setButtonText(R.string.scan_button);
        mScanButtonView.setEnabled(true);
        mScanButtonView.setSelected(false);

        mThumbsButtonView.setVisibility(View.VISIBLE);
        mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs);
        mThumbsButtonView.setButtonText(R.string.thumbs_button);
        mThumbsButtonView.setEnabled(true);
        mThumbsButtonView.setSelected(false);

        mCreateButtonView.setVisibility(View.VISIBLE);
        mCreateButtonView.setButtonIconRes(R.drawable.player_control_create);
        mCreateButtonView.setButtonText(R.string.create_station_button);
        mCreateButtonView.setEnabled(true);
        mCreateButtonView.setSelected(false);

        // The fourth slot is hidden and kept out of the click array below, so it never reaches
        // onButtonClick.
        mLastButtonView.setVisibility(View.GONE);

        initOnCickListener(new ButtonView[] {mScanButtonView, mThumbsButtonView, mCreateButtonView});
    }

    @Override
    public void update() {
        updateScanButton();
        updateThumbsButton();
        updateCreateButton();
        // Hidden again on each update so that nothing else can make it visible while this row is
        // shown.
        hideLastButton();
    }

    @Override
    protected void onButtonClick(ButtonView view) {
        // Every click is dropped while no live station is playing.
        if (getLiveStation() != null) {
            boolean handled = true;

            if (mScanButtonView == view) {
                // Scan uses the shared next action.
                onNextButtonClicked();
            } else if (mThumbsButtonView == view) {
                onThumbsButtonClicked();
            } else if (mCreateButtonView == view) {
                onCreateStationButtonClicked();
            } else {
                handled = false;
            }

            // Thumbs and create stop scanning, while the scan button itself does not, so it can
            // keep stepping through stations.
            if (handled) {
                if (view != mScanButtonView) {
                    mPlayerManager.stopScanStation();
                }
            }
        }
    }

    /**
     * When scan is not available only the enabled state changes, so the selected state keeps its
     * last value.
     */
    private void updateScanButton() {
        if (mPlayerManager.getState().hasScanAvailable()) {
            mScanButtonView.setEnabled(true);
            boolean isScanning = mPlayerManager.getState().isScanning();
            mScanButtonView.setSelected(isScanning);
        } else {
            mScanButtonView.setEnabled(false);
        }
    }

    private void updateThumbsButton() {
        LiveStation station = getLiveStation();
        MetaData meta = getMetaData();
        mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs);

        // A song id of 0 or less counts as no song, so the thumbs button is disabled then.
        if (station != null && meta != null && meta.getSongId() > 0) {
            mThumbsButtonView.setEnabled(true);
            MyLiveStationsManager manager = MyLiveStationsManager.instance();
            if (manager.isThumbedDownSong(station.getId(), meta.getSongId())) {
                mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs_down);
            } else if (manager.isThumbedUpSong(station.getId(), meta.getSongId())) {
                mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs_up);
            }
        } else {
            mThumbsButtonView.setEnabled(false);
        }
    }

    private void updateCreateButton() {
        MetaData meta = getMetaData();
        // A station can be created from either a song or an artist, so one positive id of either
        // kind is enough.
        if (meta != null && (meta.getSongId() > 0 || meta.getArtistId() > 0)) {
            mCreateButtonView.setEnabled(true);
        } else {
            mCreateButtonView.setEnabled(false);
        }
    }

    private void hideLastButton() {
        mLastButtonView.setVisibility(View.GONE);
    }
}
