/*
 * Fetches the logged-in user's favorite stations, formats them, adds the radio suffix strings and
 * builds a station-list response. Profiles with presets get the command-missing status at once.
 * Anonymous users get a login-prompt modal. Logged-in users get a pending response that the
 * subscriber completes through notifyComplete. An empty result and a fetch error both go to
 * onCommandFailed. initCommandResponse is a hook that subclasses such as GetFavoritesMenuAdapter
 * use to reshape the response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the logged-in user's favorite stations as a station list.
 */
public class GetFavorites extends V2APICommand implements GenericList<StationModel> {

    private static String TAG = "GetFavorites";
	private JSONObject mParams;
	/**
	 * Filled only by the subscriber; null until favorites arrive.
	 */
	private List<StationModel> mFavs;
	private ModalManager mModalManager;
	private BuilderManager mBuildManager;

	@Override
	public boolean parseParams(JSONObject params) {
		if (params == null) {
			// A missing params object is accepted, leaving mParams null.
			return true;
		}

		try {
			mParams = params;
			parsePageParams(mParams);

			// Rejects only when both paging values are absent; mParams is already stored by then.
			if ( this.pageNum == null && this.pageSize == null ) {
				return false;
			}

			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public GenericResponse execute() {
		mModalManager = new ModalManager(appLayer.getServiceContext(),appLayer.getProfile());
		mBuildManager = new BuilderManager(appLayer.getProfile());
		// Must come before any use of commandResponse, since subclasses replace the response
		// object here.
		initCommandResponse();

		// Profiles with presets are refused before the login check, so no fetch happens for them.
		if(appLayer.getProfile().hasPresets()) {
			responseModel.setStatus(StatusManager.getCommandMissingError());
			commandResponse.setResponse(responseModel);
			return commandResponse;
		}
		if ( singletonManager.getUserProvider().isLoggedIn() ) {
			// first() takes only the first emitted favorites list, so later changes to favorites
			// do not run this subscriber again.
			singletonManager.getFavoritesProvider().get().first().subscribe(models -> {
				// Raw cast to List; the formatter's results must be StationModel for getList
				// callers.
				mFavs = (List) formatter.getFavoriteStations(models);
				// An empty favorites list is reported the same way as a fetch error.
				if(mFavs.size() <= 0) {
					onCommandFailed();
				}
				else {
					String appendStr = appLayer.getServiceContext().getResources().getString(R.string.radio_append);
					String insertStr = appLayer.getServiceContext().getResources().getString(R.string.favorites_radio_append);
					// The two resource strings are handed to the formatter, which edits the
					// station entries in mFavs in place.
					formatter.appendRadioStationList(mFavs,appendStr,insertStr);
					mBuildManager.getListBuilder(this).buildList();

					responseModel.setStatus(StatusManager.getSuccessfulStatus());
					commandResponse.setResponse(responseModel);
					notifyComplete(commandResponse.getFinalResponse());
				}

			},error -> onCommandFailed());
			// Returned at once; the final response is delivered later through notifyComplete from
			// the subscriber or onCommandFailed.
			return commandResponse.setStatusPending(true);
		}
		else {
			int msgId = appLayer.getProfile().isReduced()?R.string.modal_view_favorites_login_prompt_msg_short:R.string.modal_view_favorites_login_prompt_msg;

			responseModel.setModalScreen(mModalManager.loginPromptModal(msgId,R.string.modal_view_favorites_login_prompt_title));
			responseModel.setStatus(StatusManager.getUserNotLoggedIn());
			commandResponse.setResponse(responseModel);
			return commandResponse;
		}
	}

	/**
	 * Shared by the empty-result and error paths: attaches the no-saved-favorites modal and
	 * status, then completes the pending response.
	 */
	private void onCommandFailed() {
		responseModel.setModalScreen(mModalManager.noSavedFavoritesModal());
		responseModel.setStatus(StatusManager.getNoSavedFaves());
		commandResponse.setResponse(responseModel);
		notifyComplete(commandResponse.getFinalResponse());
	}
	@Override
	public void initCommandResponse() {
		// Stations are filtered and any modal transformed, since the login and failure paths
		// attach a modal.
		setCommandResponse(new CommandResponse(appLayer.getProfile()) {
			@Override
			public void filter() {
				getFilterUtil().filterStations();
			}
			@Override
			public void transform(){
				getFilterUtil().transformModal();
			}
		});
	}

	/* Start Getters / Setters */
	@Override
	public List<StationModel> getList() {
		return mFavs;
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
	public String getCommandName() { return commandName; }

	@Override
	public void setList(List<StationModel> list) {
		// Writes into the response model, not mFavs, so getList keeps returning the formatted
		// source list.
		getResponse().setStations(list);
	}

	@Override
	public void setParams(JSONObject params) {
		this.mParams = params;
	}


	@Override
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
