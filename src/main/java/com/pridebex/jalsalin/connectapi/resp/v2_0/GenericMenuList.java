package com.pridebex.jalsalin.connectapi.resp.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.List;

import org.json.JSONObject;

/**
 * Provides a menu view of the model for use in display driven hybrid applications.
 */
public interface GenericMenuList {

    /**
     * MenuBuilder pages over this full list.
     */
    List<MenuItem> getMenuItems();

    List<MenuItem> initMenuItems();

    String getCommandName();

    /**
     * This is copied to the response only when the builder's profile has titles enabled.
     */
    String getTitle();

    JSONObject getParams();

    GenericProfile getProfile();

    void setParams(JSONObject params);

    ResponseModel getResponse();

    /**
     * MenuBuilder sets this to 1 when it applies default paging.
     */
    int getPageNum();

    void setPageNum(int pageNum);
}
