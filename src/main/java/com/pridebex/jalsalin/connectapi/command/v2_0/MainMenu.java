/*
 * Builds the fixed top-level menu, each entry pairing a key, a command name looked up in the
 * command set, and localized text. execute fills the items, passes this object to the menu builder
 * and returns a successful response at once, with no asynchronous step. The favorites entry is
 * dropped when the profile has presets.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu extends V2APICommand implements GenericMenuList {
    private static String TAG = "MainMenu";
    private JSONObject mParams;
    private BuilderManager mBuilderManager;
    private List<MenuItem> mMenuItems;

    /**
     * Null params are accepted; a non-null object must carry page parameters or it is rejected, so
     * {} returns false.
     */
    public boolean parseParams(JSONObject params) {
        if (params == null) {
            return true; //SUCCESS...no params required
        }
        try {
            mParams = params;
            parsePageParams(params);
            // parsePageParams sets pageNum and pageSize; either one being present is enough.
            if (pageNum != null || pageSize != null) {
                return true; //Success
            }
            return false;

        } catch (JSONException e) {
            return false;
        }
    }

    public GenericResponse execute() {
        // Items are built before the builder is created because buildMenu reads them through
        // getMenuItems.
        mMenuItems = initMenuItems(); //initialize the menu items
        mBuilderManager = new BuilderManager(appLayer.getProfile());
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
        mBuilderManager.getMenuBuilder(this).buildMenu();
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }

    @Override
    public List<MenuItem> initMenuItems() {
        Context context = appLayer.getServiceContext();
        mMenuItems = new ArrayList<>();
        // Each row holds the item key, the command its select action runs, and the display text,
        // in that column order.
        String[][] views = new String[][]{
                {"favorites", appLayer.getCommandSet().getCommandName("getFavoritesMenu"), context.getString(R.string.main_menu_favorites)},
                {"recent_stations", appLayer.getCommandSet().getCommandName("getRecentStationsMenu"), context.getString(R.string.main_menu_recent_stations)},
                {"live_radio", appLayer.getCommandSet().getCommandName("getLiveRadioMenu"), context.getString(R.string.main_menu_live_radio)},
                {"create_station", appLayer.getCommandSet().getCommandName("getFeaturedStationsGenresMenu"), context.getString(R.string.main_menu_create_station)},
                {"talk_menu", appLayer.getCommandSet().getCommandName("getTalkCategoryMenu"), context.getString(R.string.main_menu_talk)},};

        for (String[] menuTxtCommand : views) {
            // Only favorites is skipped, and only when the profile has presets, so the menu has
            // four entries with presets and five without.
            boolean normalOption = !(appLayer.getProfile().hasPresets() && menuTxtCommand[0].equals("favorites"));
            if (normalOption) {
                MenuItem item = new MenuItem();
                CommandModel commandModel = new CommandModel();
                commandModel.setCommand(menuTxtCommand[1]); //menuTxtCommand[1] holds the command name.
                item.getCommands().setSelect(commandModel);
                item.setText(menuTxtCommand[2]);
                item.setKey(menuTxtCommand[0]);
                mMenuItems.add(item);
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
    public GenericProfile getProfile() {
        return this.appLayer.getProfile();
    }

    @Override
    public String getCommandName() {
        return this.commandName;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void setParams(JSONObject params) {
        mParams = params;
    }

    @Override
    public ResponseModel getResponse() {
        return this.responseModel;
    }

    public String getTitle() {
        return appLayer.getServiceContext().getResources().getString(R.string.title_main_menu);
    }
}
