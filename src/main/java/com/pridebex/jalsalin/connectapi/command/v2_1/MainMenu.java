/*
 * Builds the top-level menu synchronously. execute creates the menu items and a CommandResponse
 * with menu filter and transform steps, then runs the menu builder with this command as its
 * source. It returns a response that is already successful. Each item pairs a key, the command
 * name sent on selection and a localized label. parseParams accepts missing params but requires a
 * page value when params are present.
 */
package com.pridebex.jalsalin.connectapi.command.v2_1;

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

    private static String TAG = MainMenu.class.getSimpleName();

    /**
     * Filled by initMenuItems during execute and returned by getMenuItems.
     */
    private List<MenuItem> mMenuItems;

    private JSONObject mParams;
    private BuilderManager mBuilderManager;

    @Override
    public boolean parseParams(JSONObject params) {

        //If no specific parameters are required just return true
        if (params == null) {
            return true;
        }
        try {
            mParams = params;
            parsePageParams(params);
            // Same rule as the recommendations command: params with neither page value are
            // rejected. Only a JSONException is caught here.
            if (pageNum == null && pageSize == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public GenericResponse execute() {
        // The items must exist before buildMenu runs, because the builder receives this command,
        // whose getMenuItems returns them.
        mMenuItems = initMenuItems();
        mBuilderManager = new BuilderManager(appLayer.getProfile());
        // Assigned directly rather than through an initCommandResponse override. It uses the menu
        // variants of filter and transform.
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

        // The builder runs before the status is set and the response is attached.
        mBuilderManager.getMenuBuilder(this).buildMenu();
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        // Returned without the pending flag, since the whole menu was built within this call.
        return commandResponse;
    }

    @Override
    public List<MenuItem> initMenuItems() {
        MenuItem item;
        CommandModel command = null;
        Context ctx = appLayer.getServiceContext();
        mMenuItems = new ArrayList<>();
        // Each row holds key, command name and label. getCommandName returns the key only if the
        // active command set registers it; otherwise it returns null, and that item carries a null
        // command.
        String[][] items = {
                {"for_you", appLayer.getCommandSet().getCommandName("getRecommendationsMenu"), ctx.getString(R.string.main_for_you)},
                {"favorites", appLayer.getCommandSet().getCommandName("getFavoritesMenu"), ctx.getString(R.string.main_menu_favorites)},
                {"recent_stations", appLayer.getCommandSet().getCommandName("getRecentStationsMenu"), ctx.getString(R.string.main_menu_recent_stations)},
                {"live_radio", appLayer.getCommandSet().getCommandName("getLiveRadioMenu"), ctx.getString(R.string.main_menu_live_radio)},
                {"create_station", appLayer.getCommandSet().getCommandName("getFeaturedStationsGenresMenu"), ctx.getString(R.string.main_menu_artist_radio)},
                {"talk_menu", appLayer.getCommandSet().getCommandName("getTalkCategoryMenu"), ctx.getString(R.string.main_menu_talk)}
        };
        for (String[] i : items) {
            // The favorites row is dropped only when the profile has presets. With presets the
            // menu has five items, otherwise six.
            if (!appLayer.getProfile().hasPresets() || !i[0].equals("favorites")) {
                item = new MenuItem();
                command = new CommandModel();
                command.setCommand(i[1]);
                item.getCommands().setSelect(command);
                item.setText(i[2]);
                item.setKey(i[0]);
                mMenuItems.add(item);
            }
        }
        return mMenuItems;
    }

    /*------GENERIC MENU INTERFACE--------*/
    @Override
    public List<MenuItem> getMenuItems() { return mMenuItems; }

    @Override
    public int getPageNum() { return pageNum; }

    @Override
    public JSONObject getParams() { return mParams; }

    @Override
    public ResponseModel getResponse() { return responseModel; }

    @Override
    public GenericProfile getProfile() { return appLayer.getProfile(); }

    @Override
    public String getCommandName() { return commandName; }

    @Override
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }

    @Override
    public void setParams(JSONObject jsonObject) { mParams = jsonObject; }

    @Override
    public String getTitle() {
        // The title is read from resources on each call rather than stored.
        return appLayer.getServiceContext().getResources().getString(R.string.title_main_menu);
    }
}
