/*
 * Reuses GetFavorites' fetch and status handling but returns the favorites as a titled menu. Full
 * profiles without presets get a response whose preTransform first turns the station list into a
 * menu through favoriteStationListAsMenu. Menu filtering and transformation then run in place of
 * the station filtering. Reduced or preset profiles keep the plain station-list response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

/**
 * Returns the user's favorite stations as a titled menu, unless the profile is reduced or has presets.
 */
public class GetFavoritesMenuAdapter extends GetFavorites {
    private static String TAG = "GetFavoritesMenuAdapter";
    @Override
    public GenericResponse execute() {
        GenericResponse resp = super.execute();
        String title = appLayer.getServiceContext().getResources().getString(R.string.title_favorites_menu);
        // Runs after super.execute on every path, including the login prompt and the presets
        // error, so those responses carry the menu title too.
        getResponse().setTitle(title);

        return resp;
    }
    @Override
    public void initCommandResponse() {
        // Reduced or preset profiles fall back to the station-list response built by GetFavorites.
        if(appLayer.getProfile().isReduced() || appLayer.getProfile().hasPresets()) {
            super.initCommandResponse();
            return;
        }
        /**
         * Override transform to turn response into a menu
         */
        setCommandResponse(new CommandResponse(appLayer.getProfile()) {
            @Override
            public void preTransform() {
                GetFavoritesMenuAdapter.this.favoriteStationListAsMenu();
            }
            @Override
            public void filter() {
                getFilterUtil().filterMenu();
            }

            @Override
            public void transform(){
                getFilterUtil().transformMenu();
            }
        });
    }
}
