/*
 * Builds the variety-level menu. It makes one item per string in the discovery_items array, and
 * each item's select command calls setVarietyLevel with a 1-based level. The item matching the
 * current station's variety is marked selected. execute first checks login. Anonymous users get a
 * login-prompt modal and the not-logged-in status, and no menu is built. Logged-in users get a
 * menu built synchronously, so the response is never left pending.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the discovery menu of variety levels, marking the level of the current station.
 * Anonymous users get a login prompt and the USER_IS_NOT_LOGGED_IN status.
 */

public class GetDiscoveryMenu extends V2APICommand implements GenericMenuList {

    /**
     * Kept even when paging parse fails, because it is assigned before parsing.
     */
    private JSONObject mParams;
    private ModalManager mModalManager;
	private BuilderManager mBuilderManager;
	private List<MenuItem> mMenuItems;

	@Override
    public boolean parseParams(JSONObject params){
		// A missing params object is accepted; paging stays unparsed and mParams stays null.
		if (params == null) {
			return true;
		}

		try {
			mParams = params;
			parsePageParams(mParams);

			// Rejects only when both pageNum and pageSize are absent.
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
		mBuilderManager = new BuilderManager(appLayer.getProfile());
		commandResponse = new CommandResponse(appLayer.getProfile()) {

			@Override
			public void filter() {
				getFilterUtil().filterMenu();
			}

			@Override
			public void transform(){
				getFilterUtil().transformMenu();
				// Modal transformation is needed because the anonymous path returns a login-prompt
				// modal in the same response type.
				getFilterUtil().transformModal();
			}
		};

        if ( !singletonManager.getUserProvider().isLoggedIn() ) {
			// Reduced profiles get the short message; the modal title is the same for both.
			int msgId = appLayer.getProfile().isReduced() ? R.string.modal_discovery_tuner_anon_msg_short : R.string.modal_discovery_tuner_anon_msg;
			responseModel.setModalScreen(mModalManager.loginPromptModal(msgId,R.string.modal_discovery_tuner_title));
            responseModel.setStatus(StatusManager.getUserNotLoggedIn());
            commandResponse.setResponse(responseModel);
            // Returns before the reduced action key is set and before buildMenu, so mMenuItems
            // stays null for anonymous users.
            return commandResponse;
        }

		// "level" matches the key each item's select params use in initMenuItems.
		commandResponse.setReducedActionParamKey("level");

		buildMenu(this);

        return commandResponse;
    }
	private void buildMenu(GetDiscoveryMenu command){
		// Items are filled before the menu builder runs; a second call on the same instance reuses
		// them.
		mMenuItems = initMenuItems();
		mBuilderManager.getMenuBuilder(command).buildMenu();
		responseModel.setStatus(StatusManager.getSuccessfulStatus());
		commandResponse.setResponse(responseModel);
	}

    /* Start Getters / Setters */
    @Override
    public int getPageNum() {
        return pageNum;
    }

	@Override
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

    @Override
    public JSONObject getParams() {
        return mParams;
    }

	@Override
	public void setParams(JSONObject params) {
		this.mParams = params;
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
	public List<MenuItem> getMenuItems() {
		return mMenuItems;
	}

	@Override
	public String getTitle() {
		return appLayer.getServiceContext().getResources().getString(R.string.title_discovery_menu);
	}


	@Override
	public List<MenuItem> initMenuItems() {
		// Built once per instance, so the selected mark reflects the station playing at first
		// build only.
		if ( mMenuItems == null ) {
			mMenuItems = new ArrayList<>();
			String[] menuItemsStrings = appLayer.getServiceContext().getResources().getStringArray(R.array.discovery_items);
			CustomStation station = singletonManager.getPlayerStateProvider().currentRadio();
			// 0 stands for no station; it can never match a level, since levels start at 1.
			int currentVariety = 0;
			if(station != null) {
				// Any non-positive value from varietyToInt also leaves every item unselected.
				currentVariety = VarietyReader.varietyToInt(station.getVariety());
			}
			for(int i = 0;i < menuItemsStrings.length; i++){
				MenuItem item = new MenuItem();
				CommandModel command = new CommandModel();

				command.setCommand(appLayer.getCommandSet().getCommandName("setVarietyLevel"));
				Map<String,Object> params = new HashMap<>();
				// Levels are 1-based: index i maps to level i+1, so three strings give levels 1, 2
				// and 3 with keys "1", "2", "3".
				params.put("level",i+1);
				command.setParams(params);

				item.setKey(String.valueOf(i+1));
				item.setText(menuItemsStrings[i]);
				item.getCommands().setSelect(command);
				// With three items and currentVariety 2, only the second item is selected; a value
				// above the item count selects none.
				if(station != null && currentVariety > 0 && (i+1) == currentVariety) {
					item.setSelected(true);
				}
				mMenuItems.add(item);
			}
		}
		return mMenuItems;
	}
}
