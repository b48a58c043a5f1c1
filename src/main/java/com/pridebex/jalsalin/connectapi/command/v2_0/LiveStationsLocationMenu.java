/*
 * Builds a menu of states that have cities, one entry per state, whose select action runs the
 * command the command set returns for "getLiveStationsCitiesMenu" with that state's id.
 * parseParams may narrow the list to states whose name starts with a letter in a start-to-end
 * range. execute then asks the location provider for cities and returns a pending response. When
 * cities arrive, handleCitiesResult removes repeated states, filters and sorts them, and copies
 * them into StateModel objects. It then hands this object to the menu builder, which reads the
 * items back through initMenuItems and the GenericMenuList getters; the success, empty-result and
 * provider-failure paths each end with notifyComplete.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StateModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStationsLocationMenu extends V2APICommand implements GenericMenuList {
    private BuilderManager mBuilderManager;
    private JSONObject mParams;
    /**
     * True when no letter range applies; parseParams sets it and setStates reads it to skip the
     * inRange check.
     */
    private boolean mDefaultIndex;
    /**
     * Single-letter bounds, inclusive at both ends; parseParams overwrites them with the parsed
     * values, which may be null.
     */
    private String mStartIndex = "A";
    private String mEndIndex = "Z";
    private List<MenuItem> mMenuItems;
    /**
     * Static, so every instance shares this list; handleCitiesResult and setStateListModel both
     * replace it, and initMenuItems reads it.
     */
    private static List<StateModel> stateListModel;

    /**
     * Keeps first-seen order and drops states already added, before stateList sorts them.
     */
    private Set<IHRState> stateSet;
    private List<IHRState> stateList;

    /**
     * Returns false if the JSON cannot be read or if only one of the two bounds is given.
     */
    public boolean parseParams(JSONObject params) {

        if (params == null) {
            mDefaultIndex = true;
            return true; //SUCCESS...default letters will be used.
        }
        try {
            mParams = params;
            // A missing key yields null here, which replaces the A and Z defaults.
            mStartIndex = JSONUtil.getStringFromJson(params, Params.StartIndex, null);
            mEndIndex = JSONUtil.getStringFromJson(params, Params.EndIndex, null);
            parsePageParams(params);
            // When neither bound is given, for example params holding only page settings, the full
            // list is used.
            if (mStartIndex == null && mEndIndex == null) {
                mDefaultIndex = true;
                return true;
            } else {
                mDefaultIndex = false;
            }
            // At least one bound is non-null at this point; validateIndexes rejects the case where
            // the other is null.
            return validateIndexes(mStartIndex, mEndIndex);
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean validateIndexes(String startIndex, String endIndex) {
        if (startIndex == null || endIndex == null) {
            return false;
        }
        //Make sure the lengths of all are equal to 1
        if (startIndex.length() != 1 || endIndex.length() != 1) {
            return false;
        }
        //Make sure start index is less or equal to end index.
        if (Collator.getInstance().compare(startIndex, endIndex) > 0) {
            return false;
        }

        return true;
    }

    /**
     * Creates the response in pending state and starts the city lookup; the final response is
     * delivered later through notifyComplete, not through this return value.
     */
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
        commandResponse.setReducedActionParamKey(Params.StateId);
        loadStates();
        commandResponse.setStatusPending(true);
        return commandResponse;
    }

    public void setStateListModel(List<StateModel> stateList) {
        stateListModel = stateList;
    }

    private void loadStates() {
        // The success callback filters the states and builds the menu; the failure callback
        // replaces the response with a failure status.
        singletonManager.getLocationProvider().getCities(this::handleCitiesResult, () -> notifyCommandFailed());

    }

    private void handleCitiesResult(List<IHRCity> cities) {
        setStates(cities);
        // Rebuilds the shared static list from this call's filtered states, so any list given
        // earlier through setStateListModel is replaced.
        stateListModel = cloneStateList();
        // If no state passes the filter, for example range X to X when no state name starts with
        // X, the no-stations error is sent instead of an empty menu.
        if (stateListModel == null || stateListModel.size() <= 0) {
            responseModel.setStatus(StatusManager.getNoStationsError());
            commandResponse.setResponse(responseModel);
        } else {
            buildMenu(this);
        }
        notifyComplete(commandResponse.getFinalResponse());
    }

    private void setStates(List<IHRCity> cityList) {
        stateSet = new LinkedHashSet<>();
        if (cityList == null)
            return;
        for (IHRCity city : cityList) {
            IHRState state = city.getState();
            // States with id 0 are left out.
            if (state.getId() != 0) {
                // Relies on IHRState equality, so a state shared by many cities is tested and
                // added once.
                if (!stateSet.contains(state)) {
                    char firstChar = state.getName().charAt(0);
                    // Only the first character is compared, so with range A to M a state named
                    // Maine (M) is kept and Texas (T) is not.
                    if (mDefaultIndex || inRange(mStartIndex, mEndIndex, String.valueOf(firstChar))) {
                        stateSet.add(state);
                    }
                }
            }
        }

        stateList = new ArrayList<>();
        stateList.addAll(stateSet);
        // Orders by locale-aware collation of the names rather than by the order the cities
        // arrived.
        Collections.sort(stateList, new Comparator<IHRState>() {
            @Override
            public int compare(IHRState lhs, IHRState rhs) {
                return Collator.getInstance().compare(lhs.getName(), rhs.getName());
            }
        });
    }

    /**
     * Inclusive at both ends, using the default-locale Collator, the same comparison
     * validateIndexes applies to the bounds.
     */
    private boolean inRange(String startIndex, String endIndex, String value) {
        return (Collator.getInstance().compare(startIndex, String.valueOf(value)) <= 0 && Collator.getInstance().compare(String.valueOf(value), endIndex) <= 0);
    }

    /**
     * The items must exist before the builder runs, because the builder reads them back through
     * getMenuItems.
     */
    private void buildMenu(LiveStationsLocationMenu instance) {
        mMenuItems = initMenuItems();
        mBuilderManager.getMenuBuilder(instance).buildMenu();
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
    }

    /**
     * Copies name, id and abbreviation into model objects; returns an empty list, never null, when
     * stateList was not built.
     */
    private List<StateModel> cloneStateList() {
        List<StateModel> stateList = new ArrayList<>();
        if (this.stateList != null) {
            for (IHRState st : this.stateList) {
                StateModel newState = new StateModel();
                newState.setName(st.getName());
                newState.setId(st.getId());
                newState.setAbbreviation(st.getAbbreviation());
                stateList.add(newState);
            }
        }
        return stateList;
    }

    private class Params {
        static final String StartIndex = "startIndex";
        static final String EndIndex = "endIndex";
        static final String StateId = "stateId";
    }

    @Override
    public int getPageNum() {
        return this.pageNum;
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
        mParams = params;
    }

    @Override
    public ResponseModel getResponse() {
        return this.responseModel;
    }

    @Override
    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    @Override
    public List<MenuItem> initMenuItems() {
        // Builds the list once; later calls return the cached items even if stateListModel has
        // since changed.
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<>();

            for (StateModel state : stateListModel) {
                MenuItem menuItem = new MenuItem();
                CommandModel selectCommandModel = new CommandModel();
                final String commandName = appLayer.getCommandSet()
                        .getCommandName("getLiveStationsCitiesMenu");
                selectCommandModel.setCommand(commandName);
                Map<String, Object> params = new HashMap<String, Object>();
                // The state id becomes both the select parameter and the item key, so id 5 gives
                // key "5" and params {stateId: 5}.
                params.put(Params.StateId, state.getId());
                selectCommandModel.setParams(params);
                menuItem.setKey(String.valueOf(state.getId()));
                menuItem.setText(state.getName());
                menuItem.getCommands().setSelect(selectCommandModel);
                mMenuItems.add(menuItem);
            }
        }
        return mMenuItems;
    }

    public String getTitle() {
        return appLayer.getServiceContext().getResources().getString(R.string.title_select_location_menu);
    }

    @Override
    public GenericProfile getProfile() {
        return this.appLayer.getProfile();
    }

    @Override
    public String getCommandName() {
        return this.commandName;
    }


    /**
     * Replaces the pending response with one that filters to status only and has no transform, so
     * no menu is sent.
     */
    private void notifyCommandFailed() {
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
            }
        };
        responseModel.setStatus(StatusManager.getCommandFailed());

        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
    }
}
