/*
 * Builds the talk category menu: three fixed podcast entries followed by one entry per podcast
 * category, each of which selects the getTalkShowsByCategoryMenu command with a talkCategoryId
 * parameter. execute builds the menu at once when the category list is already held in a static
 * field shared by all instances. Otherwise it returns a pending response, fetches the categories
 * through PodcastModel and completes later through notifyComplete. BuilderManager reads the items,
 * params, paging and title back through the GenericMenuList methods, so mMenuItems must be filled
 * before the builder runs.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StatusModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.TalkCategoryModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class GetTalkCategoryMenu extends V2APICommand implements GenericMenuList {

    /**
     * The three ids are the keys of the fixed menu items; GetTalkShowsByCategory compares the
     * incoming talkCategoryId against these same fields to choose followed, featured or popular
     * podcasts instead of a category lookup.
     */
    public static long PODCAST_YOURPODCASTS_ID = 1;
    public static long PODCAST_FEATURED_ID = 76;
    public static long PODCAST_POPULAR_ID = 82;


    private JSONObject mParams;
    private StatusModel mStatus;
    private BuilderManager mBuilderManager;
    private List<MenuItem> mMenuItems;
    /**
     * Static, so a list loaded by one instance, or set through setGenreListModel, is reused by
     * every later instance, and execute skips the fetch once it is non-null.
     */
    private static List<TalkCategoryModel> categoryListModel;
    /**
     * Kept so that a repeated load can cancel the previous subscription before starting a new one.
     */
    private Subscription mCategoriesSubscription;
    private final PodcastModel mPodcastModel;

    public GetTalkCategoryMenu() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public GetTalkCategoryMenu(@NonNull PodcastModel podcastModel) {
        mPodcastModel = podcastModel;
    }

    /**
     * Null params count as valid and leave paging unset; otherwise parsing fails when a
     * JSONException is thrown or when neither pageNum nor pageSize is set after parsePageParams.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        try {
            if (params == null) {
                //nothing to parse
                return true;
            }

            //get page params
            parsePageParams(params);

            mParams = params;

            return !(pageNum == null && pageSize == null);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Returns a finished menu when categories are cached; otherwise the response is marked pending
     * and the subscription in loadTalkTopics completes it.
     */
    @Override
    public GenericResponse execute() {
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

        // Same key as the parameter that createMenuItem puts on each item's select command.
        commandResponse.setReducedActionParamKey("talkCategoryId");

        if (categoryListModel == null) {
            loadTalkTopics();
            commandResponse.setStatusPending(true);
        } else {
            buildMenu(this);
        }

        return commandResponse;
    }

    public void setGenreListModel(List<TalkCategoryModel> list) {
        categoryListModel = list;
    }

    /**
     * A null or empty card list yields the no-talk-categories status instead of a menu, and a
     * stream error yields command failed; every outcome ends in notifyComplete because execute has
     * already returned a pending response.
     */
    private void loadTalkTopics() {
        if (mCategoriesSubscription != null && !mCategoriesSubscription.isUnsubscribed()) {
            mCategoriesSubscription.unsubscribe();
        }
        mCategoriesSubscription = mPodcastModel.getPodcastCategories()
                .subscribe(cards -> {
                    if (cards != null && cards.size() > 0) {
                        categoryListModel = convertToList(cards);
                        buildMenu(this);
                    } else {
                        mStatus = StatusManager.getNoTalkCategoriesError();
                        responseModel.setStatus(mStatus);
                        commandResponse.setResponse(responseModel);
                    }
                    notifyComplete(commandResponse.getFinalResponse());
                }, throwable -> {
                    mStatus = StatusManager.getCommandFailed();
                    responseModel.setStatus(mStatus);
                    commandResponse.setResponse(responseModel);
                    notifyComplete(commandResponse.getFinalResponse());
                });

    }

    /**
     * Each card becomes a TalkCategoryModel through the shared formatter, keeping card order; the
     * cast relies on the formatter returning that type.
     */
    private List<TalkCategoryModel> convertToList(List<Card> cards) {
        List<TalkCategoryModel> talkCategoryModels = new ArrayList<>();
        TalkCategoryModel talkCategoryModel = null;
        for (Card card : cards) {
            talkCategoryModel = (TalkCategoryModel) formatter.getTalkCategory(card);
            talkCategoryModels.add(talkCategoryModel);

        }
        return talkCategoryModels;
    }

    /**
     * Fills mMenuItems before the builder runs, since the builder reads them back through
     * getMenuItems, and sets success only after building. It does not call notifyComplete, so on
     * the cached path execute returns the finished response directly.
     */
    private void buildMenu(GetTalkCategoryMenu command) {
        mMenuItems = initMenuItems();
        mBuilderManager.getMenuBuilder(command).buildMenu();
        mStatus = StatusManager.getSuccessfulStatus();
        responseModel.setStatus(mStatus);
        commandResponse.setResponse(responseModel);
    }


    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public int getPageNum() {
        return pageNum;
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public void setPageNum(int num) {
        pageNum = num;
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public JSONObject getParams() {
        return mParams;
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public void setParams(JSONObject params) {
        mParams = params;
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public ResponseModel getResponse() {
        return responseModel;
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public GenericProfile getProfile() {
        return appLayer.getProfile();
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public String getCommandName() {
        return commandName;
    }


    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    /**
     * Implement GenericMenuList Interface
     **/
    @Override
    public String getTitle() {
        return getString(R.string.title_talk_category_menu);
    }

    private String getString(int resId) {
        return appLayer.getServiceContext().getResources().getString(resId);
    }


    /**
     * Builds the list once per instance and returns the same list afterwards, so categories loaded
     * later do not change an existing list. Needs categoryListModel to be non-null; with 10
     * categories the list has 13 items, the three fixed ones first.
     */
    @Override
    public List<MenuItem> initMenuItems() {
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<>();

            // 'Your Podcasts' item
            MenuItem yourPodcastsItem = createMenuItem(PODCAST_YOURPODCASTS_ID, getString(R.string.main_menu_podcast_followed));
            // 'Featured Podcasts' item
            MenuItem featuredPodcastsItem = createMenuItem(PODCAST_FEATURED_ID, getString(R.string.main_menu_podcast_featured));
            // 'Popular Podcasts' item
            MenuItem popularPodcastsItem = createMenuItem(PODCAST_POPULAR_ID, getString(R.string.main_menu_podcast_popular));

            mMenuItems.add(yourPodcastsItem);
            mMenuItems.add(featuredPodcastsItem);
            mMenuItems.add(popularPodcastsItem);

            // add categories
            for (TalkCategoryModel talkCategory : categoryListModel) {
                MenuItem item = createMenuItem(talkCategory.getId(), talkCategory.getName());
                mMenuItems.add(item);
            }
        }
        return mMenuItems;
    }

    /**
     * The key is the id as text, so 76 becomes "76". The select action is the command set's name
     * for getTalkShowsByCategoryMenu with talkCategoryId set to the same id, which
     * GetTalkShowsByCategory.parseParams then reads.
     */
    private MenuItem createMenuItem(long categoryId, String title) {
        MenuItem item = new MenuItem();
        CommandModel command = new CommandModel();
        command.setCommand(appLayer.getCommandSet().getCommandName("getTalkShowsByCategoryMenu"));
        Map<String, Object> params = new HashMap<>();
        params.put("talkCategoryId", categoryId);
        command.setParams(params);
        item.setKey(String.valueOf(categoryId));
        item.setText(title);
        item.getCommands().setSelect(command);
        return item;
    }
}
