/*
 * Variant of GetTalkShowsByCategory that writes the fixed or looked-up category title into the
 * response and, unless the profile is reduced, returns the talk shows shaped as a menu. Loading is
 * unchanged; only handleTitle and initCommandResponse are overridden.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

public class GetTalkShowsByCategoryMenuAdapter extends GetTalkShowsByCategory {

    private static String TAG = "GetTalkShowsByCategoryMenuAdapter";

    public GetTalkShowsByCategoryMenuAdapter() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public GetTalkShowsByCategoryMenuAdapter(@NonNull PodcastModel podcastModel) {
        super(podcastModel);
    }

    @Override
    public void handleTitle(String title) {
        responseModel.setTitle(title);
    }

    /**
     * A reduced profile keeps the parent's talk-show filtering. Otherwise the inherited
     * talkStationListAsMenu runs before transform, and the response is then filtered and
     * transformed as a menu, as in GetTalkCategoryMenu.
     */
    @Override
    public void initCommandResponse() {
        if (appLayer.getProfile().isReduced()) {
            super.initCommandResponse();
            return;
        }

        setCommandResponse(new CommandResponse(appLayer.getProfile()) {

            @Override
            public void preTransform() {
                GetTalkShowsByCategoryMenuAdapter.this.talkStationListAsMenu();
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
