/*
 * Keeps Ford SYNC preset slots, a map from preset number text to a live or custom station, in step
 * with the presets stored in the user profile. Every profile response, whether from the first load
 * or from a save, clears the station list, so processPresetData reloads it and rebuilds the map.
 * If the first rebuilt map is empty, assignPresets fills up to nine slots from the loaded stations
 * and saves them. onPreset plays the station in a slot, and setPreset stores a station into one.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.ProfileResponseReader;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.utils.CircularList;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresetsHandler extends AbstractActionListener{
	/**
	 * Keys are preset numbers made by String.valueOf. The map stays null until the first profile
	 * response is processed.
	 */
	private Map<String, Object> _presetsMap;
	/**
	 * Null means the station list must be reloaded before preset ids can be resolved.
	 */
	private CircularList<Object> _allRadios;	//From MyStationsHandler
	/**
	 * Set once automatic assignment has run. The save it triggers comes back through
	 * processPresetData, and this flag keeps that response from starting a second assignment.
	 */
	private boolean _autoAssignedPresets;

	public PresetsHandler(SyncSession session){
		super(session);
		loadPresets();
	}
	
	public void loadPresets(){
    	// Asks for the profile only while no response has been processed; later calls do nothing.
    	if (_presetsMap == null){
    		ThumbplayHttpUtilsFacade.profileGetProfile(false, false, false,
    				newCallback(true, null));
    	}
	}
	
	/**
	 * Each preset holds its id, type and radio id. If the station list is not loaded yet, it is reloaded
	 * and this method runs again; that rerun sees a non-null list (empty if none came back), so it
	 * recurses only once.
	 */
	private void processPresetData(final List<ProfileResponse.Preset> data){
		_presetsMap = new HashMap<String, Object>();
		if (_allRadios == null){
			final MyStationsHandler myStationshandler = getSession().getMyStationsHandler();
			myStationshandler.reloadAllRadios(new Runnable(){
				@Override
				public void run() {
					_allRadios = myStationshandler.getAllRadios();
					if (_allRadios == null){
						_allRadios =  new CircularList<Object>(new Object[0]);
					}
					processPresetData(data);
				}});
		} else {
			if (data != null){
				for (ProfileResponse.Preset preset : data) {
					String presetId = preset.presetId();
					String type = preset.radioType();
					String radioId = preset.radioId();
					// Live ("LR") and custom ("CR") presets are resolved in different ways. A
					// preset of any other type is left out of the map.
					if ("LR".equals(type)){
						fetchPresetLiveRadio(presetId, radioId);	
					} else if ("CR".equals(type)){
						fetchPresetCustomRadio(presetId, radioId);
					}
				}
			} 
			assignPresets();
	    }
	}
	
	private void assignPresets(){
		// Auto-assignment runs only when nothing was resolved into the map, so a profile with a
		// resolved preset is not overwritten here.
		if (_autoAssignedPresets == false){
			if (_allRadios != null){
				if (_presetsMap.isEmpty() == true){
					_autoAssignedPresets = true;
					Log.d("PresetsHandler", "Ford presets empty, assign presets");
					Map<String, String> liveRadioPresets = new HashMap<String, String>();
					Map<String, String> customRadioPresets = new HashMap<String, String>();
					int presetNbr = 1;
					//Live Radios
					LiveStation station;
					int actualPresetNbr;
					// Live stations take the lowest numbers, then custom stations fill what
					// remains, with keys from 1 to 9. For example, three live and eight custom
					// stations give live stations slots 1 to 3 and custom stations slots 4 to 9.
					for (int i = 0; i < _allRadios.size() && presetNbr < 10; i++) {
						Object obj = _allRadios.get(i);
						if (obj instanceof LiveStation)
						{
							station = (LiveStation)obj;
							actualPresetNbr = presetNbr % 10;
							liveRadioPresets.put(String.valueOf(actualPresetNbr), String.valueOf(station.getId()));
							presetNbr++;
						}
					}
					CustomStation customStation;
					for (int i = 0; i < _allRadios.size() && presetNbr < 10; i++) {
						Object obj = _allRadios.get(i);
						if (obj instanceof CustomStation)
						{
							customStation = (CustomStation)obj;
							actualPresetNbr = presetNbr % 10;
							customRadioPresets.put(String.valueOf(actualPresetNbr), customStation.getId());
							presetNbr++;
						}
					}
					if (liveRadioPresets.size() > 0){
						savePresets("LR", liveRadioPresets, null);	
					}
					if (customRadioPresets.size() > 0){
						savePresets("CR", customRadioPresets, null);
					}
				}
			}
		}
	}

	/**
	 * Scans the whole list. If two custom stations share the id, the later one ends up in the
	 * slot.
	 */
	private void fetchPresetCustomRadio(String presetId, String radioId){
		if (_allRadios != null){
			for (int i = 0; i < _allRadios.size(); i++){
				if (_allRadios.get(i) instanceof CustomStation){
					CustomStation customStation = (CustomStation)_allRadios.get(i);
					if (customStation.getId().equals(radioId)){
						_presetsMap.put(presetId, customStation);
					}
				}
			}
		}
	}

	/**
	 * Looks the station up by id through the cache manager and fills the slot with the first
	 * result, if any came back.
	 */
	private void fetchPresetLiveRadio(final String presetId, final String radioId){
		try{
			CacheManager.instance().listOfLiveStationByIds(new CacheManager.DataReceiver<LiveStation>(){
				@Override
				public void receive(LiveStation[] result)  {
					if (result.length > 0){
						_presetsMap.put(presetId, result[0]);
					}
				}}, new String[]{radioId});

		}catch (Exception e){
			
		}
	}

	public void savePresets(String type, Map<String, String> presetMap, Runnable onCompleteHandler)
	{
		ThumbplayHttpUtilsFacade.profileSavePresetPreferences(
				"fordsync",
				type,
				presetMap,
				newCallback(true, onCompleteHandler)
				);
	}
	
	/**
	 * Builds the callback shared by the load and save requests, and errors are ignored. Setting
	 * _allRadios to null forces a station reload before ids are matched, and onCompleteHandler
	 * runs after the response has been processed.
	 */
	private AsyncCallback<ProfileResponse> newCallback(final boolean processResponse, final Runnable onCompleteHandler){
		return new AsyncCallback<ProfileResponse>(ProfileResponseReader.listFromJsonString("fordsync")) {
			

			@Override
			public void onError(ConnectionError error) {
			}

			@Override
			public void onResult(List<ProfileResponse> result) {	
				if (processResponse == true && result.size() > 0){
					
					List<ProfileResponse.Preset> data = result.get(0).getPresetData();
					_allRadios = null;
					processPresetData(data);
				}
				if (onCompleteHandler != null){
					onCompleteHandler.run();
				} 
			}
		};
	}

	public Object onPreset(int nbr){
		// A null map counts as an empty slot, which shows the empty-preset alert and returns null.
		Object radioObject = _presetsMap == null ? null : _presetsMap.get(String.valueOf(nbr));
		if (radioObject != null){
			playRadioObject(radioObject);
			getSession().getMyStationsHandler().syncWithCurrent();
		} else {
			showAlert("", getString(R.string.ford_sync_empty_preset), getString(R.string.ford_sync_empty_preset), ""); 
		}
		return radioObject;
	}

	/**
	 * Saves a map holding only the given slot. A live station is first added to the user's live
	 * station list, and objects of other types save nothing. The saved alert appears after the
	 * response is processed.
	 */
	public void setPreset(int nbr, Object radioObject){
		Map<String, String> presets = new HashMap<String, String>();
		LiveStation station;
		Runnable onCompletRunnable = new Runnable(){
			@Override
			public void run() {
				showAlert("", getString(R.string.ford_sync_preset_saved), getString(R.string.ford_sync_preset_saved), "");
			}
		};
		
		if (radioObject instanceof LiveStation)
		{
			station = (LiveStation)radioObject;
			saveLiveRadio(station);
			presets.put(String.valueOf(nbr), String.valueOf(station.getId()));
			savePresets("LR", presets, onCompletRunnable);
		}
		else if (radioObject instanceof CustomStation)
		{
			CustomStation custStation = (CustomStation)radioObject;
			presets.put(String.valueOf(nbr), custStation.getId());
			savePresets("CR", presets, onCompletRunnable);
		}
	}
	
	private void saveLiveRadio(LiveStation station){
		MyLiveStationsManager.instance().addToList(null, station);
	}
}
