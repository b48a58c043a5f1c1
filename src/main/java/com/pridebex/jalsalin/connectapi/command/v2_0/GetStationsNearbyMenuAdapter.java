/*
 * Serves nearby live stations as a menu: non-reduced profiles get a response that turns the
 * live-station list into menu form and filters and transforms it as a menu, while reduced profiles
 * keep the station-list response of GetStationsNearby. It also puts a localized menu title on the
 * response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

public class GetStationsNearbyMenuAdapter extends GetStationsNearby {

    private static String TAG = GetStationsNearbyMenuAdapter.class.getSimpleName();

    @Override
    public GenericResponse execute() {
        // The parent subscribes and returns the pending response. The title then goes into the
        // shared responseModel that the completion callbacks pass to setResponse.
        GenericResponse response = super.execute();
        // set menu title.
        String title = appLayer.getServiceContext().getResources()
                .getString(R.string.title_near_you_menu);
        this.getResponse().setTitle(title);

        return response;
    }

    @Override
    public void initCommandResponse() {
        // Reduced profiles fall back to the parent's station filter with no transform; all other
        // profiles get the menu pipeline.
        if (appLayer.getProfile().isReduced()) {
            super.initCommandResponse();
        } else {
            setCommandResponse(new CommandResponse(appLayer.getProfile()) {

                @Override
                public void preTransform() {
                    GetStationsNearbyMenuAdapter.this.liveStationListAsMenu();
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
