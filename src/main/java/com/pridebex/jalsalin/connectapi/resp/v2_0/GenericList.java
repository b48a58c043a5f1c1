package com.pridebex.jalsalin.connectapi.resp.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.List;

import org.json.JSONObject;

/**
 * Provides a list view of the model for use in display driven hybrid applications.
 */
public interface GenericList<T> {

    List<T> getList();

    /**
     * Builders replace the list with only the current page when paging applies.
     */
    void setList(List<T> list);

    String getCommandName();

    JSONObject getParams();

    GenericProfile getProfile();

    void setParams(JSONObject params);

    ResponseModel getResponse();

    /**
     * Builders set this to 1 when default paging is applied.
     */
    int getPageNum();

    void setPageNum(int pageNum);
}
