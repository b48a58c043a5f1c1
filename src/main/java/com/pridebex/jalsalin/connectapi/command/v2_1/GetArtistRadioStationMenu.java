/*
 * Builds a menu of artist-radio genres, one item per genre, and each item selects the
 * featured-artists-by-genre command with that genre's id. The genre list lives in a static field
 * shared by every instance. On the first execute it is fetched asynchronously from the live genres
 * provider and the response is returned marked pending; the subscriber later builds the menu and
 * calls notifyComplete. Once the static list is filled, later executions build the menu at once
 * and return it complete.
 */
package com.pridebex.jalsalin.connectapi.command.v2_1;

import android.content.Context;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_1.ArtistRadioStationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetArtistRadioStationMenu extends V2APICommand implements GenericMenuList {

    private List<MenuItem> mMenuItems;
    private BuilderManager mBuilderManager;
    private JSONObject mParams;

    /**
     * Genre cache shared across all instances of this command; null means not loaded yet, and
     * setGenreListModel can replace it from outside.
     */
    private static List<ArtistRadioStationModel> sArtistRadioStationListModel;

    @Override
    public boolean parseParams(JSONObject params) {
        // A missing params object is accepted, and paging is then left as parsePageParams never
        // set it.
        if (params == null) {
            return true;
        }
        try {
            parsePageParams(params);
            // Params that are present must yield at least one page field; an empty object {}
            // leaves both null and the command rejects it.
            if (pageNum == null && pageSize == null) {
                return false;
            }
            // Params are kept only after they pass validation.
            mParams = params;
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    @Override
    public GenericResponse execute() {

        mBuilderManager = new BuilderManager(appLayer.getProfile());

        // Response whose filter and transform steps use the menu-specific filtering.
        commandResponse = new CommandResponse(appLayer.getProfile()) {

            @Override
            public void filter() {
                getFilterUtil().filterMenu();
            }

            @Override
            public void transform() {
                getFilterUtil().transformMenu();
            }
        };

        // Matches the key that initMenuItems puts into each item's select command parameters.
        commandResponse.setReducedActionParamKey("artistCategoryId");

        // Without a cached list, the response goes back pending and loadGenres completes it later
        // through notifyComplete; with a cache, the menu is built synchronously and no pending
        // flag is set.
        if (sArtistRadioStationListModel == null) {
            loadGenres();
            commandResponse.setStatusPending(true);
        } else {
            buildMenu(this);
        }

        return commandResponse;
    }


    private void loadGenres() {
        singletonManager.getLiveGenresProvider()
                .get()
                .subscribe(list -> {
                    // A null or empty list gets the same no-featured-genres status as a failure,
                    // and the cache stays null, so the next execute fetches again.
                    if (list != null && list.size() > 0) {
                        sArtistRadioStationListModel = convertToList(list);
                        buildMenu(this);
                    } else {
                        responseModel.setStatus(StatusManager.getNoFeaturedGenresError());
                        commandResponse.setResponse(responseModel);
                    }
                    // Completes the pending request with whichever response was set just above,
                    // success or error.
                    notifyComplete(commandResponse.getFinalResponse());
                }, e -> {
                    // The error callback reports the same status as an empty result.
                    responseModel.setStatus(StatusManager.getNoFeaturedGenresError());
                    commandResponse.setResponse(responseModel);
                    notifyComplete(commandResponse.getFinalResponse());
                });
    }

    private List<ArtistRadioStationModel> convertToList(List<GenreV2> list) {
        List<ArtistRadioStationModel> genreModels = new ArrayList<>();

        for (GenreV2 genre : list) {
            // Each GenreV2 is formatted and cast, and the provider's order is kept.
            genreModels.add((ArtistRadioStationModel) formatter.getArtistRadioStation(genre));
        }

        return genreModels;
    }


    private void buildMenu(GetArtistRadioStationMenu commandThis) {
        // Items are prepared before the menu builder runs, and the builder is given this command
        // as its GenericMenuList source.
        mMenuItems = initMenuItems();
        mBuilderManager.getMenuBuilder(commandThis).buildMenu();

        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
    }


    @Override
    public int getPageNum() {
        // Returns the page number as parsePageParams stored it, unboxed to int.
        return pageNum;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public JSONObject getParams() {
        return mParams;
    }

    @Override
    public void setParams(JSONObject params) {
        mParams = params;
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
    public String getCommandName() {
        return commandName;
    }

    @Override
    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    @Override
    public String getTitle() {
        Context c = appLayer.getServiceContext();
        // The title is a fixed string resource, the same for every genre list.
        return c.getResources().getString(R.string.title_genre_menu);
    }

    @Override
    public List<MenuItem> initMenuItems() {

        // Items are built once per instance and reused on later calls. They come from the static
        // cache, which execute fills before any menu is built.
        if (null == mMenuItems) {
            mMenuItems = new ArrayList<>();
            for (ArtistRadioStationModel genre : sArtistRadioStationListModel) {
                MenuItem item = new MenuItem();
                CommandModel commandModel = new CommandModel();

                // The target command name is resolved through the command set from its logical
                // name.
                commandModel.setCommand(appLayer.getCommandSet().getCommandName("getFeaturedArtistsByGenreMenu"));

                Map<String, Object> params = new HashMap<>();
                params.put("artistCategoryId", genre.getId());

                commandModel.setParams(params);
                // The genre id, as a string, is both the item key and the artistCategoryId
                // parameter of the select command.
                item.setKey(String.valueOf(genre.getId()));
                item.setText(genre.getName());
                item.getCommands().setSelect(commandModel);
                mMenuItems.add(item);
            }
        }

        return mMenuItems;
    }

    public void setGenreListModel(List<ArtistRadioStationModel> artistRadioStationListModel) {
        // Sets the cache for all instances; a non-null value makes execute skip the fetch.
        GetArtistRadioStationMenu.sArtistRadioStationListModel = artistRadioStationListModel;
    }
}
