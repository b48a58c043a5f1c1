package com.pridebex.jalsalin.connectapi.command.v2_1;

import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;

/**
 * Both Full and Reduced representations of menu are retrieved. The handling of all
 * content of the menu is same from getFeaturedArtistsByGenre command except for the response model
 * of the full profile. So the handling of whole content is done by the getFeaturedArtistsByGenre command
 * and here only add the part of full profile.
 */
public class GetFeaturedArtistsByGenreMenu extends GetFeaturedArtistsByGenre {

    private static String TAG = GetFeaturedArtistsByGenreMenu.class.getSimpleName();

    /**
     * Reduced profiles keep the parent's flat artist list. Full profiles first convert the
     * recommendation list into menu items in preTransform, then apply the menu filter and
     * transform.
     */
    @Override
    public void initCommandResponse() {
        if (appLayer.getProfile().isReduced()) {
            super.initCommandResponse();
        } else {
            setCommandResponse(new CommandResponse(appLayer.getProfile()) {
                @Override
                public void preTransform() {
                    GetFeaturedArtistsByGenreMenu.this.recommendationListAsMenu();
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

    /**
     *
     * @param title display name of the menu
     */
    @Override
    protected void onTitleCreated(String title) {
        // Only this subclass puts the genre name on the response; the base class ignores the
        // title.
        responseModel.setTitle(title);
    }
}
