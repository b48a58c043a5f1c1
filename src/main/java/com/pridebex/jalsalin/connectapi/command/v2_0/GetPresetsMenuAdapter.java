/*
 * Presents presets as a menu: for full profiles that have presets, the response turns the preset
 * list into menu form before filtering and transforming it as a menu. Reduced profiles and
 * profiles without presets keep the plain station-list response of GetPresets.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

public class GetPresetsMenuAdapter extends GetPresets {
    private static String TAG = GetPresetsMenuAdapter.class.getSimpleName();

    @Override
    public void initCommandResponse() {

        if (appLayer.getProfile().isReduced() || !appLayer.getProfile().hasPresets()) {
            super.initCommandResponse();
        } else {
            setCommandResponse(new CommandResponse(appLayer.getProfile()) {

                @Override
                public void preTransform() {
                    GetPresetsMenuAdapter.this.presetStationListAsMenu();
                }

                @Override
                public void filter() {
                    getFilterUtil().filterMenu();
                }

                @Override
                public void transform() {
                    getFilterUtil().transformMenu();
                }
            });
        }
    }
}
