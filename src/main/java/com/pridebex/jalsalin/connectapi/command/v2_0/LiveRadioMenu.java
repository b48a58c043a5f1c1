/*
 * Builds the live radio entry menu in a single synchronous pass. execute fills the item list from
 * string resources and from command names looked up in the app layer's command set. It wraps the
 * result in a profile-specific CommandResponse whose filter and transform hooks use the menu
 * variants, then passes this object, as a GenericMenuList, to the builder from BuilderManager. The
 * builder reads items, params, page number and the response model back through the getters here,
 * and the finished response carries a success status.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.content.Context;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LiveRadioMenu implements the functionality specific to the main top level menu
 * that includes Near You, By Location, By Genre. The menu is different based on the profile:
 * SDIN gets a single By Genre entry, while other profiles get separate talk and music
 * genre entries.
 */
public class LiveRadioMenu extends V2APICommand implements GenericMenuList {

    private static String TAG = "LiveRadioMenu";
    private List<MenuItem> mMenuItems;
    /**
     * Raw request params kept so the builder can read them through getParams; stays null when
     * parseParams was given null.
     */
    private JSONObject mParams;
    private BuilderManager mBuilderManager;


    public LiveRadioMenu() {


    }

    /**
     * Null params are accepted and leave paging at the inherited values. Otherwise the request is
     * valid only when parsePageParams set pageNum or pageSize, so an object with neither, such as
     * {}, returns false, as does any input that makes parsePageParams throw.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        if (params == null) {
            return true;
        } else {
            try {
                mParams = params;
                parsePageParams(params);
                return (pageNum != null) || (pageSize != null);
            } catch (JSONException ex) {
                return false;
            }
        }
    }

    /**
     * Items are created before the builder runs so getMenuItems already returns them. All work
     * happens inside this call, so unlike the cities and genres menus the response is returned
     * complete rather than pending.
     */
    @Override
    public GenericResponse execute() {


        //init menu items
        mMenuItems = initMenuItems();

        //pass this command to the builder
        mBuilderManager = new BuilderManager(appLayer.getProfile());
        // The anonymous subclass supplies the two hooks CommandResponse calls: filter narrows the
        // menu and transform reshapes it, both through its filter utility.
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


        //build menu
        mBuilderManager.getMenuBuilder(this).buildMenu();

        //set success status
        responseModel.setStatus(StatusManager.getSuccessfulStatus());

        //set the final response
        commandResponse.setResponse(responseModel);

        return commandResponse;
    }

    /**
     * Rebuilds the list on every call and replaces mMenuItems, with no caching. Each table row is
     * {key, command name, display text}: the key identifies the item, the command is what
     * selecting it runs, and the text comes from string resources.
     */
    @Override
    public List<MenuItem> initMenuItems() {

        Context mContext = appLayer.getServiceContext();

        mMenuItems = new ArrayList<MenuItem>();


        // SDIN profiles get three entries, ending in a single genre entry whose select command has
        // no params.
        if(appLayer.getProfile().getProfileType() == GenericProfile.ProfileType.SDIN)
        {
            String[][] menuTexts = {
                {"near_you", appLayer.getCommandSet().getCommandName("getStationsNearbyMenu"), mContext.getString(R.string.live_radio_menu_near_you)},
                {"by_location",appLayer.getCommandSet().getCommandName("getLiveStationsLocationMenu"),mContext.getString(R.string.live_radio_menu_by_location)},
                {"by_genre", appLayer.getCommandSet().getCommandName("getLiveStationsGenresMenu"),mContext.getString(R.string.live_radio_menu_by_genre)}
            };

            for (String m_menu_list[] : menuTexts) {
                MenuItem m_menu_item = new MenuItem();
                CommandModel select = new CommandModel();
                select.setCommand(m_menu_list[1]);
                m_menu_item.getCommands().setSelect(select);
                m_menu_item.setText(m_menu_list[2]);
                m_menu_item.setKey(m_menu_list[0]);
                mMenuItems.add(m_menu_item);
            }

        }
        else
        {

            // Other profiles get four entries. The talk and music rows both point at the genres
            // command and differ only by the genreType param added in the loop.
            String[][] menuTextts = {
                {"near_you", appLayer.getCommandSet().getCommandName("getStationsNearbyMenu"), mContext.getString(R.string.live_radio_menu_near_you)},
                        {"by_location",appLayer.getCommandSet().getCommandName("getLiveStationsLocationMenu"),mContext.getString(R.string.live_radio_menu_by_location)},
                {"by_genre_talk", appLayer.getCommandSet().getCommandName("getLiveStationsGenresMenu"),mContext.getString(R.string.live_radio_menu_by_genre_talk)},
                {"by_genre_music",appLayer.getCommandSet().getCommandName("getLiveStationsGenresMenu"),mContext.getString(R.string.live_radio_menu_by_genre_music)}
            };

            for (String m_menu_list[] : menuTextts) {
                MenuItem m_menu_item = new MenuItem();
                CommandModel select = new CommandModel();
                select.setCommand(m_menu_list[1]);
                // For these two keys the select command carries genreType, e.g. by_genre_music
                // yields {genreType: music}. LiveStationsGenresMenu.parseParams accepts only
                // music, talk or all, so both values pass its check. The other rows leave params
                // unset.
                if(m_menu_list[0].equals("by_genre_music") || m_menu_list[0].equals("by_genre_talk"))
                {
                    Map<String, Object> params = new HashMap<String, Object>();
                    if(m_menu_list[0].equals("by_genre_music"))
                        params.put("genreType", "music");
                    else
                        params.put("genreType", "talk");

                    select.setParams(params);
                }
                m_menu_item.getCommands().setSelect(select);
                m_menu_item.setText(m_menu_list[2]);
                m_menu_item.setKey(m_menu_list[0]);
                mMenuItems.add(m_menu_item);
            }

        }



        return mMenuItems;
    }

    @Override
    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public JSONObject getParams() {
        return mParams;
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
    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    @Override
    public void setParams(JSONObject params)
    {
        this.mParams = params;
    }

    /**
     * The title is read from string resources through the service context, so it follows the
     * device locale.
     */
    @Override
    public String getTitle() {

        return appLayer.getServiceContext().getResources().getString(R.string.title_live_radio_menu);
    }
}
