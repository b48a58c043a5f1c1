/*
 * Shared base for thumbs-up and thumbs-down requests, where subclasses supply only the direction
 * through isThumbsUp. parseParams checks the "stationType" parameter and, for live stations, the
 * radio and song ids. execute shows a login prompt when the user is logged out and otherwise
 * dispatches through performThumbs. Live ratings and the talk or podcast cases answer at once,
 * while custom-station ratings return a pending response and finish later through the thumb
 * provider's success or error callback.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Thumbs extends V2APICommand {

    private JSONObject mParams;
    private final PodcastModel mPodcastModel;

    /**
     * Wire values accepted for stationType; matching against these strings is exact.
     */
    private enum StationType {
        LIVE("live"),
        CUSTOM("custom"),
        TALK("talk");

        private String mStationType;

        StationType(String stationType) {
            mStationType = stationType;
        }

        public String getStationType() {
            return mStationType;
        }
    }
    /**
     * The raw string from the request, kept as given rather than converted to StationType.
     */
    protected String stationType = null;
    private String radioId;
    private String songId;
    protected ModalManager mModalManager;

    public Thumbs(@NonNull PodcastModel podcastModel) {
        mPodcastModel = podcastModel;
    }

    @Override
    public boolean parseParams(JSONObject params) {
        if (params == null){
            return false;
        }
        try {
            // Kept so that execute can pass the original request on to performThumbs.
            mParams = params;
            stationType = JSONUtil.getStringFromJson(params, "stationType", null);
            if (stationType == null){
                return false;
            }

            if (stationType.equals(StationType.LIVE.getStationType())) {
                radioId = JSONUtil.getStringFromJson(params, "radioId", null);
                songId = JSONUtil.getStringFromJson(params, "songId", null);
                if (radioId == null || songId == null) {
                    return false;
                }
            } else if(stationType.equals(StationType.TALK.getStationType())){
                // Talk requests need no further parameters, so parsing returns early.
                return true;
            } else if (stationType.equals(StationType.CUSTOM.getStationType())) {
                // Custom requests need no ids; favoriteStationListAsMenu is called here during
                // parsing, before execute runs.
                favoriteStationListAsMenu();
            } else {
                return false;
            }

        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    /**
     * Completion path for a failed custom-station rating; it both completes the command and
     * signals a player-state change.
     */
    private void onCustomStationError(ThumbProvider.Error error) {
        responseModel.setStatus(StatusManager.getCommandFailed(error.toString(), 0));
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
        notifyPlayerStateChanged();
    }

    private void onCustomStationSuccess() {
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        responseModel.setModalScreen(mModalManager.customThumbsSongModal(isThumbsUp()));
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
        notifyPlayerStateChanged();
    }

    /**
     * Answers synchronously, unlike the custom callbacks, so it returns the response instead of
     * calling notifyComplete.
     */
    private CommandResponse onTalkStationSuccess() {
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        responseModel.setModalScreen(mModalManager.customThumbsTalkModal(isThumbsUp()));
        commandResponse.setResponse(responseModel);
        return commandResponse;
    }

    @Override
    public GenericResponse execute() {

        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };

        if (singletonManager.getUserProvider().isLoggedIn()){
            return performThumbs(stationType, mParams, isThumbsUp());
        } else {
            // The prompt text depends on both the direction and the profile: reduced profiles get
            // the short message, and the title depends only on the direction.
            if (isThumbsUp()) {
                int loginPromptId = appLayer.getProfile().isReduced()? R.string.modal_thumbs_up_login_prompt_msg_short : R.string.modal_thumbs_up_login_prompt_msg;
                responseModel.setModalScreen(mModalManager.loginPromptModal(loginPromptId, R.string.modal_thumbs_up_login_prompt_title));
            } else{
                int loginPromptId = appLayer.getProfile().isReduced()? R.string.modal_thumbs_down_login_prompt_msg_short : R.string.modal_thumbs_down_login_prompt_msg;
                responseModel.setModalScreen(mModalManager.loginPromptModal(loginPromptId, R.string.modal_thumbs_down_login_prompt_title));

            }

            responseModel.setStatus(StatusManager.getUserNotLoggedIn());
            commandResponse.setResponse(responseModel);
            return commandResponse;
        }
    }

    private GenericResponse performThumbs(String stationType, JSONObject liveStationProps, boolean isThumbsUp) {
        // A current podcast episode takes precedence over the requested station type, so even a
        // live or custom request only gets the talk modal here and no rating is made.
        if(mPodcastModel.getCurrentEpisode().isPresent()){
            return onTalkStationSuccess();
        } else if(stationType.equals(StationType.LIVE.getStationType())){
            // songId must hold a decimal number for Long.parseLong. The rating is sent without
            // waiting for a result, and success is reported right away.
            singletonManager.getMyLiveStationsManager().thumbsSong(radioId, Long.parseLong(songId), isThumbsUp);
            responseModel.setModalScreen(mModalManager.liveThumbsModal(isThumbsUp));
            responseModel.setStatus(StatusManager.getSuccessfulStatus());
            commandResponse.setResponse(responseModel);
            return commandResponse;
        } else if (stationType.equals(StationType.CUSTOM.getStationType())){

            if (isThumbsUp) {
                    singletonManager.getThumbProvider().thumbUp(station -> onCustomStationSuccess(), this::onCustomStationError);

            } else {
                // Marks that the last skip-related command was a thumbs-down; SkipSong resets this
                // flag to false.
                appLayer.setLastSkipCommandThumbDown(true);
                singletonManager.getThumbProvider().thumbDown(station -> onCustomStationSuccess(), this::onCustomStationError);

            }

            // The real outcome arrives later through onCustomStationSuccess or
            // onCustomStationError.
            return commandResponse.setStatusPending(true);
        } else {
            // Reached for "talk" when no episode is current. As with a podcast episode, no thumb
            // call is made; only the talk modal is returned.
            return onTalkStationSuccess();

        }
    }

    /**
     * Subclasses return a fixed direction, which picks the modal, the login prompt and which thumb
     * call is made.
     */
    protected abstract boolean isThumbsUp() ;
}
