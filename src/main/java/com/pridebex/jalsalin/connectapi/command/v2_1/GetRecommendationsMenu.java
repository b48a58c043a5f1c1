/*
 * Runs the same recommendations fetch as its parent and adds a menu title to the response. Unless
 * the profile is reduced, it swaps in a response that shapes the results as a menu.
 */
package com.pridebex.jalsalin.connectapi.command.v2_1;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

public class GetRecommendationsMenu extends GetRecommendations {

    @Override
    public GenericResponse execute() {
        // The parent starts the fetch and returns a pending response. The title is then set on the
        // same response model that the fetch handlers later complete.
        GenericResponse recommendationResponse = super.execute();
        String recommendationsMenuTitle = appLayer.getServiceContext().getResources().getString(R.string.title_recommendations_menu);
        getResponse().setTitle(recommendationsMenuTitle);
        return recommendationResponse;
    }

    @Override
    public void initCommandResponse() {
        // A reduced profile keeps the parent's station filter and transform. Otherwise
        // recommendationListAsMenu runs as the pre-transform step, followed by the menu filter and
        // transform.
        if(appLayer.getProfile().isReduced()) {
            super.initCommandResponse();
        } else {
            setCommandResponse(new CommandResponse(appLayer.getProfile()) {
                @Override
                public void preTransform() {
                    GetRecommendationsMenu.this.recommendationListAsMenu();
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
