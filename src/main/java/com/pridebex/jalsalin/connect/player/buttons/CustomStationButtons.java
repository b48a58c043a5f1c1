/*
 * Four buttons for a custom station: skip, thumbs, create station and a discovery button whose
 * icon reflects the station's variety. The constructor loads the variety icons once and binds the
 * four views by id. init sets fixed labels, icons and the click wiring; update then adjusts
 * enabled states and icons from the current station and song. When explicit content is off, every
 * click runs the default explicit-content handler instead of its action.
 */
package com.pridebex.jalsalin.connect.player.buttons;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.radios.RadiosManager;

public class CustomStationButtons extends AbstractButtons {
    private ButtonView mNextButtonView;
    private ButtonView mThumbsButtonView;
    private ButtonView mCreateButtonView;
    private ButtonView mDiscoverButtonView;
    private int[] mDiscoveryButtonResIds;

    public CustomStationButtons(ViewGroup parent) {
        super(parent);
        // Each entry's resource id is copied out so the typed array can be recycled right away; an
        // entry that is not a resource reads as 0.
        TypedArray layers = getContext().getResources().obtainTypedArray(R.array.variety_level_drawables);
        mDiscoveryButtonResIds = new int[layers.length()];
        for (int i = 0; i < layers.length(); i++) {
            mDiscoveryButtonResIds[i] = layers.getResourceId(i, 0);
        }
        layers.recycle();

        mNextButtonView = new ButtonView(R.id.player_btn_0);
        mThumbsButtonView = new ButtonView(R.id.player_btn_1);
        mCreateButtonView = new ButtonView(R.id.player_btn_2);
        // Ids player_btn_0 to player_btn_3 set the fixed slot order: skip, thumbs, create,
        // discovery.
        mDiscoverButtonView = new ButtonView(R.id.player_btn_3);
    }

    @Override
    public void init() {
        mNextButtonView.setVisibility(View.VISIBLE);
        mNextButtonView.setButtonIconRes(R.drawable.player_control_next);
        mNextButtonView.setButtonText(R.string.skip_button);
        mNextButtonView.setEnabled(true);
        mNextButtonView.setSelected(false);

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

        mDiscoverButtonView.setVisibility(View.VISIBLE);
        mDiscoverButtonView.setButtonIconRes(R.drawable.player_control_discovery_level_1);
        mDiscoverButtonView.setButtonText(R.string.discovery_button);
        mDiscoverButtonView.setEnabled(true);
        mDiscoverButtonView.setSelected(false);

        initOnCickListener(new ButtonView[] {mNextButtonView, mThumbsButtonView, mCreateButtonView, mDiscoverButtonView});
    }

    @Override
    public void update() {
        updateNextButton();
        updateThumbsButton();
        updateCreateButton();
        updateDiscoveryButton();
    }

    @Override
    protected void onButtonClick(ButtonView view) {
        // This check comes before the button match, so no button acts while explicit content is
        // off.
        if (isExplicitContentOff()) {
            mDefaultExplicitContentOffHandler.run();
            return;
        }

        if (mNextButtonView == view) {
            onNextButtonClicked();
        } else if (mThumbsButtonView == view) {
            onThumbsButtonClicked();
        } else if (mCreateButtonView == view) {
            onCreateStationButtonClicked();
        } else if (mDiscoverButtonView == view) {
            onDiscoveryButtonClicked();
        }
    }

    /**
     * With no current station the enabled state is left as it was, which after init means enabled.
     */
    private void updateNextButton() {
        CustomStation station = getCustomStation();
        if (station != null) {
            boolean canSkip = DMCARadioServerSideSkipManager.instance().hasSkipInfo(station);
            mNextButtonView.setEnabled(canSkip);
        }
    }

    private void updateThumbsButton() {
        CustomStation station = getCustomStation();
        Song song = getSong();

        // The neutral icon is set first so a rating left over from the previous song is cleared
        // when the new one has none.
        mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs);

        if (station != null && song != null) {
            // Thumbs down is checked before thumbs up, so if both were reported the down icon
            // wins.
            if (RadiosManager.instance().isThumbsDownSong(station, song)) {
                mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs_down);
            } else if (RadiosManager.instance().isThumbsUpSong(station, song)) {
                mThumbsButtonView.setButtonIconRes(R.drawable.player_control_thumbs_up);
            }
        }
    }

    /**
     * Creating a station needs a song, so the button is enabled only while one is present.
     */
    private void updateCreateButton() {
        Song song = getSong();
        mCreateButtonView.setEnabled(song != null);
    }

    private void updateDiscoveryButton() {
        CustomStation station = getCustomStation();
        if (station != null) {
            // The variety number counts from 1 and the icon array from 0, so it is shifted down by
            // one; if the array held three icons, a variety of 3 picks index 2, while 0 (index -1)
            // or 4 (index 3) falls back to index 0.
            int varietyLevel = VarietyReader.varietyToInt(station.getVariety()) - 1;
            if (varietyLevel < 0 || varietyLevel >= mDiscoveryButtonResIds.length) {
                varietyLevel = 0;
            }
            mDiscoverButtonView.setButtonIconRes(mDiscoveryButtonResIds[varietyLevel]);
        }
    }
}
