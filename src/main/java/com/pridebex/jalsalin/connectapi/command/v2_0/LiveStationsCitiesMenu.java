/*
 * Lists the cities of one state as a menu, loaded asynchronously. parseParams takes the required
 * stateId, and execute sets up the response, marks it pending and returns at once. Later the
 * location provider calls back with all cities, and the callback keeps those in the state, sorts
 * them by name and copies them into CityModel objects. It then either builds items that each open
 * the by-city stations command with that cityId or reports a no-stations error, and in both cases
 * delivers the result through notifyComplete.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CityModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStationsCitiesMenu extends V2APICommand implements GenericMenuList {


    /**
     * Set from params in parseParams and compared with each city's state id in setCities.
     */
    protected int stateId;
    private List<CityModel> cityListModel;
    private List<IHRCity> cityList;
    private List<MenuItem> mMenuItems;
    private JSONObject mParams;

    private BuilderManager mBuilderManager;

    /**
     * Null params or a missing stateId fail validation, and a stateId that getInt cannot read as
     * an int throws and also fails. mParams and paging are stored only when stateId is present.
     */
    @Override
    public boolean parseParams(JSONObject params)
    {
        if (params == null)
            return false;

        try {

            if (params.has("stateId") )
            {
                mParams = params;
                parsePageParams(params);
                stateId = params.getInt("stateId");

                return true;
            }
            else
            {
                Log.d(appLayer.getLogTag(), "Required parameter stateId missing in " + this.getClass().getName() + "#parseParams");
                return false;
            }

        } catch (JSONException ex) {
            return false;
        }
    }

    @Override
    public GenericResponse execute()
    {
        //pass this command to the builder
        mBuilderManager = new BuilderManager(appLayer.getProfile());
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter()
            {
                getFilterUtil().filterMenu();
            }

            @Override
            public void transform()
            {
                getFilterUtil().transformMenu();
            }
        };


        // Marks cityId as the param key that identifies an item's action, the same key put into
        // each item's select params in initMenuItems.
        commandResponse.setReducedActionParamKey("cityId");

        loadCities();
        // The response goes back before any cities arrive; the final response is delivered later
        // through notifyComplete in handleCitiesResult.
        commandResponse.setStatusPending(true);
        return commandResponse;
    }

    private void loadCities() {
        // On success the provider's list goes to handleCitiesResult. The failure callback passes
        // null, which setCities turns into an empty list, so a failure ends as the no-stations
        // error rather than an exception.
        singletonManager.getLocationProvider().getCities(this ::handleCitiesResult, () -> handleCitiesResult(null));
    }

    /**
     * setCities must run first because cloneCityList reads the cityList it fills. cityListModel
     * must be set before buildMenu, because initMenuItems iterates it.
     */
    private void handleCitiesResult(List<IHRCity> cities) {
        setCities(cities);
        cityListModel = cloneCityList();
        if(cityListModel == null || cityListModel.size() <= 0) {
            responseModel.setStatus(StatusManager.getNoStationsError());
            commandResponse.setResponse(responseModel);
        }
        else {
            buildMenu(this);
        }
        notifyComplete(commandResponse.getFinalResponse());
    }


    private void setCities(List<IHRCity> fullCityList) {
        cityList = new ArrayList<IHRCity>();

        if (fullCityList == null) {
            fullCityList = new ArrayList<IHRCity>();
        }

        for (IHRCity city : fullCityList) {
            if(city.getState().getId() == stateId)
                cityList.add(city);
        }

        // Collator.getInstance uses the default locale, so names are ordered by that language's
        // rules rather than raw char codes; e.g. Zion and Akron come out as Akron, Zion.
        Collections.sort(cityList, (city1, city2) -> Collator.getInstance().compare(city1.getName(),city2.getName()));
    }

    private void buildMenu(LiveStationsCitiesMenu liveStationsCitiesMenu) {
        mMenuItems = initMenuItems();
        mBuilderManager.getMenuBuilder(liveStationsCitiesMenu).buildMenu();
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
    }

    private List<CityModel> cloneCityList() {
        List<CityModel> cityListModel = new ArrayList<CityModel>();

        if(cityList != null)
        {
            for(IHRCity city : cityList)
            {
                CityModel cityModel = new CityModel();
                cityModel.setId(city.getId());
                cityModel.setName(city.getName());
                cityListModel.add(cityModel);
            }
        }
        return cityListModel;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum =pageNum;
    }

    @Override
    public JSONObject getParams() {
        return mParams;
    }

    @Override
    public void setParams(JSONObject mParams) {
        this.mParams = mParams;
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
    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    @Override
    public List<MenuItem> initMenuItems() {
        // Items are built only once per instance; later calls return the cached list even if
        // cityListModel has since changed.
        if(mMenuItems == null)
        {
            mMenuItems = new ArrayList<MenuItem>();
            //Populate the city menu items
            for(CityModel city : cityListModel)
            {
                MenuItem m_menu_item = new MenuItem();
                CommandModel m_command_model = new CommandModel();
                m_command_model.setCommand(appLayer.getCommandSet().getCommandName("getLiveStationsByCityMenu"));
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cityId", city.getId());
                m_command_model.setParams(params);
                // The key is the city id as text, e.g. id 42 gives key "42" and select params
                // {cityId: 42}.
                m_menu_item.setKey(String.valueOf(city.getId()));
                m_menu_item.setText(city.getName());
                m_menu_item.getCommands().setSelect(m_command_model);
                mMenuItems.add(m_menu_item);
            }
        }
        return mMenuItems;
    }

    @Override
    public String getTitle()
    {
        return appLayer.getServiceContext().getResources().getString(R.string.title_select_city_menu);
    }

}
