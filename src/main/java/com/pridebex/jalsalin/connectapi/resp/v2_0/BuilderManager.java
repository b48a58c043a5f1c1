/*
 * Builds paged menu and list responses according to a profile. Each builder first asks PagerUtil
 * whether the profile requires paging while the params lack pageNum; if so, it sets page 1 and
 * replaces the params with a default holding only pageNum. When the params then contain pageNum,
 * the items go into a PageContainer, CommandPager cuts out the requested page, and the pager model
 * and that page are stored on the response or back into the list. The builders and PagerUtil read
 * the manager's mProfile at call time, so setProfile also affects builders already created.
 */
package com.pridebex.jalsalin.connectapi.resp.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.CommandPager;
import com.pridebex.jalsalin.connectapi.model.v2_0.PageContainer;
import com.pridebex.jalsalin.connectapi.model.v2_0.Pager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.settings.profile.DisplayAudio;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines utility methods for building paged objects
 */
public class BuilderManager {

    GenericProfile mProfile = new DisplayAudio();

    /**
     * One PagerUtil per manager, shared by every builder it creates.
     */
    PagerUtil mPagerUtil = new PagerUtil();

    public BuilderManager(GenericProfile profile) {
        mProfile = profile;
    }

    public void setProfile(GenericProfile profile){
        mProfile = profile;
    }

    public <T> ListBuilder<T> getListBuilder(GenericList<T> list) {
        return new ListBuilder<T>(list);
    }

    public MenuBuilder getMenuBuilder(GenericMenuList menu) {
        return new MenuBuilder(menu);
    }

    public PagerUtil getPagerUtil(){
        return mPagerUtil;
    }

    public class MenuBuilder {
        private final String mTag = MenuBuilder.class.getSimpleName();

        private GenericMenuList mMenu;

        public MenuBuilder(GenericMenuList menu) {
            mMenu = menu;
        }

        /**
         * The default params must be set before needsPager runs. That way, a profile that requires
         * paging always ends up paging from page 1 when the request gave no pageNum.
         */
        public void buildMenu(){
            if (getPagerUtil().needsDefaultPager(mMenu.getParams())) {
                mMenu.setPageNum(1);
                mMenu.setParams(getPagerUtil().getDefaultParams(mMenu.getPageNum()));
            }

            // The title depends on the manager's profile, while the page size below comes from the
            // menu's own profile.
            if (mProfile.isTitleEnabled()) {
                mMenu.getResponse().setTitle(mMenu.getTitle());
            }

            if (getPagerUtil().needsPager(mMenu.getParams())) {
                setPager();
            } else {
                mMenu.getResponse().setMenu(mMenu.getMenuItems());
            }
        }

        private void setPager() {
            try {
                int defaultPageSize = mMenu.getProfile().getDefaultPageSize();
                // A pageSize param overrides the profile default. For example, with params
                // {"pageNum":2,"pageSize":5}, page 2 is cut with five items per page.
                int pageSize = mMenu.getParams().has("pageSize") ?
                        mMenu.getParams().getInt("pageSize") : defaultPageSize;

                PageContainer container = new PageContainer();
                container.setList(mMenu.getMenuItems());

                CommandPager pager = new CommandPager(mMenu.getCommandName(), pageSize, container, mMenu.getParams());
                pager.createPagedResponse(mMenu.getPageNum());

                Pager pagerModel = pager.getPager();
                mMenu.getResponse().setPager(pagerModel);
                // The raw List cast is needed because the container's list type is not tied to
                // MenuItem.
                mMenu.getResponse().setMenu((List) pager.getPageContainer().getList());
            } catch (JSONException e) {
                Log.e(mTag, "JSONException in loadMenu() retrieving pageSize param", e);
                // If the pageSize param cannot be read as an int, the whole unpaged menu is used
                // instead.
                mMenu.getResponse().setMenu(mMenu.getMenuItems());
            }
        }
    }

    public class ListBuilder<T> {
        private final String mTag = ListBuilder.class.getSimpleName();

        private GenericList<T> mList;

        public ListBuilder(GenericList<T> list) {
            mList = list;
        }

        public void buildList(){
            if (getPagerUtil().needsDefaultPager(mList.getParams())) {
                mList.setPageNum(1);
                mList.setParams(getPagerUtil().getDefaultParams(mList.getPageNum()));
            }

            if (getPagerUtil().needsPager(mList.getParams())) {
                try {
                    int defaultPageSize = mList.getProfile().getDefaultPageSize();
                    int pageSize = mList.getParams().has("pageSize") ?
                            mList.getParams().getInt("pageSize") : defaultPageSize;

                    PageContainer container = new PageContainer();
                    container.setList(mList.getList());

                    CommandPager pager = new CommandPager(mList.getCommandName(), pageSize, container, mList.getParams());
                    pager.createPagedResponse(mList.getPageNum());

                    Pager pagerModel = pager.getPager();
                    mList.getResponse().setPager(pagerModel);
                    // Unchecked cast: the page is assumed to hold the same element type T as the
                    // input list.
                    mList.setList((List<T>) pager.getPageContainer().getList());
                } catch (JSONException e) {
                    // On failure the list is left as it was, with no pager set.
                    Log.e(mTag, "JSONException in loadMenu() retrieving pageSize param", e);
                }
            } else {
                mList.setList(mList.getList());
            }
        }
    }

    public class PagerUtil {

        public boolean needsDefaultPager(JSONObject params){

            // Null params count as missing pageNum, so a profile that requires paging gets default
            // params even without a request body.
            return mProfile.isPagingRequired() && (params == null || !params.has("pageNum"));

        }

        public boolean needsPager(JSONObject params) {
            // Only the presence of pageNum matters here, not its value.
            return params != null && params.has("pageNum");
        }

        public JSONObject getDefaultParams(int pageNum){
            JSONObject params = new JSONObject();

            try {
                params.put("pageNum", pageNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params;
        }
    }

}
