/*
 * Lists live radio genres as a menu, optionally narrowed to music or talk, loaded asynchronously.
 * parseParams reads paging and an optional genreType. execute sets up the response, starts the
 * load and returns it marked pending. When the live genres provider delivers, the callback copies
 * each genre into a GenreModel, keeps those matching genreType and sorts them by name. It then
 * builds items that each open the by-genre stations command with that genreId, or reports a failed
 * status. A provider error instead swaps in a status-only failed response, and every path delivers
 * through notifyComplete.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.GenreModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStationsGenresMenu extends V2APICommand implements GenericMenuList {


    /**
     * Static, so a single filtered list is shared by every instance. Each successful load and each
     * setGenreListModel call replace it, and initMenuItems reads whichever list is current.
     */
    private static List<GenreModel> sGenreList;
    /**
     * Stays all when the request omits genreType.
     */
    private String genreType = "all";
    private List<MenuItem> mMenuItems;
    private JSONObject mParams;

    private BuilderManager mBuilderManager;

    /**
     * Null params are valid and keep the all default. genreType is stored before the check, so a
     * rejected value such as news stays in the field while parseParams returns false. A
     * JSONException from paging or from reading genreType also returns false.
     */
    @Override
    public boolean parseParams(JSONObject params)
    {
        if (params == null)
            return true;

        try {

            mParams = params;
            parsePageParams(params);

            if (params.has("genreType") )
            {
                genreType = params.getString("genreType");

                if(genreType.equals("music") || genreType.equals("talk") || genreType.equals("all"))
                    return true;
                else
                    return false;
            }

            return true;

        } catch (JSONException ex) {
            return false;
        }
    }

    @Override
    public GenericResponse execute()
    {
        //pass this command to the builder
        mBuilderManager = new BuilderManager(appLayer.getProfile());
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter()
            {
                getFilterUtil().filterMenu();
            }

            @Override
            public void transform()
            {
                getFilterUtil().transformMenu();
            }
        };

        // Marks genreId as the param key that identifies an item's action, the same key put into
        // each item's select params in initMenuItems.
        commandResponse.setReducedActionParamKey("genreId");

        loadGenres();

        // The response goes back before genres arrive; loadGenres later delivers the final
        // response through notifyComplete.
        commandResponse.setStatusPending(true);
        return commandResponse;
    }

    public void setGenreListModel(List<GenreModel> genreList)
    {
        LiveStationsGenresMenu.sGenreList = genreList;
    }

    private void loadGenres() {
        // The first callback receives the loaded genres, and the second handles a load error by
        // sending the failed response.
        singletonManager.getLiveGenresProvider().get().subscribe(liveGenres -> {
            List<GenreV2> fullGenreList;
            fullGenreList = liveGenres;

            // A null result is treated as empty, which ends in the failed status below.
            if(fullGenreList==null)
                fullGenreList = new ArrayList<GenreV2>();

            sGenreList = new ArrayList<GenreModel>();

            if(fullGenreList.size() > 0) {
                for (GenreV2 liveGenre : fullGenreList) {

                    GenreModel genre  = cloneGenre(liveGenre);

                    // With genreType talk, genres 9 and 20 reduce to just 9, because
                    // isTalkGenre(9) is true and isTalkGenre(20) is false; all keeps every genre.
                    // A value outside the three cases would add nothing, but parseParams rejects
                    // such values.
                    switch (genreType)
                    {
                        case "music":
                            if(isMusicGenre(liveGenre.getId()))
                            {
                                sGenreList.add(genre);
                            }
                            break;
                        case "talk":
                            if(isTalkGenre(liveGenre.getId()))
                            {
                                sGenreList.add(genre);
                            }
                            break;
                        case "all":
                            sGenreList.add(genre);
                            break;
                    }
                }
            }

            // The default-locale collator orders names by language rules rather than raw char
            // codes.
            Collections.sort(sGenreList, (genre1, genre2) -> Collator.getInstance().compare(genre1.getName(),genre2.getName()));

            // An empty list after filtering, including an empty or null provider result, reports
            // command failed instead of building an empty menu.
            if(sGenreList == null || sGenreList.size() <= 0)
            {
                responseModel.setStatus(StatusManager.getCommandFailed());
                commandResponse.setResponse(responseModel);
            }
            else {
                buildMenu(this);
            }
            notifyComplete(commandResponse.getFinalResponse());
        }, error -> notifyCommandFailed());
    }

    /**
     * Replaces the menu response with one whose filter keeps only the status and whose transform
     * does nothing, then sets the failed status and delivers it.
     */
    private void notifyCommandFailed() {
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter()
            {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform()
            {
            }
        };

        responseModel.setStatus(StatusManager.getCommandFailed());
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
    }

    private void buildMenu(LiveStationsGenresMenu liveStationsGenresMenu) {
        mMenuItems = initMenuItems();
        mBuilderManager.getMenuBuilder(liveStationsGenresMenu).buildMenu();
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
    }

    /**
     * Copies only id, name and count from the network entity; initMenuItems uses id and name.
     */
    private GenreModel cloneGenre(GenreV2 liveGenre) {
        GenreModel genre  = new GenreModel();
        genre.setId(liveGenre.getId());
        genre.setName(liveGenre.getGenreName());
        genre.setCount(liveGenre.getCount());
        return genre;
    }


    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum =pageNum;
    }

    @Override
    public JSONObject getParams() {
        return mParams;
    }

    @Override
    public void setParams(JSONObject mParams) {
        this.mParams = mParams;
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
    public List<MenuItem> initMenuItems() {
        // Items are built only once per instance; later calls return the cached list even after
        // sGenreList is replaced.
        if(mMenuItems == null)
        {
            mMenuItems = new ArrayList<MenuItem>();
            //Populate the genre menu items
            for(GenreModel genre : sGenreList)
            {
                MenuItem m_menu_item = new MenuItem();
                CommandModel m_command_model = new CommandModel();
                m_command_model.setCommand(appLayer.getCommandSet().getCommandName("getLiveStationsByGenreMenu"));
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("genreId", genre.getId());
                m_command_model.setParams(params);
                // The key is the genre id as text, e.g. id 9 gives key "9" and select params
                // {genreId: 9}.
                m_menu_item.setKey(String.valueOf(genre.getId()));
                m_menu_item.setText(genre.getName());
                m_menu_item.getCommands().setSelect(m_command_model);
                mMenuItems.add(m_menu_item);
            }
        }
        return mMenuItems;
    }

    @Override
    public String getTitle()
    {
        return appLayer.getServiceContext().getResources().getString(R.string.title_genre_menu);
    }

    // Genre ids 0, 9, 93 and 15 are treated as talk genres; all others as music.
    protected boolean isMusicGenre(int genreID)
    {
        if(genreID == 0 || genreID == 9 || genreID == 93 || genreID == 15)
            return false;
        return true;
    }
    /**
     * The exact complement of isMusicGenre, so for any id exactly one of the two returns true, and
     * the music and talk filters split the full list with no overlap.
     */
    protected boolean isTalkGenre(int genreID)
    {
        if(genreID == 0 || genreID == 9 || genreID == 93 || genreID == 15)
            return true;
        return false;
    }
}
