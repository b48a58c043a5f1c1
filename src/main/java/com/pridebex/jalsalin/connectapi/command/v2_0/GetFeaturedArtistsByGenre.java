/*
 * Returns the top artists of one genre, identified by the required "artistCategoryId" parameter.
 * parseParams stores the id. execute resets the artist list, creates the response and starts an
 * asynchronous top-artists request, always returning a pending response. The subscriber converts
 * each artist, builds the list and completes the response. An empty result reports the no-artists
 * status, and an error reports a command failure carrying the exception message.
 * initCommandResponse and handleTitle are the hooks a subclass overrides to present the result as
 * a titled menu.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedArtistModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the top artists of the genre given by the required "artistCategoryId" parameter.
 */
public class GetFeaturedArtistsByGenre extends V2APICommand implements GenericList<FeaturedArtistModel> {

    private JSONObject mParams;
    private String title;
    /**
     * Set only by parseParams; execute assumes parseParams accepted the params first.
     */
    private String featuredGenreArtistCategoryId;
    private BuilderManager mBuildManager;
    /**
     * Recreated on each execute so a repeated execute does not accumulate artists from a previous
     * run.
     */
    private List<FeaturedArtistModel> mFeaturedArtists;

    @Override
    public GenericResponse execute() {
        mBuildManager = new BuilderManager(appLayer.getProfile());
        initCommandResponse();

        mFeaturedArtists = new ArrayList<>();
        loadFeaturedArtistStations();
        // Always pending; completion comes only from the subscriber through notifyComplete.
        return commandResponse.setStatusPending(true);
    }
    @Override
    public void initCommandResponse() {
        setCommandResponse(new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterFeaturedArtists();
            }
            @Override
            public void transform() {
            }
        });
    }


    /**
     * Loads the top artists of the requested genre and builds the response list.
     */
    private void loadFeaturedArtistStations() {

        // The genre name is looked up by id and passed to handleTitle, which does nothing in this
        // class.
        title = appLayer.getArtistGenreNameById(featuredGenreArtistCategoryId);
        handleTitle(title);
        // Only the id is known here, so every other Genre constructor argument is an empty string.
        Genre genre = new Genre( "","","",featuredGenreArtistCategoryId, "", "");
        mIheartFacade.getGenreTopArtists(genre).subscribe(artists -> {

            // A null or empty result reports the no-artists status without building a list.
            if ( artists != null && artists.size() > 0) {
                for ( Artist a : artists ) {
                    // The cast requires the formatter to return a FeaturedArtistModel for every
                    // artist.
                    FeaturedArtistModel artist = (FeaturedArtistModel) formatter.getFeaturedArtist(a);
                    mFeaturedArtists.add(artist);
                }

                mBuildManager.getListBuilder(this).buildList();
                responseModel.setStatus(StatusManager.getSuccessfulStatus());
                commandResponse.setResponse(responseModel);
                notifyComplete(commandResponse.getFinalResponse());
            }
            else {
                responseModel.setStatus(StatusManager.getNoArtistsError());
                // setResponse returns the command response, so the final response is taken in the
                // same expression.
                notifyComplete(commandResponse.setResponse(responseModel).getFinalResponse());
            }
        },e ->{
            Log.e(appLayer.getLogTag(), "Caught connection error in GetFeaturedStationsCommand#execute() connection_error: " + e.getMessage());
            // The failure status carries the exception message and a code of 0; the message may be
            // null.
            responseModel.setStatus(StatusManager.getCommandFailed(e.getMessage(),0));
            notifyComplete(commandResponse.setResponse(responseModel).getFinalResponse());
        });
    }

    @Override
    public boolean parseParams(JSONObject params){
        if (params == null) {
            // Unlike the menu commands, missing params are rejected because the genre id is
            // required.
            return false;
        }

        try {

            // The null default makes an absent key fail the check below.
            featuredGenreArtistCategoryId = JSONUtil.getStringFromJson(params, "artistCategoryId", null);
            if ( featuredGenreArtistCategoryId == null ) {
                return false;
            }

            this.mParams = params;
            // Paging is parsed only after the id is validated, and absent paging values are not
            // rejected here.
            parsePageParams(params);
            return true;
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in GetFeaturedArtiststation#parseParams getting id", e);
            return false;
        }
    }

    // GETTERS / SETTERS
    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public JSONObject getParams() {
        return this.mParams;
    }

    @Override
    public ResponseModel getResponse() {
        return responseModel;
    }
    @Override
    public GenericProfile getProfile() {
        return appLayer.getProfile();
    }
    @Override
    public String getCommandName() { return commandName; }


    @Override
    public void setParams(JSONObject params) {
        this.mParams = params;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public List<FeaturedArtistModel> getList() {
        return mFeaturedArtists;
    }

    @Override
    public void setList(List<FeaturedArtistModel> models) {
        // Writes into the response's artist list, leaving mFeaturedArtists unchanged for getList.
        getResponse().setArtists(models);
    }

    /**
     * This is used for MenuAdapters to add titles
     */
    public void handleTitle(String title){}
}
