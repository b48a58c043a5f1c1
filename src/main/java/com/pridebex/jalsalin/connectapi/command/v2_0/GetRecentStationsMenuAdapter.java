/*
 * Serves recent stations as a menu: non-reduced profiles get a response that turns the station
 * list into menu form and filters and transforms it as a menu, while reduced profiles keep the
 * station-list response of GetRecentStations. It also puts a localized menu title on the response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

public class GetRecentStationsMenuAdapter extends GetRecentStations {

    private static String TAG = GetRecentStationsMenuAdapter.class.getSimpleName();

    @Override
    public GenericResponse execute() {
        // The parent starts the asynchronous load and returns the pending response. The title then
        // goes into the same responseModel that the completion callbacks pass to setResponse.
        GenericResponse response = super.execute();

        // set menu title.
        String title = appLayer.getServiceContext().getResources()
                .getString(R.string.title_recent_stations_menu);
        this.getResponse().setTitle(title);

        return response;
    }

    @Override
    public void initCommandResponse() {
        // Unlike the presets adapter, only the reduced check chooses the parent pipeline here.
        if (appLayer.getProfile().isReduced()) {
            super.initCommandResponse();
        } else {
            setCommandResponse(new CommandResponse(appLayer.getProfile()) {

                @Override
                public void preTransform() {
                    GetRecentStationsMenuAdapter.this.stationListAsMenu();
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
