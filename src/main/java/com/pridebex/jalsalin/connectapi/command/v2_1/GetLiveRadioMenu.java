/*
 * Builds a fixed two-item live radio menu: one item selects the nearby-stations menu command and
 * the other selects the live genres menu command. Everything happens synchronously in execute,
 * which creates the items, runs the menu builder against this command and returns a successful
 * response with no pending step. The item labels and the title come from string resources of the
 * service context.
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

public class GetLiveRadioMenu extends V2APICommand implements GenericMenuList {

    private static String TAG = "GetLiveRadioMenu";

    private List<MenuItem> mMenuItems;
    private BuilderManager mBuilderManager;
    private JSONObject mParams;

    @Override
    public boolean parseParams(JSONObject params) {
        // A missing params object is accepted without paging.
        if (params == null) {
            return true;
        }
        try {
            // Params are stored before validation, so rejected params still remain in mParams.
            mParams = params;
            parsePageParams(params);
            // Valid only when parsing produced at least one of the page number and the page size.
            if (pageNum != null || pageSize != null ) {
                return true;
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public GenericResponse execute() {
        // Items must exist before the menu builder runs on this command below.
        mMenuItems = initMenuItems();

        mBuilderManager = new BuilderManager(appLayer.getProfile());

        // Uses the menu-specific filter and transform steps.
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
        Context c = appLayer.getServiceContext();

        // A new list is built on each call; nothing is cached.
        mMenuItems = new ArrayList<>();

        // Each row holds the key, the resolved command name and the label, read below as indices
        // 0, 1 and 2.
        String[][] items = {
                {"near_you",
                        appLayer.getCommandSet().getCommandName("getStationsNearbyMenu"),
                        c.getString(R.string.live_radio_menu_near_you)
                },
                {"by_genre",
                        appLayer.getCommandSet().getCommandName("getLiveStationsGenresMenu"),
                        c.getString(R.string.live_radio_menu_by_genre)
                }
        };

        for (String[] item : items) {
            MenuItem menuItem = new MenuItem();
            CommandModel cmd = new CommandModel();
            cmd.setCommand(item[1]);
            menuItem.getCommands().setSelect(cmd);
            menuItem.setText(item[2]);
            menuItem.setKey(item[0]);
            mMenuItems.add(menuItem);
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
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void setParams(JSONObject params) {
        mParams = params;
    }

    @Override
    public String getTitle() {
        // The title comes from a fixed string resource.
        Context c = appLayer.getServiceContext();
        return c.getResources().getString(R.string.title_live_radio_menu);
    }
}
