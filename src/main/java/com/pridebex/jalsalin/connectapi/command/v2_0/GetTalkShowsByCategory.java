/*
 * Loads the talk shows for one talkCategoryId and returns them as a list response. execute
 * prepares the response helpers and an empty mTalkShows list, starts an asynchronous load and
 * returns a pending response. The three ids defined in GetTalkCategoryMenu select followed,
 * featured or popular podcasts; any other id first looks up the category title and then loads that
 * category's podcasts. Every load path ends in one of the report methods, which set the status and
 * call notifyComplete, and handleTitle is a hook that does nothing here but is overridden by
 * GetTalkShowsByCategoryMenuAdapter.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StatusModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.TalkShowModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.card.entity.Link;
import com.pridebex.jalsalin.http.retrofit.card.entity.LinkUrls;
import com.pridebex.jalsalin.podcast.data.PodcastItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTalkShowsByCategory extends V2APICommand implements GenericList<TalkShowModel> {

    private StatusModel mStatus;
    private List<TalkShowModel> mTalkShows;
    /**
     * Read from the required talkCategoryId parameter; it drives the branch taken in
     * getTalkShowsByCat.
     */
    private long talkShowCategoryId;
    private JSONObject mParams;
    // helper for response
    private BuilderManager mBuildManager;
    private String title;
    private final PodcastModel mPodcastModel;
    private ModalManager mModalManager;

    public GetTalkShowsByCategory() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public GetTalkShowsByCategory(@NonNull PodcastModel podcastModel) {
        mPodcastModel = podcastModel;
    }

    /**
     * Unlike the category menu, null params or a missing talkCategoryId fail, and a value that
     * getLong cannot read as a number fails through the JSONException path. Paging is optional and
     * is parsed only after the id.
     */
    @Override
    public boolean parseParams(JSONObject params) {
        try {
            if (params == null) {
                return false;
            }

            // get required params
            if (!params.has("talkCategoryId")) {
                return false;
            }

            mParams = params;
            talkShowCategoryId = params.getLong("talkCategoryId");

            // get optional paging params
            parsePageParams(params);
        } catch (JSONException jsone) {
            return false;
        }

        return true;
    }

    @Override
    public GenericResponse execute() {

        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        // init helpers
        mBuildManager = new BuilderManager(appLayer.getProfile());

        initCommandResponse();
        // init
        mTalkShows = new ArrayList<>();
        getTalkShowsByCat();
        return commandResponse.setStatusPending(true);
    }

    private String getString(int resId) {
        return appLayer.getServiceContext().getResources().getString(resId);
    }

    /**
     * Overridable so that subclasses can supply a different filter and transform; this version
     * filters talk shows and leaves transform empty.
     */
    @Override
    public void initCommandResponse() {
        setCommandResponse(new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterTalkShows();
            }

            @Override
            public void transform() {
            }
        });
    }

    /**
     * True when no shows were added; onDataLoaded uses it only for the followed-podcasts id.
     */
    private boolean isFollowedEmpty() {
        return mTalkShows == null || mTalkShows.size() <= 0;
    }

    /**
     * Finds the category card whose device link ends in a numeric path segment equal to
     * talkShowCategoryId, so a segment "123" matches id 123. It passes that card's title, or ""
     * when none matches, to handleTitle. A non-numeric segment makes parseLong throw inside map,
     * which ends in the error handler; both handlers run callback, so the show load goes ahead
     * even without a title.
     */
    private void getPodcastTitle(Runnable callback) {

        mPodcastModel.getPodcastCategories()
                .map(cards -> {
                    for (Card card : cards) {
                        Optional<Long> optId = Optional.of(card).flatMap(Card::getLink).flatMap(Link::getUrls).flatMap(LinkUrls::getDeviceLink)
                                .map(url -> Uri.parse(url))
                                .map(Uri::getLastPathSegment)
                                .map(pathSegment -> Long.parseLong(pathSegment));
                        if (optId.isPresent() && card.getTitle().isPresent() && optId.get().longValue() == talkShowCategoryId) {
                            return card.getTitle().get();
                        }
                    }
                    return "";
                })
                .subscribe(result -> {
                    handleTitle(result);
                    callback.run();
                }, throwable -> callback.run());

    }

    public void handleTitle(String title) {

    }

    /**
     * The three fixed ids take their titles from string resources and call handleTitle at once.
     * Other ids get the title from getPodcastTitle and start the category load only in its
     * callback, so handleTitle always runs before the list is built.
     */
    private void getTalkShowsByCat() {

        if (GetTalkCategoryMenu.PODCAST_YOURPODCASTS_ID == talkShowCategoryId) {
            title = getString(R.string.main_menu_podcast_followed);
            handleTitle(title);
            // Followed podcasts need a signed-in user; otherwise a login prompt modal is returned
            // instead of a list.
            if (singletonManager.getUserProvider().isLoggedIn()) {
                mPodcastModel.getFollowedPodcasts().subscribe(data -> onDataLoaded(data), throwable -> reportError());
            } else {
                reportRegisterForYourPodcasts();
            }
        } else if (GetTalkCategoryMenu.PODCAST_FEATURED_ID == talkShowCategoryId) {
            title = getString(R.string.main_menu_podcast_featured);
            handleTitle(title);
            mPodcastModel.getFeaturedPodcast().subscribe(data -> onDataLoadedCards(data), throwable -> reportError());
        } else if (GetTalkCategoryMenu.PODCAST_POPULAR_ID == talkShowCategoryId) {
            title = getString(R.string.main_menu_podcast_popular);
            handleTitle(title);
            mPodcastModel.getPopularPodcasts().subscribe(data -> onDataLoadedCards(data), throwable -> reportError());
        } else {
            getPodcastTitle(() -> {
                // The category title reaches the response only through handleTitle; this field is
                // cleared.
                title = "";
                mPodcastModel.getPodcastCategoriesById(talkShowCategoryId).subscribe(data -> onDataLoaded(data), throwable -> reportError());
            });
        }

    }

    /**
     * Featured and popular loads deliver Card lists; an empty result still reports success with an
     * empty list.
     */
    private void onDataLoadedCards(@NonNull List<Card> data) {
        TalkShowModel talkShowModel = null;
        for (Card card : data) {
            talkShowModel = formatter.getTalkShow(card);
            mTalkShows.add(talkShowModel);
        }
        reportSuccess();
    }

    /**
     * Followed and category loads deliver PodcastItem lists. Only for the followed id does an
     * empty result become the no-followed-podcasts modal; other empty categories report success.
     */
    private void onDataLoaded(@NonNull List<PodcastItem> data) {
        TalkShowModel talkShowModel = null;
        for (PodcastItem podcastItem : data) {
            talkShowModel = formatter.getTalkShow(podcastItem);
            mTalkShows.add(talkShowModel);
        }
        if (isFollowedEmpty() && GetTalkCategoryMenu.PODCAST_YOURPODCASTS_ID == talkShowCategoryId) {
            reportNoFollowError();
        } else {
            reportSuccess();
        }
    }

    /**
     * The list builder reads the shows back through getList and the other GenericList methods, so
     * mTalkShows must be complete before this runs.
     */
    private void reportSuccess() {
        mBuildManager.getListBuilder(this).buildList();
        mStatus = StatusManager.getSuccessfulStatus();
        responseModel.setStatus(mStatus);
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
    }


    /**
     * The status is success, not failure, because the client is shown a login modal;
     * notifyPlayerStateChanged follows completion, as in reportNoFollowError.
     */
    private void reportRegisterForYourPodcasts() {
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        responseModel.setModalScreen(mModalManager.loginPromptModal(R.string.modal_podcast_register_login_title_desc, R.string.modal_podcast_register_login_title));
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
        notifyPlayerStateChanged();
    }

    private void reportNoFollowError() {
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        responseModel.setModalScreen(mModalManager.noFollowedPodcastsModal());
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
        notifyPlayerStateChanged();
    }

    /**
     * Used for every load error; unlike the modal reports it does not call
     * notifyPlayerStateChanged.
     */
    private void reportError() {
        mStatus = StatusManager.getCommandFailed();
        responseModel.setStatus(mStatus);
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public List<TalkShowModel> getList() {
        return mTalkShows;
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public int getPageNum() {
        return pageNum;
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public JSONObject getParams() {
        return mParams;
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public ResponseModel getResponse() {
        return responseModel;
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public GenericProfile getProfile() {
        return appLayer.getProfile();
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public String getCommandName() {
        return commandName;
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public void setList(List<TalkShowModel> items) {
        getResponse().setTalkShows(items);
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public void setParams(JSONObject params) {
        mParams = params;
    }

    /**
     * Implement GenericList Interface
     **/
    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

}
